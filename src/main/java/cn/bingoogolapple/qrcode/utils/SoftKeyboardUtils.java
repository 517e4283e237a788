/*
 * Static helpers that show, hide or toggle the soft keyboard through InputMethodManager, and that
 * estimate whether it is showing. The estimate checks whether the bottom of the window's visible
 * frame, plus the navigation bar height, falls below three quarters of the screen height. The
 * activity checked last is kept in lastActivity, so the no-argument isSoftShowing can repeat the
 * check.
 */
package cn.bingoogolapple.qrcode.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {

    public static Activity lastActivity;

    /**
     * 显示或隐藏键盘
     */
    public static void showORhideSoftKeyboard(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, and HIDE_NOT_ALWAYS only hides a keyboard that
        // was not forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     */
    public static void showSoftKeyboard(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.getWindow().getDecorView(), 0);
    }


    public static void showSoftInput(final View view) {
        if (view == null || view.getContext() == null) {
            return;
        }

        final InputMethodManager imm = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Focus is requested at once, but the show request is posted 200 ms later so it runs after
        // that focus change has been processed.
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, 0);
            }
        }, 200);
    }


    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, and the catch below then turns
            // the call into a no-op.
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出键盘
     *
     * @param view 第一个获取焦点的EditText
     */
    public static void showKeyboard(View view) {// 弹出键盘
        try {
            InputMethodManager inputManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                view.requestFocus();
                inputManager.showSoftInput(view, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断Activity的软键盘是否显示
     */
    public static boolean isSoftShowing(Activity activity) {
        return isSoftShowing(activity, null);
    }

    /**
     * 判断Activity的软键盘是否显示
     */
    public static boolean isSoftShowing(Activity activity, Context context) {
        // Remembered for the no-argument isSoftShowing.
        SoftKeyboardUtils.lastActivity = activity;

        //获取当前屏幕的大小
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        // The decor view reports height 0 before its first layout, so the real display height is
        // used instead.
        if (screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenHeight = dm.heightPixels;
        }

        // Last fallback, used only if both earlier sources gave 0.
        if (screenHeight == 0 && context != null) {
            screenHeight = getScreenHeight(context);
        }

        //获取View可见区域的bottom
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Example: screen height 2000 gives a threshold of 1500. With the keyboard open, a visible
        // bottom of 1100 and no navigation bar gives 1500 > 1100, so the result is true. With it
        // closed, a bottom of 1880 plus a 120 bar gives 2000, so the result is false.
        return screenHeight * 3 / 4 > rect.bottom + getSoftButtonsBarHeight(activity);
    }


    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        return screenWidth;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800p）
        return screenHeight;
    }

    /**
     * 判断软键盘是否显示
     */
    public static boolean isSoftShowing() {
        // With no activity checked yet, the keyboard is reported as showing.
        if (lastActivity == null) {
            return true;
        }
        return isSoftShowing(lastActivity);
    }


    // 底部虚拟按键栏的高度
    private static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // getMetrics leaves out the navigation bar while getRealMetrics does not. For example,
        // 2340 minus 2214 gives a bar height of 126, and equal heights give 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

}
