@file:JvmName("ExtKt")

package com.pelvitix.live2d.wallpaper.utils

import android.content.ComponentName
import android.content.ContentResolver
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
import androidx.core.content.FileProvider
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.model.TagFilterEntity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList

const val ACTION = "action"
const val ACTION_SET_VIDEO = 257
const val ACTION_VOICE_NORMAL = 259
const val ACTION_VOICE_SILENCE = 258
const val BROADCAST_PLAY_AUDIO = "broadcast_play_audio"
const val BROADCAST_SET_VIDEO_PARAM = "broadcast_set_video_param"
var CHANNEL = "legacy"
const val IMAGE_MODE = 2
const val IMAGE_WALLPAPER_ALL = "all"
const val IMAGE_WALLPAPER_HOME = "home"
const val IMAGE_WALLPAPER_LOCK = "lock"
const val LIVE2D_MODE = 0
const val VIDEO_MODE = 1
const val VIDEO_PATH = "action_video_path"
const val lottieJson = "lottie/data1.json"
var totalTagList = ArrayList<TagFilterEntity>()

/**
 * Converts dp to px, rounding half up. For example, 10 at density 2.75 gives 27.5 + 0.5, which
 * becomes 28. This throws if App.mContext is null.
 */
fun Int.dp() = (this * App.mContext?.resources?.displayMetrics?.density!! + 0.5f).toInt()

/**
 * Converts px to dp, rounding half up. For example, 28 at density 2.75 gives 10.18 + 0.5, which
 * becomes 10.
 */
fun Int.px() = (this / App.mContext?.resources?.displayMetrics?.density!! + 0.5f).toInt()

/**
 * Returns true only when the package manager resolves the name. An unknown package is logged and
 * gives false.
 */
fun checkPackInfo(context: Context, packName: String): Boolean {
    var packageInfo: PackageInfo? = null
    try {
        packageInfo = context.packageManager.getPackageInfo(packName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        packageInfo = null
    }
    if (packageInfo == null) {
        return false
    } else {
        return true
    }
}

fun getAppOpenIntentByPackageName(context: Context, packageName: String): Intent? {
    var mainActivityClass: String? = null
    var pckManager: PackageManager = context.getPackageManager();
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER);

    // NEW_TASK lets the intent be started from a context that is not an activity.
    intent.setFlags(
        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                or Intent.FLAG_ACTIVITY_NEW_TASK
    );

    // Keeps the first launcher activity whose package matches. If there is none, the result is
    // null.
    val infos = pckManager.queryIntentActivities(intent, 1)
    for (i in infos.indices) {
        val info = infos[i]
        val pName = info.activityInfo.packageName
        if (pName == packageName) {
            mainActivityClass = info.activityInfo.name
            break
        }
    }
    if (TextUtils.isEmpty(mainActivityClass)) {
        return null
    }
    intent.component =
        ComponentName(packageName, mainActivityClass.toString())
    return intent
}

fun getPackageContext(context: Context, packageName: String): Context? {
    val packageContext: Context
    try {
        // For this app's own package, the given context is returned without creating a new one.
        if (context.packageName == packageName) {
            return context
        }
        // Gives null when the package is not installed.
        packageContext = context.createPackageContext(
            packageName,
            Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
        )
        return packageContext
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return null
}

fun openPackage(context: Context, packageName: String): Boolean {
    val packageContext = getPackageContext(context, packageName)
    val intent = getAppOpenIntentByPackageName(context, packageName)
    // Both a package context and a launcher intent are required. Otherwise nothing is started and
    // the result is false.
    if (packageContext != null && intent != null) {
        packageContext.startActivity(intent)
        return true
    }
    return false
}

fun getFileName(pathAndName: String, withSuffix: Boolean = false): String? {
    var file_Name: String?

    val start = pathAndName.lastIndexOf("/")
    val end = pathAndName.lastIndexOf(".")
    // Needs a slash after index 0 and a dot after it. "a/b/c.mp4" gives "c", or "c.mp4" with the
    // suffix. "/c.mp4" and "a.b/c" give null.
    if (start > 0 && end > 0 && start < end) {

        if (withSuffix) file_Name = pathAndName.substring(start + 1, pathAndName.length)
        else file_Name = pathAndName.substring(start + 1, end)
    } else file_Name = null
    return file_Name
}

/**
 * 根据带路径的文件名获取其所在目录路径
 *
 * @param pathAndName 带路径的文件名
 * @return 目录路径，不含 "/" 时为 null
 */
fun getParentFilePath(pathAndName: String): String? {
    // For example, "a/b/c.txt" gives "a/b".
    val end = pathAndName.lastIndexOf("/")
    var filePath: String? = null
    if (end != -1) {
        filePath = pathAndName.substring(0, end)
    }
    return filePath
}

fun copyFileToDownloadDir(
    context: Context,
    oldPath: String,
    targetDirName: String
): Uri? {
    try {
        val sourceFile = File(oldPath)
        val values = ContentValues()
        values.put(MediaStore.Downloads.DESCRIPTION, "This is a file.")
        values.put(MediaStore.Downloads.DISPLAY_NAME, sourceFile.name)
        values.put(MediaStore.Downloads.TITLE, sourceFile.name)
        values.put(MediaStore.Downloads.MIME_TYPE, getMimeType(oldPath))
        // The file lands in Download/<targetDirName>. RELATIVE_PATH and MediaStore.Downloads exist
        // only from API 29.
        values.put(
            MediaStore.Downloads.RELATIVE_PATH,
            Environment.DIRECTORY_DOWNLOADS + File.separator + targetDirName
        )
        val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val resolver: ContentResolver = context.contentResolver
        val insertUri = resolver.insert(external, values)
        if (insertUri != null) {
            //openOutputStream 如果找不到 会抛异常。
            val os: OutputStream? = resolver.openOutputStream(insertUri)
            if (os != null) {
                val sourceInputStream: InputStream = sourceFile.inputStream()
                sourceInputStream.copyTo(os)
                sourceInputStream.close()
                os.close()
                return insertUri
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    return null

}


@Throws(IOException::class)
fun getMimeType(path: String?): String {
    if (path == null) {
        return "*/*"
    }
    var type = "*/*"
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(path)
        type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) ?: "*/*"
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // The retriever is released on every path, including failure.
        retriever.release()
    }
    return type
}

fun getDownDirs(): File {
    val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    if (!file.exists()) {
        file.mkdirs()
    }
    return file
}

/**
 * 复制文件到系统相册
 */
fun copyFile(oldPath: String?, videoName: String?, isImg: Boolean): Boolean {
    var oldFile: FileInputStream? = null
    var output: OutputStream? = null
    try {
        // A null or missing path ends in false, either through the checks below or the caught
        // exception.
        val srFile = File(oldPath)
        if (!srFile.exists()) {
            Log.e("--Method--", "copyFile:  oldFile not exist.")
            return false
        } else if (!srFile.isFile) {
            Log.e("--Method--", "copyFile:  oldFile not file.")
            return false
        } else if (!srFile.canRead()) {
            Log.e("--Method--", "copyFile:  oldFile cannot read.")
            return false
        } else {
            oldFile = FileInputStream(oldPath)
            // Without a name there is no gallery entry to write to, so the result is false.
            output = if (videoName != null) {
                getSaveToGalleryVideoOutputStream(App.mContext!!, videoName, isImg)
            } else {
                null
            }


            if (output != null) {
                val buffer = ByteArray(1024)
                var byteRead = -1
                while (-1 != oldFile.read(buffer).also { byteRead = it }) {
                    output.write(buffer, 0, byteRead)
                }
                oldFile.close()
                output.flush()
                output.close()
                return true
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * 复制整个文件夹内容
 *
 * @param oldPath String 原文件夹路径
 * @param newPath String 复制后的文件夹路径
 * @return boolean
 */
fun copyFolder(oldPath: String, newPath: String): Boolean {
    try {
        var byteread = 0
        val newFile = File(newPath)
        if (!newFile.exists()) {
            if (!newFile.mkdirs()) {
                Log.e("--Method--", "copyFolder: cannot create directory.")
                return false
            }
        }
        val oldDir = File(oldPath)
        val file = oldDir.list()
        var temp: File? = null
        // list() is null when oldPath is not a directory. The !! then throws, which is caught, and
        // the result is false.
        for (i in file!!.indices) {
            temp = if (oldPath.endsWith(File.separator)) {
                File(oldPath + file[i])
            } else {
                File(oldPath + File.separator + file[i])
            }
            if (temp.isDirectory) {   //如果是子文件夹
                copyFolder(oldPath + "/" + file[i], "$newPath/${file[i]}");
            } else {
                if (!temp.exists()) {
                    Log.e("--Method--", "copyFolder:  oldFile not exist.")
                    return false
                } else if (!temp.isFile) {
                    Log.e("--Method--", "copyFolder:  oldFile not file.")
                    return false
                } else if (!temp.canRead()) {
                    Log.e("--Method--", "copyFolder:  oldFile cannot read.")
                    return false
                } else {
                    val input = FileInputStream(temp)
                    // Existing files with the same name are overwritten.
                    val output = FileOutputStream("$newPath/" + temp.name)
                    val buffer = ByteArray(1024)
                    while (input.read(buffer).also { byteread = it } != -1) {
                        output.write(buffer, 0, byteread)
                    }
                    input.close()
                    output.flush()
                    output.close()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false

    }
    return true
}

fun getSaveToGalleryVideoUri(
    context: Context,
    videoName: String,
    isImg: Boolean
): Uri? {
    Log.d("getSaveToGalleryVideo", "getSaveToGalleryVideoUri videoName $videoName")
    val collection: Uri
    val mime_type: String
    if (isImg) {
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Images use a wildcard MIME type, and videos are always stored as MP4.
        mime_type = "image/*"
    } else {
        collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        mime_type = "video/mp4"
    }
    val values = ContentValues()
    values.put(MediaStore.Video.Media.DISPLAY_NAME, videoName)
    values.put(MediaStore.Video.Media.MIME_TYPE, mime_type)
    values.put(
        MediaStore.Video.Media.DATE_MODIFIED,
        System.currentTimeMillis() / 1000
    )
    // RELATIVE_PATH is only honoured from Q onward. Earlier versions use the collection's default
    // folder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DCIM + "/AokiWallpaper"
        )
    }
    val uri = context.contentResolver.insert(collection, values)
    return uri
}

@Throws(FileNotFoundException::class)
fun getSaveToGalleryVideoOutputStream(
    context: Context,
    videoName: String,
    isImg: Boolean
): FileOutputStream? {
    // Null when the MediaStore insert fails.
    val uri = getSaveToGalleryVideoUri(context, videoName, isImg) ?: return null
    val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "w")
    // Throws if the provider returns no descriptor.
    val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
    return FileOutputStream(fileDescriptor)
}

fun getSaveToGalleryVideoPath(): String {
    val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
    if (!file.exists()) {
        file.mkdirs()
    }
    // The returned path keeps its trailing slash, for example ".../Movies/AokiWallpaper/".
    val saveFilePath = file.absolutePath + "/AokiWallpaper/"
    val saveFileDir = File(saveFilePath)
    if (!saveFileDir.exists()) {
        saveFileDir.mkdirs()
    }
    return saveFilePath
}

fun copyFileFromAsset(context: Context, fileName: String) {
    val file = File(context.cacheDir.path + "/" + fileName)
    // The copy is skipped whenever the cache file already exists.
    if (!file.exists()) {
        // The copy runs on a background thread, so the file may be incomplete when this function
        // returns.
        val thread = Thread {
            try {
                val fis = context.assets.open(fileName)
                val fos = FileOutputStream(file)
                var len = 0
                val bytes = ByteArray(1444)
                while (-1 != fis.read(bytes).also { len = it }) {
                    fos.write(bytes, 0, len)
                }
                fis.close()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thread.start()
    }
}

fun getAppVersion(context: Context): Long {

    var version: Long = 0
    // versionCode is deprecated from API 28, and longVersionCode exists only from 28. A lookup
    // failure leaves 0.
    if (android.os.Build.VERSION.SDK_INT < 28) {
        val manager: PackageManager = context.packageManager
        try {
            val packageInfo = manager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionCode.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        val manager: PackageManager = context.packageManager
        try {
            val packageInfo = manager.getPackageInfo(context.packageName, 0)
            version = packageInfo.longVersionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return version
}

fun installAPK(file: File) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
        val uri = FileProvider.getUriForFile(
            App.mContext!!,
            "com.pelvitix.live2d.wallpaper.fileprovider",
            file
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // Grant temporary read permission to the content URI
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(
            Uri.fromFile(file),
            "application/vnd.android.package-archive"
        )
    }
    // NEW_TASK, set above, is required because this starts from the application context.
    App.mContext!!.startActivity(intent)
}
