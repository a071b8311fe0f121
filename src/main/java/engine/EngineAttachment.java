/*
 * Registers two platform-view factories on the binding's registry, one per view type name. Each
 * creation gets the engine's messenger, the view id and the creation parameters decoded by the
 * standard codec.
 */
package engine;

import android.content.Context;

import com.amap.api.maps.AMapException;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

import navview.NaviViewController;
import navview.YMapView;

/**
 * Registers the map view and the navigation view as platform views; their creation parameters
 * arrive as a map.
 */
public final class EngineAttachment {

    public static final EngineAttachment INSTANCE = new EngineAttachment();

    public final void register(FlutterPlugin.FlutterPluginBinding binding) {
        binding.getPlatformViewRegistry().registerViewFactory("YMapView", new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            @Override
            public PlatformView create(Context context, int viewId, Object args) {
                // The parameters are cast to a map, and a view created without parameters receives
                // null.
                return new YMapView(context, binding.getBinaryMessenger(), viewId, (Map<?, ?>) args);
            }
        });
        binding.getPlatformViewRegistry().registerViewFactory("YMapNaviView", new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            @Override
            public PlatformView create(Context context, int viewId, Object args) {
                try {
                    return new NaviViewController(context, binding.getBinaryMessenger(), viewId, (Map<?, ?>) args);
                } catch (AMapException e) {
                    // create cannot throw checked exceptions, so a map SDK failure is rethrown
                    // unchecked, with the original as its cause.
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
