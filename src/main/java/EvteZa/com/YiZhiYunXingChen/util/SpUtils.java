/*
 * Wraps one lazily created instance holding the shared preferences file named
 * "FlutterSharedPreferences", which is opened through LauncherActivity.appActivity, so that
 * activity must be set before the first call. spsPut stores strings, integers and booleans
 * natively and any other value as a Gson JSON string. The spsGet overloads read values back, and
 * the Class and Type versions parse that JSON. Every write uses commit, so it is written
 * synchronously.
 */
package EvteZa.com.YiZhiYunXingChen.util;

import EvteZa.com.YiZhiYunXingChen.LauncherActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SpUtils {
    public SharedPreferences sps;
    public static String KEY_default = "lbb_default_sp";



    public static void spsPut(String key, Object value) {
        if (value instanceof String) {
            getInstance().sps.edit().putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            getInstance().sps.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Boolean) {
            getInstance().sps.edit().putBoolean(key, (Boolean) value).commit();
        } else {
            // Other types go through Gson, so a List of "a" and "b" is stored as the string
            // ["a","b"]. A null value also lands here, because instanceof is false for null.
            Gson gson = new Gson();
            String json = gson.toJson(value);
            getInstance().sps.edit().putString(key,json).commit();
            Log.i("mainadapter","new "+key);
        }

    }


    public static String spsGet(String key, String defaultValue) {
        // SharedPreferences throws ClassCastException if the key holds a non-string value, and
        // this overload does not catch it.
        return getInstance().sps.getString(key, defaultValue);
    }

    public static int spsGet(String key, int defaultValue) {
        return getInstance().sps.getInt(key, defaultValue);

    }

    public static<T> T spsGet(String key, Class<T> clazz){
        try {
            String json = getInstance().sps.getString(key, "");
            // A missing key and a stored empty string both give null, without calling Gson.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        }catch (Exception e){
            return null;
        }


    }

    /**
     * Use this overload for generic targets, such as a TypeToken for List<String>, where a Class
     * cannot carry the element type.
     */
    public static<T> T spsGet(String key, Type type) {
        try {
            String json = getInstance().sps.getString(key, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        }catch (Exception e){
            return null;
        }

    }

    public static boolean spsGet(String key, Boolean defaultValue) {
        return getInstance().sps.getBoolean(key, defaultValue);

    }

    static SpUtils prefs = null;

    public SpUtils() {
        sps = LauncherActivity.appActivity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The instance is built on the first call and reused after that.
     */
    public static SpUtils getInstance() {
        if (prefs == null)
            prefs = new SpUtils();
        return prefs;
    }
}
