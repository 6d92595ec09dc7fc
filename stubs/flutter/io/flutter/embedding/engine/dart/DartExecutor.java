// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor. It is the
// engine's BinaryMessenger: it keeps each channel's handler, and deliver() plays the Dart side by
// handing a method call to a channel's handler on the calling thread. No Dart code runs.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /**
     * Only logs the function name; Flutter's DartExecutor starts that Dart entrypoint running in
     * the engine.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        Log.i("DartExecutor", "entrypoint " + dartEntrypoint.dartEntrypointFunctionName);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public MethodChannel.Reply deliver(String channel, String method, Object arguments) {
        MethodChannel.Reply reply = new MethodChannel.Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        try {
            if (handler == null) {
                throw new IllegalStateException("No handler for " + method + " on channel " + channel);
            }
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            reply.error = e;
        }
        return reply;
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /**
         * Holds only the name main here; Flutter's also fills in the app bundle path.
         */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
