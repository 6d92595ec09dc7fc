/*
 * Starts one Flutter engine on the default Dart entrypoint at route "/", caches it under a fixed
 * key, and launches a transparent FlutterActivity that reuses that engine by the same key.
 * initDefaultEngine must run before startActivity, or the activity finds no cached engine to
 * attach to.
 */
package com.pelvitix.live2d.wallpaper.utils

import android.content.Context
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterManager {
    lateinit var context: Context

    /**
     * Assigned only in initDefaultEngine; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var engine: FlutterEngine

    companion object {
        const val engineCacheName = "aojiao_default_flutter_engine"

        val shared by lazy { FlutterManager() }

        fun startActivity(context: Context) {
            val intent = FlutterActivity.withCachedEngine(engineCacheName)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(context)
            context.startActivity(intent)
        }
    }

    /**
     * 缓存Flutter引擎:引擎可以设置指定的路由,默认是"/"
     */
    fun initDefaultEngine(appContext: Context) {
        engine = FlutterEngine(appContext)
        engine.navigationChannel.setInitialRoute("/")
        engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        FlutterEngineCache.getInstance().put(engineCacheName, engine)
    }
}
