/*
 * Saves and reads the OAID as a single string in its own SharedPreferences file through
 * SoldaVioSharedPreferencesUtil. saveOaid and getOaid must use identical file and key names for a
 * read to see a prior write.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;

public class SoldaVioOaidUtil {

    public static void saveOaid(Context context, String value){
        SoldaVioSharedPreferencesUtil.putString(
                context,
                "OK_JOY_SHARE_PREFERENCES_FILE_OAID",
                "OK_JOY_SHARE_PREFERENCES_KEY_OAID",
                value
        );
    }

    public static String getOaid(Context context){
        return  SoldaVioSharedPreferencesUtil.getString(
                context,
                "OK_JOY_SHARE_PREFERENCES_FILE_OAID",
                "OK_JOY_SHARE_PREFERENCES_KEY_OAID"
        );
    }
}
