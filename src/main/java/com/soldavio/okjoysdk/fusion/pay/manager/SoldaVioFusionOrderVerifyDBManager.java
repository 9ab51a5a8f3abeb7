/*
 * Stores and reads rows of the fusion_order_verify_record table in the shared database from
 * SoldaVioDatabaseManager; lookups and updates find rows by sdkOrderId. insert writes every model
 * field. The two update methods overwrite the verifyTime or failedRetryTime column, and
 * deleteWithSdkOrder removes rows. The two queries rebuild model objects by sdkOrderId or by
 * userId. Each write runs in its own transaction, which is marked successful only if no exception
 * is thrown. Exceptions are printed and logged but not rethrown, so a caller gets the same return
 * from a failed write as from a successful one.
 */
package com.soldavio.okjoysdk.fusion.pay.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soldavio.okjoysdk.database.SoldaVioDatabaseManager;
import com.soldavio.okjoysdk.fusion.pay.model.SoldaVioFusionOrderVerifyModel;

import java.util.ArrayList;
import java.util.List;

public class SoldaVioFusionOrderVerifyDBManager {

    /**
     * Adds a new row without checking for an existing row with the same sdkOrderId, so duplicates
     * are not stopped by this method.
     */
    public static void insert(Context context, SoldaVioFusionOrderVerifyModel model) {
        SQLiteDatabase db =
                SoldaVioDatabaseManager.getInstance(context).getDatabase();
        // setTransactionSuccessful is reached only if nothing in the try throws; endTransaction in
        // finally then commits, and otherwise it rolls back.
        db.beginTransaction();
        try {
            ContentValues values =
                    new ContentValues();
            values.put("platform", model.getPlatform());
            values.put("userId",
                    model.getUserId());
            values.put("sdkOrderId",
                    model.getSdkOrderId());
            values.put("gameOrderId",
                    model.getGameOrderId());
            values.put("productId",
                    model.getProductId());
            values.put("productName",
                    model.getProductName());
            values.put("price",
                    model.getPrice());
            values.put("verifyTime",
                    model.getVerifyTime());
            values.put("failedRetryTime",
                    model.getFailedRetryTime());
            db.insert("fusion_order_verify_record",
                    null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every row with this sdkOrderId; zero matching rows is not an error.
     */
    public static void deleteWithSdkOrder(Context context, String sdkOrderId) {
        SQLiteDatabase db =
                SoldaVioDatabaseManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            db.delete("fusion_order_verify_record",
                    "sdkOrderId" + " = ?",
                    new String[]{sdkOrderId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces verifyTime with the given value rather than adding to it, for every row of this
     * order; an unknown order changes nothing.
     */
    public static void updateVerifyTime(Context context, String sdkOrderId, int time) {
        SQLiteDatabase db =
                SoldaVioDatabaseManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            ContentValues values =
                    new ContentValues();
            values.put("verifyTime", time);
            db.update("fusion_order_verify_record",
                        values,
                        "sdkOrderId" + " = ?",
                        new String[]{sdkOrderId});
                db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces failedRetryTime for every row of this order, the same way updateVerifyTime does for
     * verifyTime.
     */
    public static void updateFailedRetryTime(Context context, String sdkOrderId, int time) {
        SQLiteDatabase db =
                SoldaVioDatabaseManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            ContentValues values =
                    new ContentValues();
            values.put("failedRetryTime", time);
            db.update("fusion_order_verify_record",
                     values,
                    "sdkOrderId" + " = ?",
                    new String[]{sdkOrderId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first matching row as a model, or null when the id is null or no row matches.
     */
    public static SoldaVioFusionOrderVerifyModel queryWithSdkOrderId(Context context, String sdkOrderId) {
        SoldaVioFusionOrderVerifyModel verifyModel = null;
        SQLiteDatabase db =
                SoldaVioDatabaseManager.getInstance(context).getDatabase();
        String sql =
                "select * from " + "fusion_order_verify_record" +
                        " where " + "sdkOrderId" + " = ?";
        // a null id matches no row
        if (sdkOrderId == null) {
            return verifyModel;
        }
        // The sdkOrderId set on the model is the argument, not a value read back from the row.
        Cursor cursor = db.rawQuery(sql, new String[]{sdkOrderId});
        if (cursor.moveToFirst()) {
            String platform =
                    cursor.getString(cursor.getColumnIndex("platform"));
            String userId =
                    cursor.getString(cursor.getColumnIndex("userId"));
            String gameOrderId = cursor.getString(
                    cursor.getColumnIndex("gameOrderId")
            );
            String productId =
                    cursor.getString(cursor.getColumnIndex("productId"));
            String productName =
                    cursor.getString(cursor.getColumnIndex("productName"));
            // Read back as a float, whatever type insert stored for price.
            float price =
                    cursor.getFloat(cursor.getColumnIndex("price"));
            int verifyTime =
                    cursor.getInt(cursor.getColumnIndex("verifyTime"));
            int failedRetryTime =
                    cursor.getInt(cursor.getColumnIndex("failedRetryTime"));
            verifyModel = new SoldaVioFusionOrderVerifyModel();
            verifyModel.setPlatform(platform);
            verifyModel.setUserId(userId);
            verifyModel.setSdkOrderId(sdkOrderId);
            verifyModel.setGameOrderId(gameOrderId);
            verifyModel.setProductId(productId);
            verifyModel.setProductName(productName);
            verifyModel.setPrice(price);
            verifyModel.setVerifyTime(verifyTime);
            verifyModel.setFailedRetryTime(failedRetryTime);
        }
        // The cursor is closed after at most one row is read, whether or not a row was found.
        cursor.close();
        return verifyModel;
    }

    /**
     * Returns every row for the user in cursor order, or an empty list, not null, when userId is
     * null or nothing matches.
     */
    public static List<SoldaVioFusionOrderVerifyModel> queryWithUserId(Context context, String userId) {
        SQLiteDatabase db =
                SoldaVioDatabaseManager.getInstance(context).getDatabase();
        String sql =
                "select * from " + "fusion_order_verify_record" +
                        " where " + "userId" + " = ?";
        // a null id matches no row
        if (userId == null) {
            return new ArrayList<>();
        }
        Cursor cursor = db.rawQuery(sql, new String[]{userId});
        List<SoldaVioFusionOrderVerifyModel> verifyList = new ArrayList<>();
        // moveToFirst guards the do-while, so an empty result adds nothing and the loop body never
        // reads a missing row.
        if (cursor.moveToFirst()) {
            do {
                String platform =
                        cursor.getString(cursor.getColumnIndex("platform"));
                String sdkOrderId =
                        cursor.getString(cursor.getColumnIndex("sdkOrderId"));
                String gameOrderId =
                        cursor.getString(cursor.getColumnIndex("gameOrderId"));
                String productId =
                        cursor.getString(cursor.getColumnIndex("productId"));
                String productName =
                        cursor.getString(cursor.getColumnIndex("productName"));
                float price =
                        cursor.getFloat(cursor.getColumnIndex("price"));
                int verifyTime =
                        cursor.getInt(cursor.getColumnIndex("verifyTime"));
                int failedRetryTime =
                        cursor.getInt(cursor.getColumnIndex("failedRetryTime"));
                SoldaVioFusionOrderVerifyModel verifyModel =
                        new SoldaVioFusionOrderVerifyModel();
                verifyModel.setPlatform(platform);
                // userId comes from the argument, since every matched row has that value in its
                // userId column.
                verifyModel.setUserId(userId);
                verifyModel.setSdkOrderId(sdkOrderId);
                verifyModel.setGameOrderId(gameOrderId);
                verifyModel.setProductId(productId);
                verifyModel.setProductName(productName);
                verifyModel.setPrice(price);
                verifyModel.setVerifyTime(verifyTime);
                verifyModel.setFailedRetryTime(failedRetryTime);
                verifyList.add(verifyModel);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after all rows are copied into models, so the returned list
        // does not depend on it.
        cursor.close();
        return verifyList;
    }
}
