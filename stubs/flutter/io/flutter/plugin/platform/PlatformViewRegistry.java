// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewRegistry: keeps the view factories
// by type; createView builds a view of a type as Flutter does when Dart shows one.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformView createView(Context context, String viewTypeId, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("No platform view factory for type " + viewTypeId);
        }
        return factory.create(context, viewId, args);
    }
}
