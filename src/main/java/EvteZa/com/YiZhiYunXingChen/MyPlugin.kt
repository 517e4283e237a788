/*
 * Registers the same platform view factory through two entry points: onAttachedToEngine for the
 * plugin binding API, and the static registerWith for the Registrar API. Both use one view type
 * string, which must match the viewType given on the Dart side.
 */
package EvteZa.com.YiZhiYunXingChen

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.PluginRegistry

//flutter上通过AndroidView指定viewType，由MyFlutterViewFactory创建QrView
class MyPlugin : FlutterPlugin {

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
                flutterPluginBinding.platformViewRegistry.registerViewFactory(
                    "plugins.flutter.io/custom_platform_view",
                    MyFlutterViewFactory(flutterPluginBinding.binaryMessenger)
                )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val reg = registrar.platformViewRegistry()
            val messenger  = registrar.messenger()
            reg.registerViewFactory("plugins.flutter.io/custom_platform_view",MyFlutterViewFactory(messenger))
        }
    }

}
