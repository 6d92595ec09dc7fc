// Stand-in for Flutter's io.flutter.plugin.common.StandardMessageCodec. Values pass between the
// stand-in's Dart side and the app as Java objects, so nothing is encoded.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
