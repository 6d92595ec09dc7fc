/*
 * Builds a new Live2dFlutterView for each Flutter request. The view id, the creation arguments and
 * the stored messenger are all ignored.
 */
package com.pelvitix.live2d.wallpaper.flutter

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class Live2dFlutterViewFactory(val messenger: BinaryMessenger)
    : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return Live2dFlutterView(context)
    }

}
