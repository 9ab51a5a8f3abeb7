/*
 * Lazily builds one shared instance that opens the SDK database through SoldaVioDatabaseHelper at
 * construction. It then hands out the helper and the already-open writable database to callers.
 */
package com.soldavio.okjoysdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.soldavio.okjoysdk.app.SoldaVioSdkApplication;

public class SoldaVioDatabaseManager {
    private SoldaVioDatabaseHelper databaseHelper;//数据库
    private SQLiteDatabase database;

    private static SoldaVioDatabaseManager mInstance;

    /**
     * A null context falls back to the application context, then to the dispatcher's activity.
     * Only the first call's context is used, taken as its application context, and later calls get
     * the same instance whatever they pass.
     */
    public static SoldaVioDatabaseManager getInstance(Context context) {
        if (context == null) {
            context = SoldaVioSdkApplication.getAppContext();

            if (context == null) {
                context = SoldaVioSdkApplication.sdkDispatcher.getmActivity();
            }
        }

        if (mInstance == null) {
            synchronized (SoldaVioDatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new SoldaVioDatabaseManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public SoldaVioDatabaseManager(Context context) {
        databaseHelper = new SoldaVioDatabaseHelper(context);
        // Opening here runs onCreate or onUpgrade as needed, so table creation happens during the
        // first getInstance call, on the calling thread.
        database = databaseHelper.getWritableDatabase();
    }

    public SoldaVioDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
