/*
 * Creates and upgrades the SDK's SQLite database through the platform's open-helper callbacks,
 * using the name and version from SoldaVioDatabaseConfig. onCreate issues three create-if-missing
 * statements, and onUpgrade simply reruns onCreate. Upgrading therefore only adds tables that are
 * absent and never alters or drops existing ones.
 */
package com.soldavio.okjoysdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SoldaVioDatabaseHelper extends SQLiteOpenHelper {

    private Context mContext;

    /**
     * Uses the configured name, the default cursor factory and version 3. The database file is not
     * opened until a readable or writable database is requested.
     */
    public SoldaVioDatabaseHelper(Context context) {
        this(context, SoldaVioDatabaseConfig.DEF_JOY_DB_NAME, null, SoldaVioDatabaseConfig.DEF_JOY_DB_VERSION);
    }

    public SoldaVioDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    /**
     * Called by the platform when the database file is first created. Every statement uses "if not
     * exists", so calling it again on an existing database leaves present tables and their rows
     * untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("soldavio_sdk_log", "SoldaVioDatabaseHelper onCreate");

        try {
            // Each table gets an autoincrement integer id. Here price is stored as float, duration
            // as integer, and all identifiers as text.
            String orderVerifyRecordCreateSQL = "create table if not exists " + SoldaVioDatabaseConfig.DEF_JOY_DB_TABLE_ORDER_VERIFY + " (id " +
                    "integer primary key autoincrement," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_USER_ID + " text," +SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_SDK_ORDER_ID + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_GAME_ORDER_ID
                    + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PRODUCT_ID + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PRODUCT_NAME
                    + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PRICE + " float," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PAY_TYPE + " text,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_DURATION + " integer)";
            db.execSQL(orderVerifyRecordCreateSQL);

            // loginType, isReal, isAdult and AGE are integer columns, so these flags and counts
            // are held as numbers rather than text.
            String userLoginRecordCreateSQL = "create table if not exists " + SoldaVioDatabaseConfig.DEF_JOY_DB_TABLE_USER_LOGIN_RECORD + " (id " +
                    "integer primary key autoincrement," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_USER_ID + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_USER_NAME + " text,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PASSWORD + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PHONE + " text,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_LOGIN_TYPE + " integer," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_REAL_NAME + " text,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_ID_CARD + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_IS_REAL + " integer,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_IS_ADULT + " integer," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_AGE + " integer)";
            db.execSQL(userLoginRecordCreateSQL);

            // Differs from the order table by a leading platform column, and by verifyTime and
            // failedRetryTime integers in place of payType and duration.
            String fusionOrderVerifyRecordCreateSQL = "create table if not exists " + SoldaVioDatabaseConfig.DEF_JOY_DB_TABLE_FUSION_ORDER_VERIFY + " (id " +
                    "integer primary key autoincrement," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PLATFORM + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_USER_ID + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_SDK_ORDER_ID + " text,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_GAME_ORDER_ID + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PRODUCT_ID + " text,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PRODUCT_NAME + " text," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_PRICE + " float,"
                    + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_VERIFY_TIME + " integer," + SoldaVioDatabaseConfig.DEF_JOY_TABLE_KEY_FAILED_RETRY_TIME + " integer)";
            db.execSQL(fusionOrderVerifyRecordCreateSQL);
        } catch (Exception e) {
            Log.i("soldavio_sdk_log", "SoldaVioDatabaseHelper 数据库建表异常");
            e.printStackTrace();
        }
    }

    /**
     * Both recognised paths rerun onCreate. For example, a table missing from the old file is
     * created, while a table that already exists keeps its old columns even if its definition
     * above has changed. Any oldVersion other than 1 or 2 takes neither branch.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("soldavio_sdk_log", "SoldaVioDatabaseHelper onUpgrade");

        if (oldVersion == 1) {
            //数据库版本发生更改
            Log.i("soldavio_sdk_log", "SoldaVioDatabaseHelper 数据库版本升级：1 -> 2");

            onCreate(db);

        } else if (oldVersion == 2) {
            Log.i("soldavio_sdk_log", "SoldaVioDatabaseHelper 数据库版本升级：2 -> 3");

            onCreate(db);
        }
    }
}
