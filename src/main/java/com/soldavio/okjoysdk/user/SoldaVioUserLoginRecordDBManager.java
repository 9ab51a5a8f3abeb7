/*
 * Keeps one login record per user name in user_login_record, so the login screen can offer past
 * accounts filtered by login method. insert replaces the record by user name inside a transaction.
 * It stores the enum's ordinal, which queryWithLoginType maps back, so reordering
 * SoldaVioSdkLoginType would change the meaning of stored rows.
 */
package com.soldavio.okjoysdk.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soldavio.okjoysdk.database.SoldaVioDatabaseManager;

import java.util.ArrayList;

/**
 * 登录记录表 user_login_record 的读写，登录页的历史账号、手机号下拉列表由它提供
 */
public class SoldaVioUserLoginRecordDBManager {

    /**
     * 同一用户名只保留一条记录，再次登录时替换
     */
    public static void insert(Context context, SoldaVioUserModel model) {
        SQLiteDatabase db = SoldaVioDatabaseManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            // The delete and the insert share one transaction. An exception before the commit,
            // such as a null login type, rolls back the delete and keeps the old record.
            db.delete("user_login_record", "userName = ?", new String[]{model.getUserName()});
            ContentValues values = new ContentValues();
            values.put("userId", model.getUserId());
            values.put("userName", model.getUserName());
            values.put("passWord", model.getPassWord());
            values.put("phone", model.getPhone());
            values.put("loginType", model.getLoginType().ordinal());
            values.put("realName", model.getRealName());
            values.put("idCard", model.getIdCard());
            // Booleans are stored as 1 or 0 and read back by comparing with 1.
            values.put("isReal", model.isReal() ? 1 : 0);
            values.put("isAdult", model.isAdult() ? 1 : 0);
            values.put("AGE", model.getAge());
            db.insert("user_login_record", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("soldavio_sdk_log", e.getLocalizedMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 按登录方式（SoldaVioSdkLoginType的序号）查询，最近登录的在前
     */
    public static ArrayList<SoldaVioUserModel> queryWithLoginType(Context context, int loginType) {
        SQLiteDatabase db = SoldaVioDatabaseManager.getInstance(context).getDatabase();
        // Descending id order gives the newest rows first. Because insert deletes and then
        // re-adds, a user who logs in again moves to the front.
        Cursor cursor = db.rawQuery("select * from user_login_record where loginType = ? order by id desc", new String[]{String.valueOf(loginType)});
        ArrayList<SoldaVioUserModel> userList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Fields not stored in the table, such as token, time and vsign, stay null on the
            // returned records.
            SoldaVioUserModel userModel = new SoldaVioUserModel();
            userModel.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            userModel.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            userModel.setPassWord(cursor.getString(cursor.getColumnIndex("passWord")));
            userModel.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            // The login type comes from the argument rather than the row, since every matched row
            // has that ordinal.
            userModel.setLoginType(SoldaVioSdkLoginType.values()[loginType]);
            userModel.setRealName(cursor.getString(cursor.getColumnIndex("realName")));
            userModel.setIdCard(cursor.getString(cursor.getColumnIndex("idCard")));
            userModel.setReal(cursor.getInt(cursor.getColumnIndex("isReal")) == 1);
            userModel.setAdult(cursor.getInt(cursor.getColumnIndex("isAdult")) == 1);
            userModel.setAge(cursor.getString(cursor.getColumnIndex("AGE")));
            userList.add(userModel);
        }
        cursor.close();
        return userList;
    }
}
