/*
 * Tests the scanner screens by feeding the stub QRCodeView synthetic camera frames and listening
 * as Dart. launcher records what the app sends on a channel into toDart, and embedded builds the
 * QrView platform view. frame paints a 200×200 QR image, or an all-black one, into previewFrame.
 * ClickUtils holds back a scan repeated within a second, so tests clear its map before any frame
 * that must get through.
 */
package EvteZa.com.YiZhiYunXingChen;

import static EvteZa.com.YiZhiYunXingChen.FlutterHostTest.VIEW_TYPE;
import static EvteZa.com.YiZhiYunXingChen.FlutterHostTest.dart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.utils.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    final List<String> toDart = new ArrayList<>();

    static void grant(String... permissions) {
        // Any permission not listed reads as denied, which the no-permission tests rely on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The camera sees a QR code of text, or darkness when text is null. */
    static void frame(QRCodeView camera, String text) throws Exception {
        // One ARGB int per pixel, row by row: index i is column i % 200, row i / 200.
        int[] pixels = new int[200 * 200];
        BitMatrix code = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int i = 0; i < pixels.length; i++) {
            // An all-black frame averages 0, under the stub's darkness threshold of 60, while a QR
            // frame has enough white to read as light.
            pixels[i] = text == null || code.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        camera.previewFrame(200, 200, pixels);
    }

    static long vibrated(Context context) {
        // The shadow keeps the length of the last vibration in ms.
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    LauncherActivity launcher(String channel) {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // Replaces Dart's handler on that channel, so every message the app sends there is
        // recorded.
        dart(launcher, channel).setMessageHandler((message, reply) -> toDart.add(message));
        return launcher;
    }

    QrView embedded(LauncherActivity launcher) {
        QrView view = (QrView) launcher.getFlutterEngine().createView(VIEW_TYPE, 1, null);
        idle(100);
        return view;
    }

    @Test
    public void scannerScreenSendsTheFirstCodeToDartAndCloses() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        launcher(LauncherActivity.CHANNEL);
        QrCodeActivity screen = Robolectric.setupActivity(QrCodeActivity.class);
        // An empty result is ignored: the screen stays open and nothing is sent.
        screen.onScanQRCodeSuccess("");
        assertFalse(screen.isFinishing());
        // The quote must arrive escaped inside the JSON value, so the code text has to be
        // JSON-escaped, not pasted in.
        frame(screen.zbarview, "a\"b");
        assertEquals(List.of("{\"key\":\"qrcode\",\"value\":\"a\\\"b\"}"), toDart);
        assertTrue(screen.isFinishing());
        assertEquals(200, vibrated(screen));
    }

    @Test
    public void scannerScreenWithoutPermissionToastsAndStoppingHoldsNoCameraTillItReturns() throws Exception {
        launcher(LauncherActivity.CHANNEL);
        ActivityController<QrCodeActivity> controller = Robolectric.buildActivity(QrCodeActivity.class).setup();
        assertEquals("扫描二维码需要打开相机和散光灯的权限", ShadowToast.getTextOfLatestToast());
        // While stopped the camera must be off, and the stub's previewFrame then returns before
        // any delegate call.
        controller.pause().stop();
        frame(controller.get().zbarview, "code");
        assertTrue(toDart.isEmpty());
        // Restart and resume must bring the camera and recognition back, so the same frame now
        // gets through.
        controller.restart().resume();
        frame(controller.get().zbarview, "code");
        assertEquals(1, toDart.size());
    }

    @Test
    public void embeddedScannerSendsACodeOnceASecondFollowsDartAndTellsDarkness() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LauncherActivity launcher = launcher("FlutterQRCode");
        QrView view = embedded(launcher);
        // The map is cleared only before the first frame, so the second identical frame within the
        // second is held back. The embedded view sends the bare text, not JSON.
        ClickUtils.getMap().clear();
        frame(view.zbarview, "hello");
        frame(view.zbarview, "hello");
        assertEquals(List.of("hello"), toDart);
        assertEquals(200, vibrated(launcher));

        ClickUtils.getMap().clear();
        // stop must halt recognition. Since the stopped frame is never decoded, no scan is
        // remembered, and the frame after start passes without another clear.
        dart(launcher, "FlutterQRCode").send("stop");
        frame(view.zbarview, "hello");
        assertEquals(1, toDart.size());
        dart(launcher, "FlutterQRCode").send("start");
        frame(view.zbarview, "hello");
        assertEquals(2, toDart.size());

        // tv_sxt follows the stub's brightness report, which fires only on a change, so each of
        // these frames flips it.
        View dark = view.getView().findViewById(R.id.tv_sxt);
        frame(view.zbarview, null);
        assertEquals(View.VISIBLE, dark.getVisibility());
        frame(view.zbarview, "hello");
        assertEquals(View.GONE, dark.getVisibility());

        int sent = toDart.size();
        // Even with ClickUtils cleared, nothing reaches Dart after dispose, so dispose has to end
        // recognition.
        view.dispose();
        ClickUtils.getMap().clear();
        frame(view.zbarview, "hello");
        assertEquals(sent, toDart.size());
    }

    @Test
    public void embeddedScannerWithoutPermissionsToastsAndOpensNothing() throws Exception {
        LauncherActivity launcher = launcher("FlutterQRCode");
        QrView view = embedded(launcher);
        // Without permissions, creating the view shows a toast and its frames are never sent.
        assertEquals("扫描二维码需要打开相机和散光灯的权限", ShadowToast.getTextOfLatestToast());
        ClickUtils.getMap().clear();
        frame(view.zbarview, "hello");
        assertTrue(toDart.isEmpty());

        // The float button asks for permissions again; while they stay denied, it shows a toast
        // and opens no picker.
        view.getView().findViewById(R.id.floatbutton).performClick();
        assertEquals("app需要相关权限才能正常工作,请同意相关权限...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void searchPanelExpandsWithoutScanningAndCollapsesBackToScanning() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LauncherActivity launcher = launcher("FlutterQRCode");
        QrView view = embedded(launcher);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(view.getView().findViewById(R.id.ll_body_content));

        // The 1000 ms idle lets the label give way to the edit field, the sheet expand and the
        // keyboard show.
        view.tvSearch.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, view.etSearch.getVisibility());
        assertEquals(View.GONE, view.tvSearch.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertTrue(shadowOf((InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // While the sheet is expanded, recognition is off, so even a frame ClickUtils would let
        // through sends nothing.
        ClickUtils.getMap().clear();
        frame(view.zbarview, "hello");
        assertTrue(toDart.isEmpty());

        // A hidden sheet is brought back to collapsed, and recognition resumes with it.
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        idle(2000);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        frame(view.zbarview, "hello");
        assertEquals(List.of("hello"), toDart);
    }

    @Test
    public void floatButtonExpandsTheSheetAndPicksOneItemOfAnyType() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = launcher("FlutterQRCode");
        QrView view = embedded(launcher);
        view.getView().findViewById(R.id.floatbutton).performClick();
        idle(1000);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(view.getView().findViewById(R.id.ll_body_content));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // The picker must be one ACTION_GET_CONTENT request for any MIME type with request code
        // 123. EXTRA_ALLOW_MULTIPLE is read with default true, so only an explicit false passes.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        Intent picker = started.intent;
        assertEquals(123, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }
}
