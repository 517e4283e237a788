// Stand-in for Flutter's engine (a host that is not rebuilt). Its messenger is one end of a pipe
// whose other end, dart(), plays the Dart side; createView is how Flutter's AndroidView asks for a
// platform view.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine implements PlatformViewRegistry {
    private final Activity activity;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final DartExecutor dart = new DartExecutor(dartExecutor);
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public FlutterEngine(Activity activity) {
        this.activity = activity;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** The plugin registry; add attaches the plugin to this engine. */
    public FlutterEngine getPlugins() {
        return this;
    }

    public void add(FlutterPlugin plugin) {
        // A plugin added twice is attached twice here; Flutter's registry skips one already added.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(dartExecutor, this));
    }

    /** A v1 registrar over this engine. */
    public PluginRegistry.Registrar registrar() {
        return new PluginRegistry.Registrar() {
            public BinaryMessenger messenger() {
                return dartExecutor;
            }

            public PlatformViewRegistry platformViewRegistry() {
                return FlutterEngine.this;
            }
        };
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** The Dart side's end of the messenger. */
    public BinaryMessenger dart() {
        return dart;
    }

    /** Dart's AndroidView: the args cross encoded, and the view is shown in the activity. */
    public PlatformView createView(String viewType, int id, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        MessageCodec<Object> codec = factory.getCreateArgsCodec();
        PlatformView view = factory.create(activity, id, codec.decodeMessage(StandardMessageCodec.INSTANCE.encodeMessage(args)));
        // The view always fills the activity over its content here, whatever size Dart's
        // AndroidView lays out, unlike Flutter.
        activity.addContentView(view.getView(), new ViewGroup.LayoutParams(-1, -1));
        return view;
    }
}
