/*
 * Shared top-level helpers: process-wide constants and mutable lists, dp/px conversion, finding
 * and launching other installed packages, splitting path strings, copying files into MediaStore
 * collections or plain directories, extracting assets to the cache, reading the app's version code
 * and starting an APK install. Launching another package runs openPackage, which needs both
 * getPackageContext and getAppOpenIntentByPackageName to succeed. Saving to the gallery runs
 * copyFile → getSaveToGalleryVideoOutputStream → getSaveToGalleryVideoUri, which inserts a
 * MediaStore row and opens it for writing. Several helpers force App.mContext non-null with !!, so
 * it must be set before they are called.
 */
package com.pelvitix.live2d.wallpaper.utils

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider

import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.data.model.TagFilterEntity

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

const val LIVE2D_MODE = 0
const val VIDEO_MODE = 1
const val IMAGE_MODE = 2

const val ACTION = "action"
const val ACTION_SET_VIDEO = 257  // 设置视频
const val ACTION_VOICE_SILENCE = 258  // 设为静音
const val ACTION_VOICE_NORMAL = 259  // 恢复声音
const val VIDEO_PATH = "action_video_path"

const val BROADCAST_SET_VIDEO_PARAM = "broadcast_set_video_param"
const val BROADCAST_PLAY_AUDIO = "broadcast_play_audio"

const val IMAGE_WALLPAPER_ALL = "all"
const val IMAGE_WALLPAPER_HOME = "home"
const val IMAGE_WALLPAPER_LOCK = "lock"

const val lottieJson = "lottie/data1.json"

/**
 * Mutable globals shared by every caller in the process: reassigning replaces the list for all
 * readers, while add/remove changes the one list in place.
 */
var allItemList: ArrayList<Live2DItem> = arrayListOf() // 展示全部列表

var totalTagList: ArrayList<TagFilterEntity> = arrayListOf() // 标签列表

var CHANNEL = "official"    // 渠道


/**
 * Adding 0.5 before toInt truncation rounds a positive result to the nearest pixel, e.g. 10 at
 * density 2.75 gives 27.5 + 0.5 = 28. A null App.mContext or display metrics throws
 * NullPointerException at the !!.
 */
fun Int.dp() = (this * App.mContext?.resources?.displayMetrics?.density!! + 0.5f).toInt()
/**
 * The inverse of dp with the same rounding, e.g. 28 at density 2.75 gives 10.18 + 0.5 = 10.68,
 * truncated to 10.
 */
fun Int.px() =
    (this / App.mContext?.resources?.displayMetrics?.density!! + 0.5f).toInt()

/**
 * True only when getPackageInfo finds the package; NameNotFoundException is printed and leaves
 * packageInfo null, so the result is false.
 */
fun checkPackInfo(context: Context, packName: String): Boolean {
    var packageInfo: PackageInfo? = null
    try {
        packageInfo = context.packageManager.getPackageInfo(packName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return packageInfo != null
}

/**
 * Queries every launcher activity with the same intent that is later returned, so the result keeps
 * ACTION_MAIN, CATEGORY_LAUNCHER and the new-task flags; only the first matching activity is used.
 */
fun getAppOpenIntentByPackageName(context: Context, packageName: String): Intent? {
    val packageManager = context.packageManager
    val mainIntent = Intent(Intent.ACTION_MAIN)
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    mainIntent.flags =
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
    val list = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES)
    var className: String? = null
    for (info in list) {
        if (info.activityInfo.packageName == packageName) {
            className = info.activityInfo.name
            break
        }
    }

    // isEmpty is also true for null, so the !! below is only reached with a name.
    if (TextUtils.isEmpty(className)) {
        return null
    }

    mainIntent.component = ComponentName(packageName, className!!)
    return mainIntent
}

/**
 * The caller's own package short-circuits to the given context; otherwise a context for the other
 * package is created with its code included, and null comes back when the package is not
 * installed.
 */
fun getPackageContext(context: Context, packageName: String): Context? {
    if (context.packageName == packageName) return context
    var pkgContext: Context? = null
    try {
        pkgContext = context.createPackageContext(
            packageName,
            Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
        )
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return pkgContext
}

/**
 * Both the foreign context and a launch intent are needed; the activity is started from the other
 * package's context, and true is returned once startActivity returns without throwing.
 */
fun openPackage(context: Context, packageName: String): Boolean {
    var result = false
    val pcontext = getPackageContext(context, packageName)
    val targetIntent = getAppOpenIntentByPackageName(context, packageName)
    if (pcontext != null && targetIntent != null) {
        pcontext.startActivity(targetIntent)
        result = true
    }
    return result
}

/**
 * Both a "/" and a "." must occur, otherwise the result is null. For "/a/b/model.json" it gives
 * "model", or "model.json" with withSuffix; a name with no dot of its own, as in "/a.b/model",
 * gives "model" either way.
 */
fun getFileName(pathAndName: String, withSuffix: Boolean = false): String? {
    val lastIndexOf = pathAndName.lastIndexOf("/")
    val lastIndexOfPoint = pathAndName.lastIndexOf(".")
    // A dot is required even when withSuffix is true, so "/a/b/model" returns null, as does
    // "model.json" with no slash.
    if (lastIndexOf == -1 || lastIndexOfPoint == -1) {
        return null
    }
    val fileName: String
    if (withSuffix) {
        fileName = pathAndName.substring(lastIndexOf + 1, pathAndName.length)
    } else {
        val end = if (lastIndexOfPoint > lastIndexOf) lastIndexOfPoint else pathAndName.length
        fileName = pathAndName.substring(lastIndexOf + 1, end)
    }
    return fileName
}

/**
 * Without a distinct JVM name this extension and the top-level function both compile to a static
 * getFileName(String, boolean) and clash.
 */
@JvmName("fileNameOf")
fun String.getFileName(withSuffix: Boolean = false) = getFileName(this, withSuffix)

/**
 * "/a/b/c.txt" gives "/a/b", "/c.txt" gives an empty string, and a path without "/" gives null.
 */
fun getParentFilePath(pathAndName: String): String? {
    val lastIndexOf = pathAndName.lastIndexOf("/")
    return if (lastIndexOf != -1) {
        pathAndName.substring(0, lastIndexOf)
    } else {
        null
    }
}

/**
 * Renamed on the JVM for the same signature clash as fileNameOf.
 */
@JvmName("parentFilePathOf")
fun String.getParentFilePath() = getParentFilePath(this)

/**
 * 复制文件到 download 目录
 */
@RequiresApi(Build.VERSION_CODES.Q)
fun copyFileToDownloadDir(context: Context, oldPath: String, targetDirName: String): Uri? {
    try {
        val sourceFile = File(oldPath)
        val values = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DESCRIPTION, "This is a file.")//描述
            put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.name)//文件名
            put(MediaStore.MediaColumns.TITLE, sourceFile.name)//标题
            put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(oldPath))//mime_type

            //relative_path -- 相对下载目录的相对路径 例如 Download/Test/ , 如果文件夹不存在，系统会为你创建文件夹
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + targetDirName
            )
        }

        val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver

        // insert creates the Downloads row first; its content is written only afterwards through
        // the returned Uri. A null Uri or stream, or any exception such as a missing source file,
        // ends in a null result.
        val insertUri = resolver.insert(external, values)
        if (insertUri != null) {
            //将输入源转换到输出源
            val os = resolver.openOutputStream(insertUri)
            if (os != null) {
                // use closes both streams in order even when copyTo throws.
                FileInputStream(sourceFile).use { input -> os.use { input.copyTo(it) } }

                return insertUri
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun getMimeType(path: String?): String {
    if (path == null) {
        return "*/*"
    }
    val retriever = MediaMetadataRetriever()
    var result = "*/*"
    try {
        retriever.setDataSource(path)
        result = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) ?: "*/*"
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        retriever.release()
    }
    return result
}

/**
 * Returns the public DCIM directory, creating it when absent; the mkdirs result is not checked.
 */
fun getDownDirs(): File {
    val fileSavePath = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DCIM
    )

    if (!fileSavePath.exists()) {
        fileSavePath.mkdirs()
    }

    return fileSavePath
}


// 读取源文件并写入到相册
@SuppressLint("SdCardPath")
fun copyFile(oldPath: String?, videoName: String?, isImg: Boolean): Boolean {
    var result = false
    try {
        // A null oldPath makes File throw, which the catch turns into false; the checks below
        // require an existing, readable regular file.
        val file = File(oldPath)

        if (!file.exists()) {
            Log.e("--Method--", "copyFile:  oldFile not exist.")
            return false
        } else if (!file.isFile) {
            Log.e("--Method--", "copyFile:  oldFile not file.")
            return false
        } else if (!file.canRead()) {
            Log.e("--Method--", "copyFile:  oldFile cannot read.")
            return false
        }
        FileInputStream(oldPath).use { fileInputStream ->
            val fileOutputStream = videoName?.let {
                getSaveToGalleryVideoOutputStream(
                    App.mContext!!,
                    videoName,
                    isImg
                )
            }
            fileOutputStream?.use {
                val buffer = ByteArray(1024)
                var byteRead: Int = 0
                // read returns the count filled this pass, and only that many bytes are written;
                // -1 marks end of input.
                while (-1 != fileInputStream.read(buffer).also { byteRead = it }) {
                    fileOutputStream.write(buffer, 0, byteRead)
                }
                fileOutputStream.flush()
                // Set only after the whole source has been written and flushed; use then closes
                // the output stream.
                result = true
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * Creates newPath if needed, then copies each entry of oldPath: directories recursively, files
 * byte for byte under the same name. The first failure returns false and leaves already copied
 * files in place; a non-directory oldPath makes list() null, the !! throws and the catch returns
 * false.
 */
fun copyFolder(oldPath: String, newPath: String): Boolean {
    var result = false
    try {
        val newFile = File(newPath)

        if (!newFile.exists()) {
            val mkdirs = newFile.mkdirs()
            if (!mkdirs) {
                Log.e("--Method--", "copyFolder: cannot create directory.")
                return false
            }
        }

        val file = File(oldPath)
        val fileList = file.list()!!
        var temp: File
        for (item in fileList) {
            temp = if (oldPath.endsWith(File.separator)) {
                File(oldPath + item)
            } else {
                File(oldPath + File.separator + item)
            }
            // Directories are handled first, so the existence, type and read checks below apply
            // only to the other entries.
            if (temp.isDirectory) {
                // A failed sub-copy aborts the whole copy instead of continuing with the next
                // entry.
                if (!copyFolder("$oldPath/$item", "$newPath/$item")) return false
            } else if (!temp.exists()) {
                Log.e("--Method--", "copyFolder:  oldFile not exist.")
                return false
            } else if (!temp.isFile) {
                Log.e("--Method--", "copyFolder:  oldFile not file.")
                return false
            } else if (!temp.canRead()) {
                Log.e("--Method--", "copyFolder:  oldFile cannot read.")
                return false
            } else {
                FileInputStream(temp).use { fileInputStream ->
                    FileOutputStream(newPath + "/" + temp.name).use { fileOutputStream ->
                        val buffer = ByteArray(1024)
                        var byteRead: Int = 0
                        while (-1 != fileInputStream.read(buffer)
                                .also { byteRead = it }
                        ) {
                            fileOutputStream.write(buffer, 0, byteRead)
                        }
                        fileOutputStream.flush()
                    }
                }
            }
        }
        result = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * 主要是提供 Uri 到媒体种
 */
@SuppressLint("SdCardPath")
fun getSaveToGalleryVideoUri(context: Context, videoName: String, isImg: Boolean): Uri? {
    Log.d("getSaveToGalleryVideo", "getSaveToGalleryVideoUri videoName $videoName")
    var path: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    var mineType = "video/mp4"

    // isImg switches both the target collection and the MIME type from video/mp4 to image/jpeg.
    if (isImg) {
        path = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        mineType = "image/jpeg"
    }

    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, videoName) // 文件名
        put(MediaStore.MediaColumns.MIME_TYPE, mineType)
        // DATE_MODIFIED is in seconds, hence the division of the millisecond clock by 1000.
        put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000) // 设置当前时间戳
        // RELATIVE_PATH exists only from Android Q, so earlier releases insert the row without a
        // subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + "/AokiWallpaper"
            )
        }
    }
    return context.contentResolver.insert(path, values)
}

/**
 * Null when no row could be inserted; otherwise the new row is opened in "w" mode and its
 * descriptor wrapped in a FileOutputStream. A null descriptor throws at the !!, which copyFile
 * catches and reports as false.
 */
fun getSaveToGalleryVideoOutputStream(
    context: Context,
    videoName: String,
    isImg: Boolean
): FileOutputStream? {
    val saveToGalleryVideoUri = getSaveToGalleryVideoUri(context, videoName, isImg)
    return if (saveToGalleryVideoUri == null) {
        null
    } else {
        val openFileDescriptor =
            context.contentResolver.openFileDescriptor(saveToGalleryVideoUri, "w")
        val fileDescriptor = openFileDescriptor!!.fileDescriptor
        FileOutputStream(fileDescriptor)
    }
}

/**
 * 获取保存到相册的视频路径
 */
fun getSaveToGalleryVideoPath(): String {
    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
    if (!path.exists()) {
        path.mkdirs()
    }
    val outputPath: String = path.absolutePath + "/AokiWallpaper/"
    val outputFile = File(outputPath)
    if (!outputFile.exists()) {
        outputFile.mkdirs()
    }
    return outputPath
}

/**
 * Copies the asset into cacheDir under the same name only when no file exists there yet. The copy
 * runs on a new thread, so the function returns before the file is complete.
 */
fun copyFileFromAsset(context: Context, fileName: String) {
    val savePath = context.cacheDir.path + "/" + fileName
    val file = File(savePath)
    if (!file.exists()) {
        Thread {
            try {
                val open = context.assets.open(fileName)
                val fileOutputStream = FileOutputStream(file)
                val byteArray = ByteArray(1444)
                var i = 0
                while ((open.read(byteArray).also { i = it }) != -1) {
                    fileOutputStream.write(byteArray, 0, i)
                }
                open.close()
                fileOutputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // A partial copy would be taken for a whole one by the next call.
                file.delete()
            }
        }.start()
    }
}

/**
 * Before Android P the int versionCode is widened to Long; from P longVersionCode is read. A
 * lookup failure leaves 0.
 */
fun getAppVersion(context: Context): Long {
    var versionNum: Long = 0
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        val packageManager = context.packageManager
        val packInfo: PackageInfo
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionNum = packInfo.versionCode.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        val packageManager = context.packageManager
        val packInfo: PackageInfo
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionNum = packInfo.longVersionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return versionNum
}

fun installAPK(file: File) {
    val intent = Intent(Intent.ACTION_VIEW)
    // NEW_TASK is needed because the activity is started from the application context, not an
    // activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    //兼容android7.0版本，使用provider改变文件权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The authority must match a FileProvider declared for this app, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException; the
        // read grant lets the installer open the content Uri.
        val uri = FileProvider.getUriForFile(
            App.mContext!!, "com.pelvitix.live2d.wallpaper.fileprovider", file
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(
            Uri.fromFile(file),
            "application/vnd.android.package-archive"
        )
    }
    App.mContext!!.startActivity(intent)
}
