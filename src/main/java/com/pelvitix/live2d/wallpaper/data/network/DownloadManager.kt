/*
 * Turns a URL into a local file by trying three sources in turn: an existing filesystem path, then
 * an Android asset copied into a target directory, then an okdownload network task. Each outcome
 * reaches the DownLoadListener registered for that URL through onNext, onComplete or onError. The
 * singleton must get init with a Context before getInstance, downLoadFile or getAssetsImageBitmap,
 * since mContext and network are only set there. Asset copies run on one background thread, and
 * network jobs start on an IO coroutine.
 */
package com.pelvitix.live2d.wallpaper.data.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.download.DownLoadInfo
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.download.DownLoadListener
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.utils.getFileName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * taskEnd compares EndCause's name against this, so only a COMPLETED end calls onComplete, and
 * every other cause goes to onError.
 */
const val completedStatus = "COMPLETED"

class DownloadManager private constructor() {

    companion object {

        private const val TAG = "DownLoadManager"

        /**
         * Set only in init, so reading it earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var mContext: Context

        private var network: Network? = null

        /**
         * A single thread, so asset copies run one at a time in the order they were submitted.
         */
        private val executorService = Executors.newSingleThreadExecutor()

        private var instance: DownloadManager? = null

        private val lock = Any()

        /**
         * Double-checked under lock, so only the first call's context is kept and later calls do
         * nothing.
         */
        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        this.network = Network.getInstance(context)
                        this.mContext = context
                        instance = DownloadManager()
                    }
                }
            }
        }

        /**
         * Throws until init has run, which makes startup order a precondition for every caller.
         */
        @JvmStatic
        fun getInstance(): DownloadManager {
            if (instance != null) {
                return instance as DownloadManager
            }
            throw NullPointerException("please init first in Application")
        }

    }

    /**
     * One listener per URL, and callbacks for a URL with no listener are silently dropped.
     */
    private val listeners = ConcurrentHashMap<String, DownLoadListener>()

    /**
     * Replaces any earlier listener for the same URL and returns this so calls can chain.
     */
    fun addListener(url: String, listener: DownLoadListener): DownloadManager {
        listeners[url] = listener
        return this
    }

    /**
     * These run on the caller's thread: the writer thread, an IO coroutine, or the UI thread for
     * okdownload callbacks because setAutoCallbackToUIThread is true.
     */
    internal fun onError(url: String, msg: String?) {
        val downLoadListener = listeners[url]
        downLoadListener?.onError(msg)
    }

    internal fun onNext(url: String, t: DownLoadInfo) {
        val downLoadListener = listeners[url]
        downLoadListener?.onNext(t)
    }

    internal fun onComplete(url: String, file: File) {
        val downLoadListener = listeners[url]
        downLoadListener?.onComplete(file)
    }

    /**
     * 文件写入本地
     * @param file  本地文件
     * @param url   下载的文件url地址
     * @param totalSize 文件总长度
     * @param inputStream ？待写入和下发数据流
     *
     */
    private fun writeFile(file: File, url: String, totalSize: Long, inputStream: InputStream) {
        // Both streams are closed by use before onComplete, so the listener gets a fully written,
        // closed file.
        executorService.execute {
            val buffer = ByteArray(2048)
            var len: Int
            try {
                inputStream.use { FileOutputStream(file).use { fos ->
                    val downLoadInfo = DownLoadInfo()
                    HSdkLog.d("$ \n start write date  url = $url \n")
                    downLoadInfo.totalContentSize = totalSize
                    downLoadInfo.requestUrl = url
                    downLoadInfo.progress = 0
                    // onNext fires before progress grows, and the same DownLoadInfo is mutated in
                    // place. For 5000 bytes read in full 2048-byte chunks, the reports show 0,
                    // 2048 and 4096, and only onComplete marks the end.
                    while (true) {
                        len = inputStream.read(buffer)
                        if (len != -1) {
                            fos.write(buffer, 0, len)
                            onNext(url, downLoadInfo)
                            downLoadInfo.run { progress += len }
                            continue
                        }
                        break
                    }
                    fos.flush()
                } }
                onComplete(url, file)
            } catch (e: IOException) {
                e.printStackTrace()
                onError(url, e.message)
            }
        }
    }

    /*通过HTTP响应获取文件长度*/
    private suspend fun getContentSize(url: String): Long {
        try {
            return getHttpResponse(url)?.contentLength() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            onError(url, e.message)
        }
        return 0
    }

    /**
     * Gives null when init has not set network or the helper returns no body.
     */
    suspend fun getHttpResponse(url: String): ResponseBody? {
        return network?.getResponse(url)
    }

    /**
     * Defaults are evaluated per call, so the cacheDir default needs init first. A null path
     * starts nothing and no callback ever fires.
     */
    @JvmOverloads
    fun downLoadFile(url: String, path: File? = mContext.cacheDir, fileName: String? = getFileName(url)) {
        HSdkLog.d("DownLoadManager \n start downLoadFile \n url =$url\n path = $path\n")
        if (path != null) {
            readLocalFile(url, path, fileName)
        }
    }

    /**
     * The URL is first treated as a filesystem path; an existing file is reported at once, with no
     * onNext and no copy. The throw routes a missing file into the asset fallback.
     */
    private fun readLocalFile(url: String, path: File, fileName: String?) {
        try {
            val localFile = File(url)
            if (localFile.exists()) {
                onComplete(url, localFile)
            } else {
                throw FileNotFoundException()
            }
        } catch (e: FileNotFoundException) {
            HSdkLog.e("DownLoadManagerurl could be error  \n url =  $url")
            HSdkLog.e("DownLoadManager \n try readAssetsFile ... \n ")
            e.printStackTrace()
            readAssetsFile(url, path, fileName)
        }
    }

    /**
     * The URL is next treated as an asset path. FileNotFoundException is an IOException, so a
     * missing asset, or one openFd cannot open because it is stored compressed, falls through to
     * the network.
     */
    private fun readAssetsFile(url: String, path: File, fileName: String?) {
        val manager = mContext.assets
        var file: File
        try {
            val fileDescriptor = manager.openFd(url)
            val split = url.split(".")
            // split always returns at least one element. Example: "m/a.moc3" with fileName "x"
            // gives "x.moc3"; a URL with no dot uses the whole URL as the extension.
            file = if (split.size > 0) {
                File(path, fileName + "." + split[split.lastIndex])
            } else {
                File(path, fileName!!)
            }
            // declaredLength becomes totalContentSize for the progress reports.
            val totalSize: Long = fileDescriptor.declaredLength
            val inputStream: InputStream = fileDescriptor.createInputStream()
            writeFile(file, url, totalSize, inputStream)
        } catch (e: IOException) {
            HSdkLog.e("DownLoadManagerAssetsFile could be error  \n AssetsFile =  $url")
            HSdkLog.e("DownLoadManager \n try request network ... \n ")
            requireNetwork(url, path)
        }
    }

    /**
     * Exceptions thrown while building or enqueuing the task become onError here. Results after
     * enqueue arrive through taskEnd instead.
     */
    private fun requireNetwork(url: String, path: File) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                downloadMission(url, path)
            } catch (e: Exception) {
                onError(url, "url = $url  could be error \n ${e.message}")
            }
        }
    }

    /**
     * Holds only the most recently enqueued task, which is all cancelDownloadTask can reach.
     */
    private var task: DownloadTask? = null

    /**
     * This static setting limits every okdownload task in the process, not just this one.
     */
    private fun createDownloadTask(url: String, path: File): DownloadTask {
        DownloadDispatcher.setMaxParallelRunningCount(2) // 最大并行下载数

        // 构建下载任务
        val task = DownloadTask.Builder(url, path)
            .setFilename(getFileName(url) + "." + url.substring(url.length - 3, url.length))// 设置文件名称
            .setFilenameFromResponse(true)  // 是否从响应中确定文件名
            .setPassIfAlreadyCompleted(true) // 如果文件已经下载完成，再次执行时，是否跳过
            .setConnectionCount(1) // 下载使用的连接数
            .setPreAllocateLength(false) // 是否为文件预分配长度
            .setMinIntervalMillisCallbackProcess(100) // 设置通知回调间隔
            .setWifiRequired(false) // 是否只允许wifi下执行下载任务
            .setAutoCallbackToUIThread(true) // 是否在主线程通知事件
            .setPriority(10) // 下载优先级
            .setReadBufferSize(4096) // 设置读取缓存区大小
            .setFlushBufferSize(16384) // 设置写入缓存区大小
            .setSyncBufferSize(65536) // 写入到文件的缓冲区大小
            .setSyncBufferIntervalMillis(2000) // 写入文件的最小时间间隔
            .build()

        return task
    }

    /**
     * Does nothing unless url matches the last enqueued task, and a cancel then reaches onError as
     * CANCELED.
     */
    fun cancelDownloadTask(url: String) {
        if (task?.url == url) task?.cancel()
    }

    private fun downloadMission(url: String, path: File) {
        val map = HashMap<String, DownloadTask>()
        task = map[getFileName(url) + "." + url.substring(url.length - 3, url.length)]
        val filename = getFileName(url) ?: "default"
        if (task == null) {
            task = createDownloadTask(url, path)
            map[filename] = task!!
        }

        // With setPassIfAlreadyCompleted, an already finished file ends as COMPLETED without
        // downloading again.
        task?.enqueue(object: DownloadListener1() {
            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                HSdkLog.d("Download taskStart $url")
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: java.lang.Exception?,
                                 model: Listener1Assist.Listener1Model) {
                // The task names the file it wrote, from the response or the URL, once an answer
                // came.
                val file = task.file
                HSdkLog.d("Download taskEnd $url $cause $realCause ${file?.path}")
                // Any other cause, such as ERROR or CANCELED, reaches the listener as its name.
                if (cause.toString() == completedStatus) onComplete(url, file!!)
                else onError(url, cause.toString())
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                HSdkLog.d("Download retry $url")
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                HSdkLog.d("Download connected $url")
            }

            // Throttled to about one call per 100 ms by the builder, and each call builds a fresh
            // DownLoadInfo.
            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                val downLoadInfo = DownLoadInfo()
                downLoadInfo.totalContentSize = totalLength
                downLoadInfo.requestUrl = url
                downLoadInfo.progress = currentOffset
                onNext(url, downLoadInfo)
            }
        })
    }

    /**
     * Reads an asset straight into a Bitmap without the listener path. It returns null when the
     * asset is missing or BitmapFactory cannot decode it.
     */
    fun getAssetsImageBitmap(fileUrl: String): Bitmap? {
        val manager = mContext.assets
        var bitmap: Bitmap? = null
        try {
            bitmap = manager.open(fileUrl).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            HSdkLog.e("DownLoadManagerfileUrl could be error  \n fileUrl =  $fileUrl")
            e.printStackTrace()
        }
        return bitmap
    }

}
