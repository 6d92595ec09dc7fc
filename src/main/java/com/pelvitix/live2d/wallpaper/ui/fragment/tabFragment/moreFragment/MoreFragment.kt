/*
 * Runs the settings screen: info pages, feedback, cache cleaning, the version check and in-app
 * update, login state, and audio and push switches. The login, audio and push states live in
 * MyPreferenceUtil, and both init and onResume redraw their icons from those values. Version
 * checks go through MoreVM, and the isUpdateClick flag decides how the observer answers: a dialog
 * or toast after a tap, or only the red dot after the silent check in init. Accepting an update
 * calls upgradeApp, which downloads into the folder held in the top-level path and installs the
 * file. The permission callback rebuilds the same file name from path and apkPath.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.FragmentMoreBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.ui.activity.WebViewActivity
import com.pelvitix.live2d.wallpaper.ui.activity.feedback.FeedbackActivity
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment
import com.pelvitix.live2d.wallpaper.ui.customView.AboutUsDialog
import com.pelvitix.live2d.wallpaper.ui.customView.CheckVersionDialog
import com.pelvitix.live2d.wallpaper.utils.CHANNEL
import com.pelvitix.live2d.wallpaper.utils.IMAGE_MODE
import com.pelvitix.live2d.wallpaper.utils.LIVE2D_MODE
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.VIDEO_MODE
import com.pelvitix.live2d.wallpaper.utils.WebUtil
import com.pelvitix.live2d.wallpaper.utils.clickNoRepeat
import com.pelvitix.live2d.wallpaper.utils.getAppVersion
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.pelvitix.live2d.wallpaper.utils.getParentFilePath
import com.pelvitix.live2d.wallpaper.utils.installAPK
import com.pelvitix.live2d.wallpaper.utils.openPackage
import com.tapsdk.bootstrap.account.TDSUser
import java.io.File

/**
 * Shared by the permission callback in init and by upgradeApp. path is set in init to the cache
 * apk folder, apkPath is set when the update dialog opens, and the file to install is
 * path/getFileName(apkPath, true).
 */
var path = ""
var apkPath = ""

class MoreFragment : BaseVmFragment<FragmentMoreBinding>() {
    private var moreVm: MoreVM? = null
    override fun onClick() {
        super.onClick()
        binding.vAboutUs.clickNoRepeat {
            AboutUsDialog(requireActivity()) {
                // The dialog's callback puts a fixed plain-text value on the clipboard and
                // confirms with a toast.
                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("QQGroup", "100000000")
                clipboard.setPrimaryClip(mClipData)
                ShowUtils.showToast(getString(R.string.copy_success))
            }.showDialog()
        }
        binding.vAgreement.setOnClickListener {
            // Agreement and privacy both open WebViewActivity; only the isPrivacy extra tells them
            // apart.
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("isPrivacy", false)
            activity?.startActivity(intent)
        }
        binding.vFeedback.setOnClickListener {
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }
        binding.vProblem.setOnClickListener {

        }
        binding.vSecret.setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("isPrivacy", true)
            activity?.startActivity(intent)
        }

        binding.vSoul.setOnClickListener {
            HSdkLog.i("on Horcrux Click!!!!!!")
            // Fallback chain: call openPackage on the first package, and if it returns false,
            // start that package's activity by explicit component. Any exception moves to the
            // second package, tried the same way, and an exception there opens a web page instead.
            try {
                val opened = openPackage(requireContext(), "com.pelvitix.hcollege.feiyu")
                val intent = Intent(Intent.ACTION_MAIN)
                intent.component =
                    ComponentName("com.pelvitix.hcollege.feiyu", "org.cocos2dx.lua.AppActivity")
                if (!opened) startActivity(intent)
            }catch (e: Exception){
                try {
                    val opened = openPackage(requireContext(), "com.pelvitix.hcollege.bilibili")
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.component =
                        ComponentName("com.pelvitix.hcollege.bilibili", "org.cocos2dx.lua.AppActivity")
                    if (!opened) startActivity(intent)
                } catch (e: Exception) {
                    WebUtil.openExplorer(requireContext(),"https://www.homepage.example")
                }
            }
            // The event is recorded after the launch attempt, whichever branch ran.
            val map = mapOf("click" to "Horcrux")
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickHorcrux", map)
        }
        binding.vClean.setOnClickListener {
            clean()
        }
        binding.vCheckVersion.setOnClickListener {
            // Marks the next version result as requested by the user, so the observer shows a
            // dialog or a toast instead of only the dot.
            isUpdateClick = true
            moreVm?.getVersion()
        }
        binding.vLogin.setOnClickListener {
            // An empty OPEN_ID counts as logged out, so the button leads to LoginActivity;
            // otherwise it logs out at once.
            if (MyPreferenceUtil.OPEN_ID == "") {
                startActivity(Intent(activity, LoginActivity::class.java))
            } else {
                showLoading()
                taptapLogout()
            }

        }
        binding.vAudio.setOnClickListener {
            // The stored flag is flipped first, and the icons and label are then drawn from its
            // new value.
            MyPreferenceUtil.OPEN_AUDIO = !MyPreferenceUtil.OPEN_AUDIO
            if(MyPreferenceUtil.OPEN_AUDIO){
                binding.ivAudio.visibility = View.VISIBLE
                binding.ivAudioClose.visibility = View.GONE
                binding.tvAudio.text = getString(R.string.AudioOpen)
                ThinkingAnalyticsUtil().thinkingTrackEvent("openAudio", mapOf("FromMore" to "更多"))
            }else{
                binding.ivAudio.visibility = View.GONE
                binding.ivAudioClose.visibility = View.VISIBLE
                binding.tvAudio.text = getString(R.string.AudioClose)
                ThinkingAnalyticsUtil().thinkingTrackEvent("closeAudio", mapOf("FromMore" to "更多"))
            }

        }
        binding.vPush.setOnClickListener {
            MyPreferenceUtil.IS_PUSH = !MyPreferenceUtil.IS_PUSH
            if(MyPreferenceUtil.IS_PUSH){
                binding.ivPush.visibility = View.VISIBLE
                binding.ivPushClose.visibility = View.GONE
                ThinkingAnalyticsUtil().thinkingTrackEvent("PushOpen", mapOf("FromMore" to "更多"))
            }else{
                binding.ivPush.visibility = View.GONE
                binding.ivPushClose.visibility = View.VISIBLE
                ThinkingAnalyticsUtil().thinkingTrackEvent("PushClose", mapOf("FromMore" to "更多"))
            }
        }

        binding.vFollow.setOnClickListener {
            // The same address is recorded in the event and then opened with an ACTION_VIEW
            // intent.
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickFollow", mapOf("jumpUrl" to "https://follow.example/dynamic"))
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse("https://follow.example/dynamic")
            startActivity(intent)
        }


    }
    private fun taptapLogout() {
        // Clearing OPEN_ID is what the login button and onResume later read as logged out.
        TDSUser.logOut()
        ShowUtils.showToast("退出登录成功")
        MyPreferenceUtil.OPEN_ID = ""
        binding.ivLogin.setBackgroundResource(R.mipmap.ic_login)
        binding.tvLogin.text = getString(R.string.login)
        dismissLoading()
    }

    private fun clean() {
        // Deletion runs synchronously inside the click handler, between showing and dismissing the
        // loading view.
        showLoading(getString(R.string.Cleaning))
        deleteAllFiles(File(requireActivity().cacheDir.toString()))
        dismissLoading()
        ShowUtils.showToast(getString(R.string.clean_success))
    }

    private fun deleteAllFiles(root: File) {
        // listFiles gives null for a non-directory or on an I/O error, and then nothing is
        // deleted. The kept paths are recomputed at every level of the recursion.
        val files: Array<File>? = root.listFiles()
        var pathVideo: String? = getParentFilePath(MyPreferenceUtil.CURRENT_VIDEO_PATH)
        var pathImg: String? = getParentFilePath(MyPreferenceUtil.CURRENT_IMG_PATH)
        // pathL2D is set only in LIVE2D_MODE. It holds the first model file name under cacheDir,
        // or pathVideo when no model names are loaded; in every other mode it is empty.
        var pathL2D = if(MyPreferenceUtil.WALLPAPER_LAUNCH_MODE == LIVE2D_MODE){
            if (Live2DMgr.getInstance().modelsFileName!=null) {
                "${requireActivity().cacheDir}/${Live2DMgr.getInstance().modelsFileName[0]}"
            } else pathVideo
        } else ""
        // the folder of the wallpaper currently in use is kept
        var wallpaperModePath = when(MyPreferenceUtil.WALLPAPER_LAUNCH_MODE){
            // An unlisted mode falls to pathL2D, which is then empty, so only the image cache
            // folder is spared. For example, IMAGE_MODE spares pathImg and
            // image_manager_disk_cache.
            LIVE2D_MODE -> pathL2D
            VIDEO_MODE -> pathVideo
            IMAGE_MODE -> pathImg
            else -> pathL2D
        }

        if(files!=null) {
            for (file in files) {
                // Matching is by exact path string at every depth, and a matched entry is neither
                // entered nor deleted.
                if (file.path != wallpaperModePath&&file.path!= "${requireActivity().cacheDir}/image_manager_disk_cache") {
                    if (file.isDirectory) {
                        deleteAllFiles(file) // 递规的方式删除文件夹
                        // This succeeds only once the directory has been emptied. If a kept entry
                        // is still inside, delete returns false and the directory stays, and
                        // errors are ignored so cleaning goes on.
                        try {
                            file.delete() // 删除目录本身
                        } catch (_: Exception) {
                        }
                    } else {
                        if (file.exists()) { // 判断是否存在
                            // listFiles on a plain file returns null, so this call does nothing,
                            // and only the delete below has an effect.
                            deleteAllFiles(file)
                            try {
                                file.delete()
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * False for silent checks and true after the check-version tap; init and onResume reset it.
     */
    private var isUpdateClick = false
    /**
     * Assigned only in the version observer before the dialog is shown. upgradeApp's callbacks use
     * it, so upgradeApp must only run after that point.
     */
    private lateinit var dialog: CheckVersionDialog
    private var activityResultLauncher: ActivityResultLauncher<String>? = null
    override fun init(savedInstanceState: Bundle?) {
        binding.vm = moreVm
        path = mContext.cacheDir.toString() + "/apk"
        /*注册协议*/
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (it) {
                installAPK(File(path + "/" + getFileName(apkPath, true)))
            } else {
                ShowUtils.showToast(getString(R.string.permission_update_text))
            }
        }

        // Silent check at startup: a newer version only shows ivPoint.
        isUpdateClick = false
        moreVm?.getVersion()
        // For this one channel value, the entry, its icon and its label are hidden.
        if (CHANNEL == "huawei") {
            binding.vSoul.visibility = View.GONE
            binding.imageView11.visibility = View.GONE
            binding.tvSoul.visibility = View.GONE
        }

        if (MyPreferenceUtil.OPEN_ID == ""){
            binding.ivLogin.setBackgroundResource(R.mipmap.ic_login)
            binding.tvLogin.text = getString(R.string.login)
        }else{
            binding.ivLogin.setBackgroundResource(R.mipmap.ic_logout)
            binding.tvLogin.text = getString(R.string.logout)
        }

        binding.tvAudio.visibility = View.VISIBLE
        binding.vAudio.visibility = View.VISIBLE
        if(MyPreferenceUtil.OPEN_AUDIO){
            binding.ivAudio.visibility = View.VISIBLE
            binding.ivAudioClose.visibility = View.GONE
            binding.tvAudio.text = getString(R.string.AudioOpen)
        }else{
            binding.ivAudio.visibility = View.GONE
            binding.ivAudioClose.visibility = View.VISIBLE
            binding.tvAudio.text = getString(R.string.AudioClose)
        }

    }

    override fun onResume() {
        super.onResume()
        binding.tvAudio.visibility = View.VISIBLE
        binding.vAudio.visibility = View.VISIBLE
        // Redraws from preferences, since the login, audio and push states may have changed while
        // the fragment was not resumed. A pending check flag is also cleared, so a later result is
        // treated as silent.
        isUpdateClick = false
        if (MyPreferenceUtil.OPEN_ID == ""){
            binding.ivLogin.setBackgroundResource(R.mipmap.ic_login)
            binding.tvLogin.text = getString(R.string.login)
        }else{
            binding.ivLogin.setBackgroundResource(R.mipmap.ic_logout)
            binding.tvLogin.text = getString(R.string.logout)
        }
        if(MyPreferenceUtil.OPEN_AUDIO){
            binding.ivAudio.visibility = View.VISIBLE
            binding.ivAudioClose.visibility = View.GONE
            binding.tvAudio.text = getString(R.string.AudioOpen)
        }else{
            binding.ivAudio.visibility = View.GONE
            binding.ivAudioClose.visibility = View.VISIBLE
            binding.tvAudio.text = getString(R.string.AudioClose)
        }
        if(MyPreferenceUtil.IS_PUSH){
            binding.ivPush.visibility = View.VISIBLE
            binding.ivPushClose.visibility = View.GONE
        }else{
            binding.ivPush.visibility = View.GONE
            binding.ivPushClose.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_more
    }

    override fun getTAG(): String {
        return "MoreFragment"
    }

    override fun initFragmentViewModel() {
        moreVm = getActivityViewModel(MoreVM::class.java)
    }

    override fun observe() {
        // LiveData also hands its latest value to this observer when observation starts, not only
        // after a new fetch.
        moreVm?.mVersionEntity?.observe(this) {
            Log.d(getTAG(), "observe: ${it}")
            context?.let { context ->
                val appVersion = getAppVersion(context)
                // Example: versionCode 12 against an installed 11 opens the dialog when
                // isUpdateClick is true, and only shows the dot when it is false. 11 against 11
                // hides the dot and shows a toast only after a tap.
                if (it.versionCode > appVersion) {
                    if (isUpdateClick) {
                        apkPath = it.apkPath
                        // isFocus goes to both the dialog and upgradeApp, where it keeps the
                        // dialog open after the download.
                        dialog = CheckVersionDialog(mContext, it.isFocus) {
                            upgradeApp(it.apkPath, it.isFocus)
                        }
                        dialog.showDialog()

                    } else {
                        binding.ivPoint.visibility = View.VISIBLE
                    }
                } else {
                    binding.ivPoint.visibility = View.GONE
                    if (isUpdateClick) {
                        ShowUtils.showToast(getString(R.string.no_new))
                    }
                }
            }
        }
        // Any error dismisses the loading view; the toast appears only when the error has a
        // message.
        moreVm?.errorLiveData?.observe(this) {
            dismissLoading()
            if (it.message != null) {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Downloads apkPath into the path folder and reports progress to dialog, which must already
     * exist. On completion the dialog closes only when isFocus is false, and then
     * path/getFileName(apkPath, true) is installed.
     */
    fun upgradeApp(apkPath: String, isFocus: Boolean) {
        AssetsMgr.getInstance()
            .downloadApk(apkPath, path, object : AssetsMgr.SimpleAssetsAdapter() {
                override fun onComplete() {
                    dialog.setProgress(100)
                    if(!isFocus){
                        dialog.dismiss()
                    }
                    installAPK(File(path + "/" + getFileName(apkPath, true)))
                }

                override fun onProgress(p: Int) {
                    dialog.setProgress(p)
                }
            })
    }

    override fun refreshData() {

    }
}
