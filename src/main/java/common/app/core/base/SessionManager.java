package common.app.core.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavio.nezhacollege.base.App;

import app.AppConfig;

/**
 * Session values and shared constants: the stored token, the preference file and the fixed
 * values that every request and web page uses.
 */
public class SessionManager {
    /** BaseBean.error of a successful answer. */
    public static final int SUCCESS_CODE = 0;
    /** The "plate" argument of every request. */
    public static final String CLIENT_TYPE = "android";
    /** Base of the web pages, without a trailing slash. */
    public static final String webBaseUrl = AppConfig.BASE_URL + "web";
    public static final String USER_AGREEMENT_URL = webBaseUrl + "/agreement.html";
    public static final String PRIVACY_POLICY_URL = webBaseUrl + "/privacy.html";
    /** The WeChat AppID; a placeholder until the app is registered with WeChat. */
    public static final String WX_APP_ID = "wx0000000000000000";
    /** The preference file; logging out clears it. */
    public static final String PREFS_NAME = "nezha_prefs";

    public static String getToken() {
        // This returns an empty string when no token is stored.
        return (String) getData("token", "");
    }

    /** Reads a preference of the default's type (String, Boolean, Integer, Long or Float). */
    public static Object getData(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        // The default's type picks the getter. If the stored value has another type,
        // SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // A null default reads the key as a String and returns null when the key is missing.
        return sp.getString(key, (String) defaultValue);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply updates memory at once and writes the file in the background, so a following
        // getData already sees the value.
        editor.apply();
    }

    private static SharedPreferences prefs() {
        // Private mode means only this app can read the file.
        return App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
