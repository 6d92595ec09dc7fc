/*
 * Prepares wallpaper assets on disk and reports on them through one shared AssetsMgrListener. It
 * first checks whether the target path already exists; if not, it downloads plain files or zips
 * through DownloadManager, or unpacks a zip bundled in the app's assets. Downloads and unzips are
 * submitted as Runnables to one single-thread executor, so tasks run one after another in
 * submission order. init(context) must be called before getInstance(), which otherwise throws.
 * prepareAssets also keeps a JSON list in preferences mapping each wallpaper id to a file name, so
 * a changed name deletes the old path and downloads again.
 */
package com.pelvitix.live2d.wallpaper.manager

import android.app.NotificationManager
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvitix.live2d.wallpaper.data.model.FileInfoEntity
import com.pelvitix.live2d.wallpaper.data.network.DownloadManager
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.download.DownLoadInfo
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.download.DownLoadListener
import com.pelvitix.live2d.wallpaper.live2d.common.listener.ZipListener
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkNetUtils
import com.pelvitix.live2d.wallpaper.live2d.common.utils.ZipUtils
import com.pelvitix.live2d.wallpaper.utils.IMAGE_MODE
import com.pelvitix.live2d.wallpaper.utils.LIVE2D_MODE
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.pelvitix.live2d.wallpaper.utils.getParentFilePath

import java.io.File
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * getInstance keeps one instance per process, so its listener and counters are shared by every
 * caller; a newer prepare call replaces the listener that tasks still pending will report to.
 */
class AssetsMgr {

    companion object {
        private const val TAG = "AssetsMgr"
        private var mContext: Context? = null
        private var instance: AssetsMgr? = null
        private var assetsMgr: AssetManager? = null

        /**
         * One worker thread held in the companion and shared by every caller; submitted runnables
         * run one at a time in submission order.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance(): AssetsMgr {
            // The lock covers both the context check and the lazy creation, so two threads cannot
            // each construct an instance.
            synchronized(this) {
                if (mContext == null) {
                    throw NullPointerException("AssetsMgr please do init(context) first")
                }
                return instance ?: AssetsMgr().also { instance = it }
            }
        }

        @JvmStatic
        fun init(context: Context) {
            // Calling init again replaces the context and AssetManager, but an instance created
            // earlier is kept.
            mContext = context
            assetsMgr = context.assets
        }
    }

    /**
     * Tasks read this field when their callbacks fire, not when they are submitted.
     */
    internal var listener: AssetsMgrListener? = null
    /**
     * Counts finished unzips across all tasks. The listener's onComplete fires once this reaches
     * the number of zips started (one zip may hold several model dirs).
     */
    internal var completeCount = 0
    /**
     * Set by startDownload to the number of URLs containing "zip", and compared with completeCount
     * in UnZipTask.
     */
    private var zipCount = 0
    private var builder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Only DownloadTask assigns this, storing whatever addListener returned for the most recent
     * plain download.
     */
    var downloadManager: DownloadManager? = null

    fun checkDirExists(dir: String) = File(dir).exists()

    /**
     * Deletes the file at [path] unless it is the file the current wallpaper mode uses.
     */
    internal fun deleteFile(path: String) {
        // The video path's parent is protected by default. LIVE2D_MODE swaps in cacheDir plus the
        // first model name: if that name is "haru", "<cacheDir>/haru" is kept. IMAGE_MODE swaps in
        // the image's parent.
        var currentPath = MyPreferenceUtil.CURRENT_VIDEO_PATH.getParentFilePath()
        val currentImgPath = MyPreferenceUtil.CURRENT_IMG_PATH.getParentFilePath()
        val defaultModel = Live2DMgr.getInstance().modelsFileName[0]
        val defaultPath = "${mContext?.cacheDir}/$defaultModel"
        val file = File(path)
        when (MyPreferenceUtil.WALLPAPER_LAUNCH_MODE) {
            LIVE2D_MODE -> currentPath = defaultPath
            IMAGE_MODE -> currentPath = currentImgPath
        }

        // A directory at [path] is removed with everything in it.
        if (file.exists() && file.path != currentPath)
            // The paths are compared as exact strings, so "/a/b/" and "/a/b" count as different
            // and the first would be deleted.
            file.deleteRecursively()
    }

    fun getBitMap(url: String): Bitmap? {
        return try {
            // use closes the asset stream after decoding; a missing asset throws, which the catch
            // turns into null.
            assetsMgr?.open(url)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun startDownload(urls: List<String>, path: String) {
        // Counted before any task is submitted, so every unzip compares against the full total;
        // ["a.zip","b.png","c.zip"] gives zipCount 2, two zip tasks and one plain task.
        zipCount = urls.count { it.contains("zip") }
        urls.forEach {
            when {
                it.isNotEmpty() -> {
                    // The match is a substring anywhere in the URL, not just the extension.
                    if (it.contains("zip"))
                        executor.submit(DownloadTaskForZip(it, path))
                    else
                        executor.submit(DownloadTask(it, path))
                }
                else -> {
                    // An empty URL does not stop the loop, so the rest are still submitted and
                    // their callbacks can follow this onError.
                    ShowUtils.showToast("壁纸数据错误")
                    listener?.onError()
                }
            }
        }
    }

    fun downloadApk(url: String, path: String, listener: AssetsMgrListener) {
        this.listener = listener
        // If the file already exists, onComplete runs at once on the caller's thread and nothing
        // is submitted.
        val fullPath = "$path/${url.getFileName(true)}"
        if (checkDirExists(fullPath)) {
            Log.d("FileDownload $url", "已下载")
            listener.onComplete()
        } else {
            executor.submit(DownloadFile(url, path))
        }
    }

    fun prepareAssets(path: String, urls: List<String>, id: String, listener: AssetsMgrListener) {
        val fileIdList = Gson().fromJson<MutableList<FileInfoEntity>>(
            MyPreferenceUtil.FILE_ID_LIST,
            object : TypeToken<List<FileInfoEntity>>() {}.type
        )

        var position = -1
        var currentFile: FileInfoEntity? = null

        // The loop never breaks, so with duplicate ids the last match wins for both position and
        // currentFile.
        for (index in fileIdList.indices) {
            val file = fileIdList[index]
            if (file.id == id) {
                position = index
                currentFile = file
            }
        }

        this.listener = listener
        // For an unknown id, one entry per URL is appended under the same id, so later lookups of
        // that id find the last URL's entry.
        if (currentFile == null) {
            urls.forEach {
                fileIdList.add(FileInfoEntity(id, it.getFileName()))
            }
            MyPreferenceUtil.FILE_ID_LIST = Gson().toJson(fileIdList)
            if (checkDirExists(path)) {
                listener.onComplete()
            } else {
                startDownload(urls, path)
            }
        } else {
            // Only the first URL's file name is compared, and an empty urls list throws here.
            if (currentFile.fileName == urls[0].getFileName()) {
                if (checkDirExists(path)) {
                    listener.onComplete()
                } else {
                    startDownload(urls, path)
                }
            } else {
                // A changed name (say "v1.zip" to "v2.zip") is saved first, then the old path goes
                // through deleteFile's protection rule before the new download starts.
                fileIdList[position].fileName = urls[0].getFileName()
                MyPreferenceUtil.FILE_ID_LIST = Gson().toJson(fileIdList)
                deleteFile(path)
                startDownload(urls, path)
            }
        }
    }

    fun prepareZipAssets(path: String, fileName: String, listener: AssetsMgrListener) {
        this.listener = listener
        if (checkDirExists(path)) {
            listener.onComplete()
        } else {
            try {
                // The asset stream is opened here on the caller's thread and read later on the
                // executor; a missing asset lands in the catch, which never calls the listener.
                startNewZipTaskForStream(mContext?.assets?.open("live2d/$fileName.zip"), path)
            } catch (e: Exception) {
                ShowUtils.showToast("本地文件读取失败，请检查zip文件名是否为 live2d字段内容")
                Log.d("prepareZipAssets", "期待文件名：live2d/$fileName.zip")
            }
        }
    }

    fun startNewZipTask(path: String?, zipPath: String?) {
        if (mContext != null) {
            // Without init nothing is submitted, and a null zipPath throws on the caller's thread
            // before any task exists.
            executor.submit(UnZipTask(path, zipPath!!))
        }
    }

    fun startNewZipTaskForStream(stream: InputStream?, zipPath: String?) {
        if (mContext != null) {
            executor.submit(UnZipTaskForStream(stream, zipPath!!))
        }
    }

    inner class UnZipTask(private val path: String?, private val output: String) : Runnable {
        override fun run() {
            // Measured before extraction to serve as the denominator for unzip progress.
            val zipTrueSize = ZipUtils.getZipTrueSize(path)
            // Registered before UnZipFolder starts so its callbacks reach this task's handlers.
            ZipUtils.setListener(object : ZipListener {
                // With progress 50 and zipTrueSize 200, this shows 95 + 0.25 × 5 = 96.25,
                // displayed as "96".
                override fun onNext(file: String, progress: Int) {
                    // Unzipping fills the last 5% of the overall progress
                    ShowUtils.updateMessage(((95 + (progress * 1.0 / zipTrueSize) * 5).toInt()).toString())
                }

                override fun onComplete() {
                    // Until every counted zip is done, onNext gets this zip's path and the running
                    // count; afterwards the downloaded archive itself is passed to deleteFile.
                    completeCount++
                    if (completeCount >= zipCount)
                        listener?.onComplete() else
                        listener?.onNext(
                            path!!,
                            completeCount
                        )

                    deleteFile(path!!)
                }
            })
            ZipUtils.UnZipFolder(path, output)
        }
    }

    inner class UnZipTaskForStream(private val stream: InputStream?, private val output: String) : Runnable {
        override fun run() {
            ZipUtils.setListener(object : ZipListener {
                override fun onComplete() {
                    completeCount++
                    if (completeCount >= Live2DMgr.getInstance().modelsDir.size)
                        listener?.onComplete()
                }

                // Per-file progress from stream extraction is ignored.
                override fun onNext(file: String, progress: Int) {

                }
            })
            ZipUtils.UnZipFolderForStream(stream, output)
        }
    }

    inner class DownloadFile(
        private val url: String,
        private val path: String,
        val isNotification: Boolean = false
    ) : Runnable {
        override fun run() {
            DownloadManager
                .getInstance()
                .addListener(url, object : DownLoadListener {
                    override fun onNext(downLoadInfo: DownLoadInfo?) {
                        // 512 of 2048 bytes gives 25.0 and onProgress(25); a total of 0 makes the
                        // Double division Infinity or NaN, which toInt turns into Int.MAX_VALUE or
                        // 0.
                        val progress = downLoadInfo!!.progress * 1.0 / downLoadInfo.totalContentSize * 100
                        listener?.onProgress(progress.toInt())
                    }

                    override fun onComplete(file: File?) {
                        listener?.onComplete()
                    }

                    override fun onError(message: String?) {
                        val networkType = HSdkNetUtils.getNetworkType(mContext)
                        // Only network types 0 and 1 add a toast, while onError reaches the
                        // listener on every failure.
                        if (networkType == 0 || networkType == 1)
                            ShowUtils.showToast("当前无网络连接！")
                        listener?.onError()
                    }
                })
                .downLoadFile(url, File(path))
            // onStart is called only after downLoadFile returns, so it follows the request rather
            // than preceding it.
            listener?.onStart(url)
        }
    }

    inner class DownloadTask(private val url: String, private val path: String) : Runnable {
        override fun run() {
            downloadManager = DownloadManager
                .getInstance()
                .addListener(url, object : DownLoadListener {
                    override fun onNext(downLoadInfo: DownLoadInfo?) {
                        val value = downLoadInfo!!.progress * 1.0 / downLoadInfo.totalContentSize * 100
                        // Shown only below 95, leaving the upper range to unzip progress; a plain
                        // file's onComplete goes straight to the listener for each file and is not
                        // counted.
                        if (value < 95)
                            ShowUtils.updateMessage("${value.toInt()}")
                    }

                    override fun onComplete(file: File?) {
                        listener?.onComplete()
                    }

                    override fun onError(message: String?) {
                        val networkType = HSdkNetUtils.getNetworkType(mContext)
                        if (networkType == 0 || networkType == 1)
                            ShowUtils.showToast("当前无网络连接！")
                        listener?.onError()
                    }
                })
            // Plain files are saved into path, while the zip task calls downLoadFile without a
            // target and unzips the resulting file into path.
            downloadManager?.downLoadFile(url, File(path))
            listener?.onStart(url)
        }
    }

    inner class DownloadTaskForZip(private val url: String, private val path: String) : Runnable {
        override fun run() {
            DownloadManager
                .getInstance()
                .addListener(url, object : DownLoadListener {
                    override fun onNext(downLoadInfo: DownLoadInfo?) {
                        val value = downLoadInfo!!.progress * 1.0 / downLoadInfo.totalContentSize * 100
                        if (value < 95)
                            ShowUtils.updateMessage("${value.toInt()}")
                    }

                    override fun onComplete(file: File?) {
                        // Extraction is queued on the same executor, so it runs after any tasks
                        // already submitted.
                        startNewZipTask(file?.path, path)
                    }

                    override fun onError(message: String?) {
                        val networkType = HSdkNetUtils.getNetworkType(mContext)
                        if (networkType == 0 || networkType == 1)
                            ShowUtils.showToast("当前无网络连接！")
                        listener?.onError()
                    }
                })
                .downLoadFile(url)
            listener?.onStart(url)
        }
    }

    /**
     * Every callback has an empty body, so callers override only the ones they need.
     */
    open class SimpleAssetsAdapter : AssetsMgrListener {
        override fun onProgress(progress: Int) {

        }

        override fun onNext(url: String, progress: Int) {
        }

        override fun onStart(url: String) {
        }

        override fun onError() {
        }

        override fun onComplete() {
        }

    }

    /**
     * onProgress comes only from DownloadFile and onNext only from UnZipTask; onStart follows each
     * download request, and onError comes from empty URLs or failed downloads.
     */
    interface AssetsMgrListener {
        fun onProgress(progress: Int)
        fun onNext(url: String, progress: Int)
        fun onStart(url: String)
        fun onError()
        fun onComplete()
    }
}
