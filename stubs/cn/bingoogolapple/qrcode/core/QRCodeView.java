// Stand-in for the QR scanner view library (the camera is a device): a frame handed to
// previewFrame stands for the camera's; while the camera is on it is checked for light, and while
// recognition is on it is decoded.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only sets a flag and opens no camera, so onScanQRCodeOpenCameraError is never called here,
     * unlike the library, which reports a camera that fails to open through it.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    public void showScanRect() {
        GradientDrawable rect = new GradientDrawable();
        rect.setStroke(4, Color.GREEN);
        setForeground(rect);
    }

    public void hiddenScanRect() {
        setForeground(null);
    }

    public void startSpot() {
        spotting = cameraOn;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    /** The camera's preview: ARGB pixels, row by row. */
    public void previewFrame(int width, int height, int[] pixels) {
        if (!cameraOn) {
            return;
        }
        long sum = 0;
        for (int p : pixels) {
            sum += (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
        }
        boolean isDark = sum / pixels.length < 60;
        if (isDark != dark) {
            dark = isDark;
            delegate.onCameraAmbientBrightnessChanged(isDark);
        }
        String result = spotting ? processData(width, height, pixels) : null;
        if (result != null) {
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /** The decoded text, or null when the frame holds no code. */
    protected abstract String processData(int width, int height, int[] pixels);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
