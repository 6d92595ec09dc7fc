/*
 * Shortcuts that run blocks on a Handler's thread or on the Default, Main or IO coroutine
 * dispatchers.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.utils

import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskUtil {

    /**
     * Handler() binds to the Looper of the thread that first touches TaskUtil, and throws if that
     * thread has none.
     */
    private val handler = Handler()

    fun postDelay(delay: Long = 0L, block: () -> Unit) {
        handler.postDelayed({
            block.invoke()
        }, delay)
    }

    /**
     * 在计算线程池执行任务
     */
    fun runInCompute(block: suspend () -> Unit) {
        // Each call creates a new scope tied to no lifecycle, as in runInReadOrNetwork, and
        // returns no Job to cancel it.
        CoroutineScope(Dispatchers.Default).launch {
            block()
        }
    }

    /**
     * 在ui线程加载任务
     */
    fun <T> runInUi(block: () -> T): Job =
        CoroutineScope(Dispatchers.Main).launch {
            block()
        }

    /**
     * 在读写线程加载数据
     */
    fun runInReadOrNetwork(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            block()
        }
    }

    /**
     * 在读写线程使用异步加载数据在返回结果
     */
    suspend fun <T> runFutureInRW(block: suspend () -> T): T {
        // Suspends the caller while block runs on Dispatchers.IO, then returns its result.
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            block()
        }
    }

}
