/*
 * Tests two utilities of the scanner library under Robolectric. SoftKeyboardUtils is checked
 * against the shadow input method manager and the display metrics. ClickUtils keeps its per-key
 * memory in static state, so that memory carries over between tests.
 */
package cn.bingoogolapple.qrcode.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void softKeyboardIsShownHiddenToggledAndTold() {
        // With no activity remembered, isSoftShowing() answers true; clearing the static field
        // keeps earlier tests out of this check.
        SoftKeyboardUtils.lastActivity = null;
        assertTrue(SoftKeyboardUtils.isSoftShowing());

        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        SoftKeyboardUtils.showSoftInput(edit);
        // The keyboard is expected to be up only after 200 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        shadowOf(activity).setCurrentFocus(edit); // Robolectric's activity tracks focus apart from its views
        SoftKeyboardUtils.hideSoftKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // From hidden, the toggle shows the keyboard again.
        SoftKeyboardUtils.showORhideSoftKeyboard(activity);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // Both forms read false here, although the shadow manager says the keyboard is up.
        assertFalse(SoftKeyboardUtils.isSoftShowing(activity));
        assertFalse(SoftKeyboardUtils.isSoftShowing());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, SoftKeyboardUtils.getScreenWidth(activity));
        assertEquals(screen.heightPixels, SoftKeyboardUtils.getScreenHeight(activity));
    }

    @Test
    public void repeatsWithinASecondAreHeldBackPerKey() {
        // The first call for a key passes and a repeat inside the second is held back, while
        // another key passes on its own.
        assertTrue(ClickUtils.isFastClick(7));
        assertFalse(ClickUtils.isFastClick(7));
        assertTrue(ClickUtils.isFastClick(8));
    }
}
