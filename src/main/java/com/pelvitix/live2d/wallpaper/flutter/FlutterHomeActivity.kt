/*
 * Hosts the Flutter UI and answers its method-channel calls with native Android actions.
 * configureFlutterEngine registers the "live2d" platform view factory and seven method channels,
 * and each handler casts call.arguments to the shape it expects before handing off to the
 * wallpaper manager, the share-image builder, the gallery saver, the login helper or the cache
 * cleaner. The download and share paths both go through createShareImage, which inflates
 * view_share, rounds the decoded picture and may render the whole layout into a bitmap. Only the
 * "channel" call and the login channel send a reply back to Dart.
 */
package com.pelvitix.live2d.wallpaper.flutter

import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.LanguageUtils
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.hcollege.library.util.ToastUtil
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.ViewShareBinding
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.WebViewActivity
import com.pelvitix.live2d.wallpaper.utils.copyFile
import com.pelvitix.live2d.wallpaper.utils.dp
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.pelvitix.live2d.wallpaper.utils.getParentFilePath
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.openPackage
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.Utils
import com.pelvitix.live2d.wallpaper.utils.WebUtil
import com.taptap.sdk.AccessToken
import com.taptap.sdk.AccountGlobalError
import com.taptap.sdk.TapLoginHelper
import com.taptap.services.update.TapUpdate

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.OutputStream
import java.util.Locale

class FlutterHomeActivity : FlutterActivity() {

    companion object {
        const val taptapLoginCode = 1001
    }

    /**
     * Counts presses of the home button inside a two-second window; onOptionsItemSelected
     * increments it and a delayed task on handler sets it back to 0.
     */
    private var clickCount = 0


    /**
     * These channel names, like the "live2d" view type below, have to equal the strings the Dart
     * side opens, or calls never reach these handlers.
     */
    private val channel = "channel:action"
    private val setWallpaperChannel = "channel:set_wallpaper"
    private val shareWallpaperChannel = "channel:share_wallpaper"
    private val shareAIWallpaperChannel = "channel:share_ai_wallpaper"
    private val settingChannel = "channel:setting"
    private val advertiseChannel = "channel:advertise"
    private val loginChannel = "channel:login"

    /**
     * Lazy, so the manager is built on the first wallpaper call, when the activity is already
     * fully constructed.
     */
    private val wallpaperManager: AojiaoWallpaperManager by lazy {
        AojiaoWallpaperManager(this)
    }
    private val simpleAdvertisementManager: SimpleAdvertisementManager by lazy {
        SimpleAdvertisementManager(this)
    }
    /**
     * Built during construction on the main thread, so the delayed reset of clickCount runs on the
     * same thread that reads it.
     */
    private val handler = Handler()

    /**
     * Plugins are registered and every channel handler is installed here, before Dart code can
     * send calls over the engine's messenger.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        val registry = flutterEngine.platformViewsController.registry
        val binaryMessenger = flutterEngine.dartExecutor.binaryMessenger
        registry.registerViewFactory("live2d", Live2dFlutterViewFactory(binaryMessenger))
        registerSetWallpaperChannel(flutterEngine)
        registerShareWallpaperChannel(flutterEngine)
        registerShareAIWallpaperChannel(flutterEngine)
        registerSettingChannel(flutterEngine)
        registerAdvertiseChannel(flutterEngine)
        registerLoginChannel(flutterEngine)

        // General-purpose channel: the named actions run native code, and any other method name is
        // treated as an analytics event.
        MethodChannel(binaryMessenger, channel).setMethodCallHandler { call, result ->
            when (call.method) {
                "language" -> {
                    val map = call.arguments as Map<String, String>
                    // Only "zh" and "en" change the locale; any other value or a missing key does
                    // nothing.
                    when (map["langauge"]) {
                        "zh" -> {
                            LanguageUtils.applyLanguage(Locale.CHINESE, false)
                        }

                        "en" -> {
                            LanguageUtils.applyLanguage(Locale.ENGLISH, false)
                        }
                    }
                }

                "openLink" -> {
                    val map = call.arguments as Map<String, String>
                    map["url"]?.let { WebUtil.openExplorer(this, it) }
                }

                "closeActivity" -> {
                    val map = call.arguments as Map<String, String>
                    // The arguments are tracked as a "chatInfo" event before the activity
                    // finishes.
                    ThinkingAnalyticsUtil().thinkingTrackEvent("chatInfo", map)
                    finish()
                }

                "channel" -> {
                    // Replies with a fixed distribution-channel string.
                    result.success("taptap")
                }

                "openSpecialWebView" -> {
                    val map = call.arguments as Map<*, *>
                    // Dart must pass isPrivacy as a bool, because a missing key or another type
                    // fails this cast.
                    openWebview(map["isPrivacy"] as Boolean)
                }

                "installAPK" -> {
                    val filePath = call.arguments as String
                    installAPK(this, File(filePath))
                }

                "openHorcrux" -> {
                    openHorcrux()
                }

                "download" -> {
                    val map = call.arguments as Map<String, String>
                    download(map)
                }

                "TapTapUpdate" -> {
                    TapUpdate.updateGame(this) { Log.d("FlutterHomeActivity", "TapTapUpdate cancel") }
                }

                else -> {
                    // Every unlisted method name becomes the event name, and its arguments must be
                    // a string map for the cast and tracking to work.
                    val map = call.arguments as Map<String, String>
                    Log.d("FlutterHomeActivity", map.toString())
                    ThinkingAnalyticsUtil().thinkingTrackEvent(call.method, map)
                }
            }
        }
    }

    private fun installAPK(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri =
                FileProvider.getUriForFile(context, context.applicationInfo.packageName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }

    /**
     * An "image" tag builds the share image and saves it through MediaStore. Any other tag copies
     * the raw file at imageFile, and nothing happens when that key is missing.
     */
    private fun download(map: Map<String, String>) {
        val isImage = map["tag"] == "image"
        if (isImage) {
            val shareImage = createShareImage(map)
            if (shareImage != null) {
                // The id is used verbatim as the display name, with no extension added; only a
                // missing id falls back to temp.jpg.
                var fileName = map["id"]
                if (fileName == null) {
                    fileName = "temp.jpg"
                }
                if (saveBitmapToGallery(this, shareImage, fileName)) {
                    // The toast and scan use a path rebuilt from the public Pictures directory,
                    // matching the RELATIVE_PATH used on Q and later; for id "abc" it ends in
                    // Pictures/abc.
                    val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString() + File.separator + fileName
                    scanMedia(applicationContext, file)
                    ShowUtils.showToast(resources.getString(R.string.download_success) + " " + file)
                } else {
                    Log.d("FlutterHomeActivity download", "下载失败")
                    ShowUtils.showToast(resources.getString(R.string.download_failed))
                }
            }
        } else {
            val imageFile = map["imageFile"]
            imageFile?.let {
                // isImage is always false on this branch, so false is what copyFile receives.
                if (copyFile(it, getFileName(it, true), isImage)) {
                    ShowUtils.showToast(resources.getString(R.string.download_success))
                } else {
                    ShowUtils.showToast(resources.getString(R.string.download_failed))
                }
            }
        }
    }

    /**
     * 将图片保存到相册（无临时文件）
     *
     * @param context     上下文
     * @param bitmap      图片内容
     * @param fileName    保存的图片文件名（如 image.jpg）
     * @return 是否保存成功
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        // From Android Q a row is inserted into MediaStore and the JPEG is written through its
        // stream, with no temporary file. Older versions use the legacy insertImage call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val relativePath = Environment.DIRECTORY_PICTURES
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }

            val resolver: ContentResolver = context.contentResolver
            // insert returns null when the row cannot be created, which falls through to the final
            // false.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            if (uri != null) {
                var outputStream: OutputStream? = null
                try {
                    outputStream = resolver.openOutputStream(uri)
                    if (outputStream != null) {
                        // Quality 100 gives the largest JPEG; true is returned once the bytes are
                        // flushed, and the finally block still closes the stream.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    outputStream?.close()
                }
            }
        } else {
            // Android 10 以下版本
            val result: String? = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                bitmap,
                fileName,
                "description"
            )
            // insertImage returns the new item's URI string, or null when the insert fails.
            return !result.isNullOrEmpty()
        }
        // Reached on Q and later when the insert gave no URI, the stream could not be opened, or
        // writing threw.
        return false
    }

    /**
     * 添加文件到系统媒体库
     */
    fun scanMedia(context: Context, filePath: String) {
        // Asks the media scanner to index one path; a null MIME type lets the scanner infer it,
        // and the completion callback is empty.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(filePath), null
        ) { _, _ ->
        }
    }

    private fun openWebview(isPrivacy: Boolean) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("isPrivacy", isPrivacy)
        startActivity(intent)
    }

    /**
     * Handles only "taptapLogin". The Dart side receives the openid string on success and false on
     * cancel or error, so it must accept either type.
     */
    private fun registerLoginChannel(flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, loginChannel).setMethodCallHandler { call, result ->
            if (call.method == "taptapLogin") {
                this.taptapLoginOnly(object : TapLoginResultCallback {
                    override fun onLoginSuccess(openId: String) {
                        result.success(openId)
                    }

                    override fun onLoginCancel() {
                        result.success(false)
                    }

                    override fun onLoginError(errorMessage: String) {
                        result.success(false)
                    }

                })
            }
        }
    }

    /**
     * Narrows the SDK's login callback to the three outcomes the login channel turns into a reply.
     */
    interface TapLoginResultCallback {
        fun onLoginSuccess(openId: String)
        fun onLoginCancel()
        fun onLoginError(errorMessage: String)
    }

    /**
     * 注册TapTap登录事件处理双方法
     */
    private fun taptapLoginOnly(resultCallback: TapLoginResultCallback) {
        // The callback is registered again on each login, before startTapLogin, so the outcome of
        // this attempt reaches this call's resultCallback.
        TapLoginHelper.registerLoginCallback(object : TapLoginHelper.TapLoginResultCallback {
            override fun onLoginSuccess(token: AccessToken) {
                Log.d("taptapLoginOnly", "TapTap authorization succeed")
                val currentProfile = TapLoginHelper.getCurrentProfile()
                Log.d("taptapLoginOnly", currentProfile.toJsonString())
                // The Dart reply is sent first, and then the openid is stored in
                // MyPreferenceUtil.OPEN_ID, where shareWallpaper later reads it for its analytics
                // event.
                val openId = currentProfile.openid
                resultCallback.onLoginSuccess(openId)
                MyPreferenceUtil.OPEN_ID = openId
                ThinkingAnalyticsUtil().thinkingTrackEvent(
                    "Login",
                    mapOf("profile" to currentProfile.toJsonString(), "source" to "taptap")
                )
            }

            override fun onLoginCancel() {
                Log.d("taptapLoginOnly", "TapTap authorization cancelled")
                resultCallback.onLoginCancel()
            }

            override fun onLoginError(globalError: AccountGlobalError) {
                Log.d(
                    "taptapLoginOnly",
                    "TapTap authorization failed. cause: " + globalError.message
                )
                // A null error message is passed on as an empty string.
                resultCallback.onLoginError(globalError.message ?: "")
            }
        })
        TapLoginHelper.startTapLogin(this, "public_profile")
    }

    /**
     * Tries the first package, then the second, and opens a web page only if both attempts throw.
     * The explicit start runs only when the package's launcher didn't open it.
     */
    private fun openHorcrux() {
        try {
            // If openPackage reports false, an explicit ACTION_MAIN intent for the named activity
            // is started; when that activity is missing, startActivity throws and control moves to
            // the catch.
            val opened = openPackage(this, "com.pelvitix.hcollege.feiyu")
            val intent = Intent(Intent.ACTION_MAIN)
            intent.component = ComponentName("com.pelvitix.hcollege.feiyu", "org.cocos2dx.lua.AppActivity")
            if (!opened) startActivity(intent)
        } catch (e: Exception) {
            try {
                val opened = openPackage(this, "com.pelvitix.hcollege.bilibili")
                val intent = Intent(Intent.ACTION_MAIN)
                intent.component = ComponentName("com.pelvitix.hcollege.bilibili", "org.cocos2dx.lua.AppActivity")
                if (!opened) startActivity(intent)
            } catch (e: Exception) {
                WebUtil.openExplorer(this, "https://www.game-site.example");
            }
        }
    }

    /**
     * The tag chooses the wallpaper manager method, and unknown tags are ignored. No reply is sent
     * either way.
     */
    private fun registerSetWallpaperChannel(flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, setWallpaperChannel)
            .setMethodCallHandler { call, result ->
                if (call.method == "setWallpaper") {
                    val map = call.arguments as Map<String, String>
                    when (map["tag"]) {
                        "image" -> wallpaperManager.chooseModeDialog(map)
                        "video" -> wallpaperManager.setVideoWallpaper(map)
                        "live2d" -> wallpaperManager.setLive2dWallpaper(map)
                    }
                }
            }
    }

    private fun registerShareWallpaperChannel(flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, shareWallpaperChannel)
            .setMethodCallHandler { call, result ->
                if (call.method == "shareWallpaper") {
                    val map = call.arguments as Map<String, String>
                    showShareDialog(map)
                }
            }
    }

    private fun registerShareAIWallpaperChannel(flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, shareAIWallpaperChannel)
            .setMethodCallHandler { call, result ->
                if (call.method == "share") {
                    val map = call.arguments as Map<String, String>
                    // A missing imageFile key makes the call do nothing.
                    map["imageFile"]?.let { shareWallpaper(it) }
                }
            }
    }

    private fun registerSettingChannel(flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, settingChannel)
            .setMethodCallHandler { call, result ->
                if (call.method == "clearCache") {
                    clean()
                }
            }
    }

    private fun registerAdvertiseChannel(flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, advertiseChannel)
            .setMethodCallHandler { call, result ->
                if (call.method == "showSplashAd") {
                    // loadAd and showAd are called one right after the other on the main thread.
                    simpleAdvertisementManager.loadAd()
                    simpleAdvertisementManager.showAd()
                }
            }
    }

    /**
     * Builds a fixed "co-created" card from a local image, renders it at screen size and shares
     * it. The loading UI is hidden and the analytics event, carrying the stored openid, is sent
     * after the try block.
     */
    private fun shareWallpaper(imageFile: String) {
        ShowUtils.showLoadingUI(this, resources.getString(R.string.sharing))
        try {
            // FileInputStream throws FileNotFoundException for a missing file, and an undecodable
            // file gives a null bitmap that is turned into the same exception, so both end in the
            // same toast.
            val bitmap = FileInputStream(imageFile).use { BitmapFactory.decodeStream(it) }
                ?: throw FileNotFoundException(imageFile)
            val view = View.inflate(App.mContext, R.layout.view_share, null)
            val bindingShare = ViewShareBinding.bind(view)
            // The corner radius is 20 run through dp(), and the rounded copy is only shown inside
            // the card.
            val roundCornerBitmap = bitmap.toRoundCornerImage(20.dp())
            bindingShare.ivPic.setImageBitmap(roundCornerBitmap)
            bindingShare.tvStatus.text = "玩家共创"
            bindingShare.tvContent.text = "该作品由玩家和傲娇AI共同创造"
            val shareBitmap = createBitmap(view, Live2DMgr.getScreenWidth(), Live2DMgr.getScreenHeight())
            ShareUtil.shareBitmap(this, "-1", "玩家共创", shareBitmap, "该作品由玩家和傲娇AI共同创造")
        } catch (e: FileNotFoundException) {
            ShowUtils.showToast("文件不存在")
        }
        ShowUtils.hideLoadingUi()
        ThinkingAnalyticsUtil().thinkingTrackEvent("ClickShareAI", mapOf("uuid" to MyPreferenceUtil.OPEN_ID))

    }

    /**
     * When isMember is anything other than "0", the decoded image is returned as is, not the
     * rounded one. Only "0" gets the full card rendered from the layout at screen size. An image
     * that can't be decoded gives null.
     */
    private fun createShareImage(map: Map<String, String>): Bitmap? {
        // The tag sets the status text and its visibility, and any other tag keeps the layout's
        // defaults. rolename may be null, which leaves the information text empty.
        val view = View.inflate(this, R.layout.view_share, null)
        val bindingShare = ViewShareBinding.bind(view)
        when (map["tag"]) {
            "live2d" -> {
                bindingShare.vText.visibility = View.VISIBLE
                bindingShare.tvStatus.visibility = View.VISIBLE
                bindingShare.tvStatus.text = getString(R.string.share_live2d)
            }

            "video" -> {
                bindingShare.vText.visibility = View.VISIBLE
                bindingShare.tvStatus.visibility = View.VISIBLE
                bindingShare.tvStatus.text = getString(R.string.share_video)
            }

            "image" -> {
                bindingShare.vText.visibility = View.GONE
                bindingShare.tvStatus.visibility = View.GONE
            }
        }
        bindingShare.tvInformation.text = map["rolename"]
        bindingShare.tvContent.text = getString(R.string.share_text)
        // A missing imageFile becomes an empty path, which decodeFile cannot read, so the method
        // returns null.
        var bitmap = BitmapFactory.decodeFile(map["imageFile"] ?: "") ?: return null
        val roundCornerBitmap = bitmap.toRoundCornerImage(20.dp())
        bindingShare.ivPic.setImageBitmap(roundCornerBitmap)
        if (map["isMember"] == "0") {
            // Renders the filled layout at the screen size reported by Live2DMgr, replacing the
            // plain decoded image.
            bitmap = createBitmap(view, Live2DMgr.getScreenWidth(), Live2DMgr.getScreenHeight())
        }
        return bitmap
    }

    /**
     * Sharing is refused with a hint when none of the three checked apps is installed, and a null
     * share image ends the call silently.
     */
    private fun showShareDialog(map: Map<String, String>) {
        val isQQInstalled = Utils.isQQInstalled(this)
        val isWeChatInstalled = Utils.isWeChatInstalled(this)
        val isWeiboInstalled = Utils.isWeiboInstalled(this)
        if (!isWeiboInstalled && !isQQInstalled && !isWeChatInstalled) {
            ToastUtil.showToast(this, R.string.share_unable_hint, true)
            return
        }

        val shareImage = createShareImage(map) ?: return
        // rolename serves as both title and text, and either may be null.
        ShareUtil.shareBitmap(this.activity, "-1", map["rolename"], shareImage, map["rolename"])
    }

    /**
     * Renders a detached view offscreen. EXACTLY specs force the measured size to width by height
     * whatever the layout params say, and layout must run before draw or the inflated view has
     * zero size. A 1080 by 2340 screen gives a bitmap of 1080 × 2340 × 4 = 10,108,800 bytes.
     */
    private fun createBitmap(v: View, width: Int, height: Int): Bitmap {
        v.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )

        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE) //设置保存图片的背景色，若无此句则是黑色的背景
        v.draw(canvas)
        return bitmap
    }


    /**
     * Returns a same-size ARGB copy with rounded corners. A rounded rectangle is drawn as a mask,
     * then SRC_IN keeps the source pixels only where the mask was drawn, so the corners stay
     * transparent.
     */
    private fun Bitmap.toRoundCornerImage(roundPx: Int): Bitmap {
        val width: Int = this.width
        val height: Int = this.height
        val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val paint = Paint()
        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        // Starts from fully transparent pixels, so nothing shows outside the mask.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        canvas.drawRoundRect(rectF, roundPx.toFloat(), roundPx.toFloat(), paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The same rect is used as source and destination, so the image is copied one to one with
        // no scaling.
        canvas.drawBitmap(this, rect, rect, paint)
        return outputBitmap
    }

    /**
     * Runs synchronously on the main thread between showing and hiding the loading UI, so the
     * toast appears only after deletion finishes.
     */
    private fun clean() {
        ShowUtils.showLoadingUI(this, getString(R.string.Cleaning))
        deleteAllFiles(File(cacheDir.toString()))
        ShowUtils.hideLoadingUi()
        ShowUtils.showToast(getString(R.string.clean_success))
    }

    /**
     * Recursively deletes the cache contents but skips the entry the current wallpaper mode uses
     * and the directory named image_manager_disk_cache. Mode 1 keeps the parent of
     * CURRENT_VIDEO_PATH, mode 2 keeps the parent of CURRENT_IMG_PATH, and mode 0 keeps
     * cacheDir/first model name, or the video parent when there are no model names. Any other mode
     * gives "", so nothing is kept except the image cache.
     */
    private fun deleteAllFiles(root: File) {
        val files = root.listFiles()
        val pagFile = getParentFilePath(MyPreferenceUtil.CURRENT_VIDEO_PATH)
        val imgFile = getParentFilePath(MyPreferenceUtil.CURRENT_IMG_PATH)
        val live2dFile =
            if (MyPreferenceUtil.WALLPAPER_LAUNCH_MODE == 0) {
                if(Live2DMgr.getInstance().modelsFileName!=null){
                    val filePath = Live2DMgr.getInstance().modelsFileName[0]
                    cacheDir.toString() + "/" + filePath
                }else{
                    pagFile
                }
            } else {
                ""
            }
        val currentFile = when(MyPreferenceUtil.WALLPAPER_LAUNCH_MODE){
            1-> pagFile
            2-> imgFile
            else -> live2dFile
        }
        if (files != null) {
            for (pf in files) {
                // Paths are matched as exact strings at every level. A directory that still holds
                // the kept entry survives because File.delete returns false for a non-empty
                // directory.
                if (pf.path != currentFile&&pf.path!=cacheDir.toString()+"/image_manager_disk_cache") {
                    if (pf.isDirectory) {
                        deleteAllFiles(pf)
                        try {
                            pf.delete()
                        } catch (e: Exception) {
                        }
                    } else {
                        if (pf.exists()) {
                            // For a plain file, listFiles returns null, so this recursive call
                            // deletes nothing.
                            deleteAllFiles(pf)
                            try {
                                pf.delete()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Two presses of home within two seconds finish the activity. A first press at 0 s shows a
     * toast and schedules a reset at 2 s, so a press at 1 s exits, while a press at 2.5 s counts
     * as a first press again.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            clickCount++
            if (clickCount == 2) {
                finish()
            } else {
                ShowUtils.showToast("再次点击退出")
                handler.postDelayed({
                    clickCount = 0
                }, 2000)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
