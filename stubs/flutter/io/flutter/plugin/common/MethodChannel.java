// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel: registers a handler for a named
// channel on a BinaryMessenger.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);
    }

    /** The answer a delivered call got: replied and value once success is called, error if the call failed. */
    public static class Reply implements Result {
        public boolean replied;
        public Object value;
        public RuntimeException error;

        @Override
        public void success(Object result) {
            replied = true;
            value = result;
        }
    }
}
