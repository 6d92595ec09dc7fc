// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewsController (only its registry).
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
