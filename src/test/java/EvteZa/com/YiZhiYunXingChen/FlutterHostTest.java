/*
 * Plays Dart's side of the Flutter host activities under Robolectric. dart opens a string channel
 * on an activity's engine. ask sends one message on LauncherActivity.CHANNEL, then drains the main
 * looper so posted work and replies run. Each test then checks the replies, the next started
 * activity, or the platform view the engine builds.
 */
package EvteZa.com.YiZhiYunXingChen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

@RunWith(RobolectricTestRunner.class)
public class FlutterHostTest {
    /**
     * Must match the type the plugin registers its view factory under, since both createView calls
     * ask for it.
     */
    static final String VIEW_TYPE = "plugins.flutter.io/custom_platform_view";

    /** Dart's end of a string channel of the activity's engine. */
    static BasicMessageChannel<String> dart(FlutterActivity activity, String channel) {
        return new BasicMessageChannel<>(activity.getFlutterEngine().dart(), channel, StringCodec.INSTANCE);
    }

    /** Sends from Dart on FlutterMainChannel and returns the replies once the main thread is idle. */
    static List<String> ask(FlutterActivity activity, String message) {
        List<String> replies = new ArrayList<>();
        // A null reply is collected too, which is how an unhandled message shows up.
        dart(activity, LauncherActivity.CHANNEL).send(message, replies::add);
        // Searches answer through main-looper posts, so without idling the list would still be
        // empty here.
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    @Test
    public void appSetsUpPushBeforeAnyActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Only JPushInterface.init fills the ID, so a non-empty one shows init ran when the app
        // started.
        assertFalse(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()).isEmpty());
        // The stub logs under JPush only if debug mode was set before init, so this also checks
        // that order.
        assertFalse(ShadowLog.getLogsForTag("JPush").isEmpty());
    }

    @Test
    public void startQrcodeFromDartOpensScannerAndOtherTextIsIgnored() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        // Non-JSON text that is no command gets no reply and starts nothing.
        assertTrue(ask(activity, "hello").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ask(activity, "startQrcode").isEmpty());
        assertEquals(QrCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapSearchAnswersNearbyPlacesOfTheCity() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        // %s takes the city code: 010 has matches near this point, 021 has none.
        String near = "{\"key\":\"mapSearch\",\"value\":{\"search\":\"咖啡\",\"latitude\":39.9087,\"longitude\":116.3975,\"cityCode\":\"%s\"}}";
        // The places come nearest first, since the PoiSearch stub sorts by distance.
        JsonArray places = JsonParser.parseString(ask(activity, String.format(near, "010")).get(0)).getAsJsonArray();
        assertEquals(2, places.size());
        assertEquals("天安门咖啡馆", places.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("长安街咖啡", places.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("[]", ask(activity, String.format(near, "021")).get(0));
    }

    @Test
    public void addByLatLonAnswersTheFirstMatchTrimmedOrAnEmptyObject() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        // Both fields are padded with spaces, and the stub geocoder matches by contains and
        // startsWith, so a hit means the app trimmed them.
        JsonObject point = JsonParser.parseString(ask(activity,
                "{\"key\":\"addByLatLon\",\"value\":{\"address\":\" 东长安街1号 \",\"city\":\" 北京市 \"}}").get(0)).getAsJsonObject();
        assertEquals(116.3975, point.get("longitude").getAsDouble(), 1e-9);
        assertEquals(39.9087, point.get("latitude").getAsDouble(), 1e-9);
        // No match answers {} rather than nothing.
        assertEquals(List.of("{}"), ask(activity, "{\"key\":\"addByLatLon\",\"value\":{\"address\":\"无此路\",\"city\":\"北京市\"}}"));
    }

    @Test
    public void platformViewComesFromThePluginInBothEmbeddings() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        HashMap<String, Object> args = new HashMap<>();
        args.put("id", 1);
        assertTrue(activity.getFlutterEngine().createView(VIEW_TYPE, 1, args) instanceof QrView);
        // A second engine registered the v1 way, through registrar(), must give the same view.
        FlutterEngine v1 = new FlutterEngine(activity);
        MyPlugin.registerWith(v1.registrar());
        assertTrue(v1.createView(VIEW_TYPE, 2, args) instanceof QrView);
    }

    @Test
    public void mainActivityIsAPlainFlutterHost() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // MainActivity has no handler on the channel, so it gives one null reply and starts
        // nothing.
        List<String> replies = ask(activity, "startQrcode");
        assertEquals(1, replies.size());
        assertNull(replies.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
