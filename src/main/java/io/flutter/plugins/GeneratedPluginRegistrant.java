package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers the Flutter plugins the app's Dart side uses with an engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        // This app uses no Flutter plugins: its channels are registered by FlutterHomeActivity.
    }
}
