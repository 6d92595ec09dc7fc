/*
 * A "More" tab whose onClick override wires each row to an action. Rows open an about dialog that
 * can copy a group number, a feedback activity, agreement and privacy pages, and a companion app
 * or its website. The clean row wipes the app cache. The wipe walks the cache directory
 * recursively and keeps two entries: the directory the current wallpaper mode uses and the image
 * disk cache directory.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.FragmentMoreBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.feedback.FeedbackActivity
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment
import com.pelvitix.live2d.wallpaper.ui.customView.AboutUsDialog
import com.pelvitix.live2d.wallpaper.utils.IMAGE_MODE
import com.pelvitix.live2d.wallpaper.utils.LIVE2D_MODE
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.WebUtil
import com.pelvitix.live2d.wallpaper.utils.checkPackInfo
import com.pelvitix.live2d.wallpaper.utils.clickNoRepeat
import com.pelvitix.live2d.wallpaper.utils.getParentFilePath
import com.pelvitix.live2d.wallpaper.utils.openPackage
import java.io.File

class MoreFragment : BaseVmFragment<FragmentMoreBinding>() {
    override fun init(savedInstanceState: Bundle?) {

    }

    override fun refreshData() {

    }

    /**
     * Deletion runs synchronously inside the click handler, between the loading call and its
     * dismissal, and the success toast is shown whatever individual deletes returned.
     */
    private fun clean() {
        //执行清理命令
        showLoading("清理中，请稍后。。。")
        deleteAllFiles(File(requireActivity().cacheDir.toString()))
        dismissLoading()
        ShowUtils.showToast("清理成功")
    }

    /**
     * 删除指定路径的文件下所有文件
     */
    private fun deleteAllFiles(root: File) {
        // listFiles returns null for a plain file or an unreadable directory, so the recursive
        // call on a file does nothing before that file is deleted.
        val files: Array<File?>? = root.listFiles()
        var parentPath =
            getParentFilePath(MyPreferenceUtil.CURRENT_VIDEO_PATH)
        val imgPath = getParentFilePath(MyPreferenceUtil.CURRENT_IMG_PATH)
        // Reading index 0 needs at least one model file name; for a name such as "foo" the kept
        // path becomes "<cacheDir>/foo".
        val name = Live2DMgr.getInstance().modelsFileName[0]
        val cubismPath = "${requireActivity().cacheDir}/$name"
        // 保留当前壁纸所用的目录
        when (MyPreferenceUtil.WALLPAPER_LAUNCH_MODE) {
            LIVE2D_MODE -> {
                parentPath = cubismPath
            }

            IMAGE_MODE -> {
                parentPath = imgPath
            }
        }
        if (files != null) {
            for (f in files) {
                // Paths are compared as exact strings at every level of recursion, so only an
                // entry whose path equals one of the two kept paths survives, along with
                // everything under it.
                if (f?.path != parentPath &&
                    f?.path != "${requireActivity().cacheDir}/image_manager_disk_cache"
                ) {
                    f?.apply {
                        if (isDirectory) {
                            deleteAllFiles(this)
                            // A directory is emptied first, because delete() only removes an empty
                            // directory; a failed delete is ignored.
                            try {
                                delete()
                            } catch (ignore: Exception) {
                            }
                        } else {
                            if (exists()) {
                                deleteAllFiles(this)
                                try {
                                    delete()
                                } catch (ignore: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick() {
        super.onClick()
        binding.vAboutUs.clickNoRepeat {
            // The about dialog's callback puts a fixed number on the clipboard under the "QQGroup"
            // label and confirms with a toast.
            AboutUsDialog(requireActivity()) {
                val clip = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(
                    ClipData.newPlainText(
                        "QQGroup",
                        "100000000"
                    )
                )
                ShowUtils.showToast("复制成功")
            }.showDialog()
        }
        binding.vAgreement.setOnClickListener {
            WebUtil.openExplorer(requireContext(), "https://docs-site.example/permission.html")
        }
        binding.vFeedback.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    FeedbackActivity::class.java
                )
            )
        }
        binding.vProblem.setOnClickListener {

        }
        binding.vSecret.setOnClickListener {
            WebUtil.openExplorer(requireContext(), "https://docs-site.example/privacy.html")
        }
        binding.vSoul.setOnClickListener {
            HSdkLog.i("on Horcrux Click!!!!!!")
            // The app is opened if installed, otherwise the site is opened. The explicit
            // ACTION_MAIN launch below is tried unless the app was opened, and a missing activity
            // is ignored.
            var opened = false
            if (checkPackInfo(requireContext(), "com.pelvitix.hcollege.feiyu")) {
                opened = openPackage(requireContext(), "com.pelvitix.hcollege.feiyu")
            } else {
                WebUtil.openExplorer(requireContext(), "https://www.portal-site.example")
            }
            val i = Intent(Intent.ACTION_MAIN)
            i.component =
                ComponentName("com.pelvitix.hcollege.feiyu", "org.cocos2dx.lua.AppActivity")
            try {
                // If opening the installed app reported failure, or the app is absent and the site
                // was opened, the explicit launch is still tried.
                if (!opened) startActivity(i)
            } catch (ignore: ActivityNotFoundException) {
            }
            // The click is tracked for analytics on every tap, whichever launch path ran.
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickHorcrux", mapOf("click" to "Horcrux"))
        }
        binding.vClean.setOnClickListener {
            clean()
        }
    }


    override fun getLayoutId() = R.layout.fragment_more


    override fun getTAG() = "MoreFragment"
}
