/*
 * Checks that SpUtils writes to the file Flutter's shared_preferences plugin uses. Values are read
 * back both raw through SharedPreferences and through spsGet. It also checks that the launcher
 * saves the JPush registration ID there for Dart.
 */
package EvteZa.com.YiZhiYunXingChen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import EvteZa.com.YiZhiYunXingChen.LauncherActivity;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    /** Starts the app's launcher and drops the instance an earlier test's activity made. */
    static SharedPreferences launch() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        // Robolectric gives each test a fresh application, so prefs cached by an earlier test
        // would write where this file never sees.
        SpUtils.prefs = null;
        return activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void keepsTypedValuesInFlutterPreferences() {
        SharedPreferences file = launch();
        SpUtils.spsPut("s", "text");
        SpUtils.spsPut("i", 7);
        SpUtils.spsPut("b", true);
        SpUtils.spsPut("list", List.of(1L, 2L));
        assertEquals("text", file.getString("s", null));
        assertEquals(7, file.getInt("i", 0));
        assertTrue(file.getBoolean("b", false));
        // Lists are stored as JSON text.
        assertEquals("[1,2]", file.getString("list", null));

        assertEquals("text", SpUtils.spsGet("s", "none"));
        assertEquals(7, SpUtils.spsGet("i", 0));
        assertTrue(SpUtils.spsGet("b", Boolean.FALSE));
        // A missing key returns the given default, whatever its type.
        assertEquals("none", SpUtils.spsGet("missing", "none"));
        assertEquals(3, SpUtils.spsGet("missing", 3));
        assertFalse(SpUtils.spsGet("missing", Boolean.FALSE));

        // With a Type or class, the stored text goes through Gson. Missing keys and values that
        // are not a JSON array give null rather than throwing.
        List<Long> list = SpUtils.spsGet("list", new TypeToken<List<Long>>() { }.getType());
        assertEquals(List.of(1L, 2L), list);
        assertEquals(2, SpUtils.spsGet("list", Long[].class).length);
        assertNull(SpUtils.spsGet("missing", Long[].class));
        assertNull(SpUtils.spsGet("s", Long[].class));
        assertNull(SpUtils.spsGet("i", Long[].class));
    }

    @Test
    public void launcherKeepsThePushRegistrationID() throws Exception {
        Thread.sleep(3500); // earlier tests' launchers finish their own writes first
        SharedPreferences file = launch();
        // The stub ignores its context, so null works here.
        String id = JPushInterface.getRegistrationID(null);
        assertFalse(id.isEmpty());
        // flutter. is the prefix the plugin puts on keys Dart sees, so Dart reads this key as
        // registrationID. It is written some time after launch, so the loop polls for up to 10 s.
        assertNull(file.getString("flutter.registrationID", null));
        for (int i = 0; i < 100 && file.getString("flutter.registrationID", null) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(id, file.getString("flutter.registrationID", null));
    }
}
