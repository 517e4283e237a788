/*
 * Builds a QrView for each platform view that Flutter asks for, passing on the messenger, the view
 * id and the creation arguments, which the standard message codec decodes into a map.
 */
package EvteZa.com.YiZhiYunXingChen

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class MyFlutterViewFactory(val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return QrView(context, messenger, viewId, args as Map<String, *>?)
    }
}
