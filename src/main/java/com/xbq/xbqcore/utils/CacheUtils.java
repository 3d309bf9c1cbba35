/*
 * Keeps the saved account and the last login result in the private "xbq_cache" preferences, with
 * the login stored as Gson JSON.
 */
package com.xbq.xbqcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.xbq.xbqcore.base.BaseApplication;
import com.xbq.xbqcore.constants.FeatureEnum;
import com.xbq.xbqcore.net.common.vo.LoginVO;
import com.xbq.xbqcore.net.common.vo.UserPassword;

import java.util.List;

public class CacheUtils {
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("xbq_cache", Context.MODE_PRIVATE);
    }

    public static void setUserNamePassword(String userName, String password) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a read right after sees the new values.
        preferences().edit().putString("user_name", userName).putString("password", password).apply();
    }

    public static UserPassword getUserPassword() {
        SharedPreferences preferences = preferences();
        return new UserPassword(preferences.getString("user_name", ""), preferences.getString("password", ""));
    }

    public static void setLoginData(LoginVO loginData) {
        preferences().edit().putString("login_data", new Gson().toJson(loginData)).apply();
    }

    public static LoginVO getLoginData() {
        // With nothing stored, "{}" parses to a LoginVO whose fields are all null, so callers get
        // no token and no features rather than null.
        return new Gson().fromJson(preferences().getString("login_data", "{}"), LoginVO.class);
    }

    public static boolean canUse(FeatureEnum feature) {
        List<String> features = getLoginData().getFeatures();
        // Exact name match: LOCATION is usable only if the list holds the string "LOCATION"; no
        // stored login gives false.
        return features != null && features.contains(feature.name());
    }
}
