/*
 * Persists the logged-in user as one Gson JSON string under a fixed shared-preferences file and
 * key, so it survives restarts. Every read parses the JSON again, so getUserId and getUserName
 * each cost a full parse and always see the latest saved user. After deleteUser removes the key,
 * all reads return null.
 */
package com.soldavio.okjoysdk.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soldavio.okjoysdk.config.SoldaVioCachesFileConstants;
import com.soldavio.okjoysdk.utils.mine.SoldaVioSharedPreferencesUtil;

/**
 * 当前登录用户的本地缓存，跨启动保留
 */
public class SoldaVioCurrentUserManager {

    /**
     * Overwrites any previous user; every field, including token and password, goes into the JSON.
     */
    public static void saveUser(Context context, SoldaVioUserModel userModel) {
        SoldaVioSharedPreferencesUtil.putString(context, SoldaVioCachesFileConstants.SHARED_PREFERENCES_FILE_CURRENT_USER,
                SoldaVioCachesFileConstants.SHARED_PREFERENCES_KEY_CURRENT_USER, new Gson().toJson(userModel));
    }

    /**
     * 无缓存用户时返回null
     */
    public static SoldaVioUserModel getUser(Context context) {
        String userJson = SoldaVioSharedPreferencesUtil.getString(context, SoldaVioCachesFileConstants.SHARED_PREFERENCES_FILE_CURRENT_USER,
                SoldaVioCachesFileConstants.SHARED_PREFERENCES_KEY_CURRENT_USER);
        if (TextUtils.isEmpty(userJson)) {
            return null;
        }
        // Fields absent from the stored JSON keep their defaults of null or false.
        return new Gson().fromJson(userJson, SoldaVioUserModel.class);
    }

    public static void deleteUser(Context context) {
        SoldaVioSharedPreferencesUtil.remove(context, SoldaVioCachesFileConstants.SHARED_PREFERENCES_FILE_CURRENT_USER,
                SoldaVioCachesFileConstants.SHARED_PREFERENCES_KEY_CURRENT_USER);
    }

    public static String getUserId(Context context) {
        SoldaVioUserModel userModel = getUser(context);
        return null == userModel ? null : userModel.getUserId();
    }

    public static String getUserName(Context context) {
        SoldaVioUserModel userModel = getUser(context);
        return null == userModel ? null : userModel.getUserName();
    }
}
