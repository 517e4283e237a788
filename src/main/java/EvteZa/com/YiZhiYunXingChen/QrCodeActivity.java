/*
 * Hosts a QR scanning view that asks for camera and storage permission at creation, starts
 * scanning when the grant arrives and again on every onStart, and stops scanning in onStop and
 * onDestroy. When a non-empty code is decoded, the text is wrapped in a JSON object with key
 * "qrcode" and sent over LauncherActivity.mainChannel. The activity then finishes itself and
 * vibrates.
 */
package EvteZa.com.YiZhiYunXingChen;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class QrCodeActivity extends Activity implements QRCodeView.Delegate {
    ZXingView zbarview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_qr_code);
        init();
    }

    private void init() {
        zbarview = findViewById(R.id.zbarview);
        // The delegate has to be set before scanning starts, or decoded results and camera errors
        // reach nothing.
        zbarview.setDelegate(this);
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined Boolean for both permissions, true only when all of
        // them are granted, so a single denial takes the toast branch.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startScan();
                        } else {
                            Toast.makeText(QrCodeActivity.this, "扫描二维码需要打开相机和散光灯的权限", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        startScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the camera in the background; onStart opens it again.
        stopScan();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // JSONObject.quote escapes the raw text, so a code such as a"b is sent as "a\"b" and the
        // message stays valid JSON.
        LauncherActivity.mainChannel.send("{\"key\":\"qrcode\",\"value\":" + JSONObject.quote(result) + "}");
        QrCodeActivity.this.finish();
        vibrate();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
    }

    /**
     * Opens the camera and shows the scan frame first, then starts decoding; stopScan undoes the
     * same steps.
     */
    private void startScan() {
        zbarview.startCamera();
        zbarview.showScanRect();
        zbarview.startSpot();
        zbarview.startSpotAndShowRect();
    }

    private void stopScan() {
        zbarview.stopCamera();
        zbarview.hiddenScanRect();
        zbarview.stopSpotAndHiddenRect();
        zbarview.stopSpot();
    }


}
