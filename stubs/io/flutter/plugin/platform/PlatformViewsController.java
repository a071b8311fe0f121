// Stand-in for the Flutter embedding (the host program, not rebuilt): keeps the registered
// factories and creates a view when the Dart side asks for one by view type.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private int nextId = 0;

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public boolean hasFactory(String viewTypeId) {
        return factories.containsKey(viewTypeId);
    }

    /** Creates a view of the given type with the next id; unknown types throw, as in Flutter. */
    public int createView(Context context, String viewTypeId, Object params) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewTypeId);
        }
        int id = nextId++;
        PlatformView view = factory.create(context, id, params);
        views.put(id, view);
        return id;
    }

    public PlatformView getView(int viewId) {
        return views.get(viewId);
    }
}
