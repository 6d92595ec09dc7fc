// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger. Nothing is encoded: each
// channel's handler is kept, and deliver() hands it a method call as the Dart side would.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
    /** The returned reply fills in when the handler answers (maybe later, on the main looper). */
    MethodChannel.Reply deliver(String channel, String method, Object arguments);
}
