/*
 * Stores pending payment orders in the order_verify_record table of the shared SDK database,
 * reading them back per user and writing them by sdkOrderId. Each write runs inside a transaction
 * that is marked successful only after its statement returns. An exception therefore rolls the
 * write back and is logged, not rethrown to the caller. Orders are inserted when placed, can have
 * their duration updated, are deleted by sdk order id, and are listed by user id.
 */
package com.soldavio.okjoysdk.pay.Manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soldavio.okjoysdk.database.SoldaVioDatabaseManager;
import com.soldavio.okjoysdk.pay.model.SoldaVioVerifyOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单验证记录表 order_verify_record 的读写
 */
public class SoldaVioVerifyOrderDBManager {

    /**
     * Adds a row on every call without checking for an existing sdkOrderId. delete and
     * updateDuration match by sdkOrderId, so they act on every row with that id.
     */
    public static void insert(Context context, SoldaVioVerifyOrderModel model) {
        SQLiteDatabase db = SoldaVioDatabaseManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("userId", model.getUserId());
            values.put("sdkOrderId", model.getSdkOrderId());
            values.put("gameOrderId", model.getGameOrderId());
            values.put("productId", model.getProductId());
            values.put("productName", model.getProductName());
            values.put("price", model.getPrice());
            values.put("payType", model.getPayType());
            values.put("duration", model.getDuration());
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so such
            // a failure still commits an empty transaction and is not logged.
            db.insert("order_verify_record", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            // Always runs; it commits only if setTransactionSuccessful was reached and otherwise
            // rolls back.
            db.endTransaction();
        }
    }

    public static void delete(Context context, String sdkOrderId) {
        SQLiteDatabase db = SoldaVioDatabaseManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            // Removes every row with this sdk order id; if nothing matches, the table is left
            // unchanged.
            db.delete("order_verify_record", "sdkOrderId = ?", new String[]{sdkOrderId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    public static void updateDuration(Context context, String sdkOrderId, int duration) {
        SQLiteDatabase db = SoldaVioDatabaseManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("duration", duration);
            // Overwrites only the duration column of the matching rows; if nothing matches,
            // nothing is updated and no error is raised.
            db.update("order_verify_record", values, "sdkOrderId = ?", new String[]{sdkOrderId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds a new list in cursor order, empty when the id is null or has no rows. The userId is
     * taken from the argument rather than read from the row.
     */
    public static List<SoldaVioVerifyOrderModel> queryWithUserId(Context context, String userId) {
        List<SoldaVioVerifyOrderModel> verifyList = new ArrayList<>();
        // a null id matches no row
        if (userId == null) {
            return verifyList;
        }
        SQLiteDatabase db = SoldaVioDatabaseManager.getInstance(context).getDatabase();
        Cursor cursor = db.rawQuery("select * from order_verify_record where userId = ?", new String[]{userId});
        while (cursor.moveToNext()) {
            SoldaVioVerifyOrderModel verifyModel = new SoldaVioVerifyOrderModel();
            verifyModel.setUserId(userId);
            verifyModel.setSdkOrderId(cursor.getString(cursor.getColumnIndex("sdkOrderId")));
            verifyModel.setGameOrderId(cursor.getString(cursor.getColumnIndex("gameOrderId")));
            verifyModel.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
            verifyModel.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
            verifyModel.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
            verifyModel.setPayType(cursor.getString(cursor.getColumnIndex("payType")));
            verifyModel.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            verifyList.add(verifyModel);
        }
        cursor.close();
        return verifyList;
    }
}
