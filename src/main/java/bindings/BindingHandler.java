package bindings;

import amap.AMapLocationPlugin;
import amap.AMapSdkPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Attaches the map SDK and location plugins to the engine of the given binding.
 */
public final class BindingHandler {

    public static final BindingHandler INSTANCE = new BindingHandler();

    public final void attach(FlutterPlugin.FlutterPluginBinding binding) {
        new AMapSdkPlugin().onAttachedToEngine(binding);
        new AMapLocationPlugin().onAttachedToEngine(binding);
    }
}
