// Stand-in for Flutter's v1 plugin registry: the registrar's calls that plugins make.
package io.flutter.plugin.common;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
    /**
     * Only two of Registrar's methods here.
     */
    interface Registrar {
        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();
    }
}
