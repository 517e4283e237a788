/*
 * Hosts a ZXing camera scanner inside a Flutter platform view and links it to Flutter over the
 * "FlutterQRCode" string channel: "start" and "stop" messages drive the camera, and each decoded
 * result is sent back on the same channel. A bottom sheet also controls scanning: the collapsed
 * state starts it, the expanded state stops recognition, and the hidden state is pushed back to
 * collapsed. Camera and storage permissions are requested through RxPermissions on appActivity
 * before the camera starts or the image picker opens. Repeated results are held back by ClickUtils
 * key 1.
 */
package EvteZa.com.YiZhiYunXingChen

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.utils.ClickUtils
import cn.bingoogolapple.qrcode.utils.SoftKeyboardUtils
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import EvteZa.com.YiZhiYunXingChen.LauncherActivity.Companion.appActivity

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StringCodec
import io.flutter.plugin.platform.PlatformView

class QrView(context: Context, messenger: BinaryMessenger, viewId: Int, args: Map<String, *>?) : PlatformView, BasicMessageChannel.MessageHandler<String>,
    QRCodeView.Delegate {
    /**
     * Created in init; it is both the inbound command channel and the outbound path for scan
     * results.
     */
    private var messageChannel: BasicMessageChannel<String>? = null
    var rootView: View
    lateinit var zbarview:ZXingView
    lateinit var etSearch: EditText
    lateinit var tvSearch: TextView
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    init {
        // BottomSheetBehavior.from below requires ll_body_content to be a direct child of a
        // CoordinatorLayout in this layout, or it throws.
        rootView = LayoutInflater.from(context).inflate(R.layout.billing_fragment_main_qrc, null)
         zbarview = rootView.findViewById(R.id.zbarview)
        // The delegate is set before any startScan call, so success and brightness callbacks reach
        // this instance.
        zbarview.setDelegate(this)
        messageChannel = BasicMessageChannel(messenger, "FlutterQRCode", StringCodec.INSTANCE)
        messageChannel?.setMessageHandler(this)
        etSearch = rootView.findViewById(R.id.et_search)
        tvSearch = rootView.findViewById(R.id.tv_search)
         rootView.findViewById<TextView>(R.id.tv_search1).setOnClickListener { }
        bottomSheetBehavior =
            BottomSheetBehavior.from(rootView.findViewById(R.id.ll_body_content))
        rootView.findViewById<ImageView>(R.id.floatbutton).setOnClickListener {
            checkPermission()
        }
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.i("tagagagagaggaag     ", "调用" + newState)
                // The sheet never stays hidden, because it is forced to collapsed. Reaching
                // collapsed then runs the next branch and restarts scanning.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    startScan()
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) { //显示设置界面时 关闭扫描
                    zbarview.stopSpotAndHiddenRect()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
        // The label is swapped for the field, and the sheet is expanded, which pauses recognition
        // through the callback above. Only then is the keyboard opened.
        tvSearch.setOnClickListener {
            etSearch.setVisibility(View.VISIBLE)
            tvSearch.setVisibility(View.GONE)

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

            SoftKeyboardUtils.showSoftInput(etSearch)
        }
        // This runs once per view creation. RxPermissions emits true only if both permissions are
        // granted, and the camera is started only in that case.
        RxPermissions(appActivity).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe { granted ->
                if (granted) { //申请成功
                    startScan()
                } else {
                    Toast.makeText(appActivity, "扫描二维码需要打开相机和散光灯的权限", Toast.LENGTH_SHORT).show() //不同意
                }
            }
    }

    /**
     * This can run several times: on permission grant, whenever the sheet collapses, and on a
     * "start" message.
     */
    fun startScan(){
        zbarview.startCamera()
        zbarview.showScanRect()
        zbarview.startSpot()
        zbarview.startSpotAndShowRect()
    }


    /**
     * The counterpart of startScan, used for a "stop" message and when the view is disposed.
     */
    fun stopScan(){
        zbarview.stopCamera()
        zbarview.hiddenScanRect()
        zbarview.stopSpotAndHiddenRect()
        zbarview.stopSpot() // 停止识别
    }


    /**
     * This is the floating button's path. It asks for storage access first and opens the picker
     * only if every permission is granted.
     */
    fun checkPermission(){
        val rxPermission = RxPermissions(appActivity)
        rxPermission
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe { granted ->
                if (granted) { //申请成功
                    UpdateQR()
                } else {
                    Toast.makeText(
                        appActivity,
                        "app需要相关权限才能正常工作,请同意相关权限...",
                        Toast.LENGTH_SHORT
                    ).show() //不同意
                }
            }
    }


    /**
     * Expanding the sheet first pauses recognition while the picker is shown. The picker allows
     * one item and no camera capture, and it returns its result to appActivity under request code
     * 123, not to this class.
     */
    fun UpdateQR() { //点击弹出更换图片页面
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        Matisse.from(appActivity)
            .choose(MimeType.ofAll(), false)
            .countable(false)
            .capture(false)
            .captureStrategy(
                CaptureStrategy(true, "com.fasoft.king.fileprovider")
            )
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .forResult(123 )
    }

    override fun getView(): View {
        return rootView
    }
    /**
     * Stops the camera and recognition when Flutter removes the view.
     */
    override fun dispose() {
        stopScan()
    }

    /**
     * Only the exact strings "start" and "stop" act; null and any other text are ignored.
     */
    override fun onMessage(message: String?, reply: BasicMessageChannel.Reply<String>) {
       if (message  == "stop"){
           stopScan() // 停止识别
       }
        if (message  == "start"){
            startScan()
        }
    }

    /**
     * Empty or null results are dropped before throttling, so they do not reset key 1's timestamp.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        if (!TextUtils.isEmpty(result)) {
            // This is a throttle. Suppose results arrive at 0, 500, 1400 and 2500 ms: the first
            // and the last are sent, and the middle two are dropped. Each call restamps the key,
            // so 1400 is measured against 500.
            if (!ClickUtils.isFastClick(1)) {
                return
            }
            messageChannel?.send(result)
            vibrate()
        }
    }

    /**
     * 震动一下
     */
    private fun vibrate() {
        val vibrator: Vibrator =
            appActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    override fun onScanQRCodeOpenCameraError() {

    }

    /**
     * The tv_sxt hint is shown only while the camera reports a dark scene.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        if (isDark) {
            rootView.findViewById<TextView>(R.id.tv_sxt).visibility =View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_sxt).visibility =View.GONE
        }
    }
}
