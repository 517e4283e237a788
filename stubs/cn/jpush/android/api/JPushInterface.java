// Stand-in for the JPush SDK (its push service can't be reached here): init makes this install's
// registration ID once, on the device, and keeps it in the app's own preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static boolean debugMode;
    private static String registrationID = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        registrationID = prefs.getString("registrationID", "");
        if (registrationID.isEmpty()) {
            // Made locally from a random UUID, while the real SDK receives the ID from JPush's
            // service after registering.
            registrationID = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("registrationID", registrationID).commit();
        }
        if (debugMode) {
            Log.d("JPush", "init, registrationID " + registrationID);
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationID;
    }
}
