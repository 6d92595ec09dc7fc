/*
 * Shows one tab of wallpapers in a two-column grid, either a server list for a main tag and tag or
 * the user's favorites, and opens the tapped item in WallpaperDetailActivity. initFragment reads
 * the arguments that newInstance wrote, builds the adapter and calls fetchData. The view model
 * answers through LiveData: for normal lists the wallpaper result first triggers an advertisement
 * request, and the ad reply splices ads into the list before the adapter is filled. A tap runs
 * setModel, which configures Live2DMgr, then preparePreview, which downloads the item's assets
 * into the cache and calls preview. The top-level isLoadingLive2d, the companion hasPrepareView
 * and the global allItemList are shared beyond one instance, and the repository builds favorites
 * by filtering allItemList.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.AdvertiseItem
import com.pelvitix.live2d.wallpaper.data.model.FileInfoEntity
import com.pelvitix.live2d.wallpaper.data.model.HomeTypes
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.databinding.FragmentCommonListBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.live2d.common.utils.WallpaperUtils
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.WallpaperDetailActivity
import com.pelvitix.live2d.wallpaper.ui.adpter.WallpaperItemAdapter
import com.pelvitix.live2d.wallpaper.ui.base.LazyVmFragment
import com.pelvitix.live2d.wallpaper.ui.base.LoadingDismissListener
import com.pelvitix.live2d.wallpaper.utils.allItemList
import com.pelvitix.live2d.wallpaper.utils.checkPackInfo
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil

/**
 * Top-level, so one value is shared by all instances; preview sets it to true when it opens an
 * item tagged live2d.
 */
var isLoadingLive2d = false

class CommonWallpaperList : LazyVmFragment<FragmentCommonListBinding>() {
    private var pageNum = 1
    private var mTag: String? = null
    private var mainTag: String? = null
    /**
     * Chooses the data source: true loads the server list for mainTag and mTag, false loads
     * favorites for the stored OPEN_ID; every observer, refresh and fetch path branches on it.
     */
    private var isNormalWallpaper = false
    /**
     * The list that tap positions index into; after the ad observer runs it also holds the ads, so
     * its positions match the adapter's rows.
     */
    private var mList = arrayListOf<Live2DItem>()
    /**
     * Only the adapter's initial, empty backing list; later data reaches the adapter through
     * setNewData.
     */
    private var currentList = arrayListOf<Live2DItem>()
    /**
     * Kept so the asynchronous asset callback and preview can build cache paths and intents; it is
     * refreshed in onResume while the fragment is added.
     */
    private var fragmentContext: Context? = null

    private lateinit var adapter: WallpaperItemAdapter
    private var commonWallpaperVM: CommonWallpaperVM? = null

    override fun initFragmentViewModel() {
        commonWallpaperVM = CommonWallpaperVM()
    }

    override fun observe() {
        showLoading()
        // Results for another tag, or any result in a favorites fragment, are ignored. The adapter
        // is not filled here: the list waits in mList until the advertisement reply arrives.
        commonWallpaperVM?.mWallpaperList?.observe(this) {
            if (it.tag == mTag && isNormalWallpaper) {
                mList = it.list
                // The Recommend/all list is published globally because
                // CommonWallpaperRepo.getFavorList builds favorites by filtering it, so favorites
                // stay empty until this list has loaded.
                if (it.tag == "all" && it.mainTag == HomeTypes.Recommend.value) {
                    allItemList = mList
                }
                commonWallpaperVM?.getAdvertisementList()
            }
        }
        // Replacing rather than inserting keeps mList the same length. Example: 30 wallpapers and
        // ads [A, B] put A at index 5, B at 15 and A again at 25 as the counter wraps. Indices
        // below 5 give a negative remainder and are never replaced, and an empty ad list leaves
        // every item in place.
        commonWallpaperVM?.mAdvertisementList?.observe(this){
            val targetList = arrayListOf<Live2DItem>()
            var adInsertCnt = 0
            // 从下标5开始，每隔10个位置用广告替换原元素
            mList.forEachIndexed { index, item ->
                if ((index - 5) % 10 == 0 && it!!.list.isNotEmpty()) {
                    targetList.add(it!!.list[adInsertCnt % it.list.size])
                    adInsertCnt ++
                } else {
                    targetList.add(item)
                }
            }
            mList = targetList
            adapter.setNewData(mList)
            adapter.loadMoreModule.loadMoreComplete()
            // Only the first attached child is resized, to 2.11 times its width: a 500 px wide
            // view becomes 1055 px tall.
            if (binding.rlvView.childCount > 0) {
                val view = binding.rlvView.getChildAt(0)
                val layoutParams = view.layoutParams
                layoutParams.height = (view.width * 2.11).toInt()
                view.requestLayout()
            }
            binding.swipeLayout.isRefreshing = false
            dismissLoading()
        }
        // Favorites go to the adapter directly, with no ad splicing; the refresh spinner is
        // stopped even when the tag does not match.
        commonWallpaperVM?.mFavoriteWallpaperList?.observe(this) {
            if (it.tag == mTag && !isNormalWallpaper) {
                adapter.setNewData(it.list)
                mList = it.list
                adapter.loadMoreModule.loadMoreComplete()
            }
            binding.swipeLayout.isRefreshing = false
        }


        // Stops load-more, the refresh spinner and the loading dialog so a failed request leaves
        // no progress indicator showing.
        commonWallpaperVM?.errorLiveData?.observe(this){
            adapter.loadMoreModule.loadMoreComplete()
            binding.swipeLayout.isRefreshing = false
            dismissLoading()
        }
    }

    override fun initFragment() {
        mTag = arguments?.getString("tag")
        isNormalWallpaper = arguments?.getBoolean("isNormalWallpaper") ?: false
        mainTag = arguments?.getString("mainTag")
        initAdapter()
        fetchData()

        // Overwrites the FILE_ID_LIST preference with a one-element JSON array built from a fixed
        // entry whenever initFragment runs.
        val fileInfoEntity = FileInfoEntity(id = "21320-2", fileName = "qianzhu_nightgown11111")
        MyPreferenceUtil.FILE_ID_LIST = Gson().toJson(arrayListOf(fileInfoEntity))

        fragmentContext = requireContext()
        // Clears the shared preview guard when the loading UI is dismissed, so an abandoned
        // preparation does not block later taps.
        loadingDismissListener(object : LoadingDismissListener {
            override fun onLoadingDismiss() {
                hasPrepareView=false
            }
        })
    }

    private fun initAdapter() {
        adapter = WallpaperItemAdapter(currentList, R.layout.item_live2d_img, requireContext())
        adapter.animationEnable = true
        // The position indexes mList, which includes spliced ads; setModel returns early for an ad
        // and preparePreview sends it to onAdvertiseClicked.
        adapter.setOnItemClickListener { adapter, view, position ->
            setModel(position, mList)
            preparePreview(position, mList)
        }
        val view = View.inflate(App.mContext, R.layout.view_empty, null)
        adapter.setEmptyView(view)
        binding.rlvView.layoutManager = GridLayoutManager(context, 2)
        binding.rlvView.adapter = adapter
        // Load-more is completed and switched off on its first trigger, so the grid shows only
        // what a fetch or refresh delivered.
        adapter.loadMoreModule.setOnLoadMoreListener {
            adapter.loadMoreModule.loadMoreComplete()
            adapter.loadMoreModule.isEnableLoadMore = false
        }
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        binding.swipeLayout.setColorSchemeColors(Color.rgb(255, 161, 186))
        // A refresh repeats the request fetchData makes for the same source; favorites are
        // requested only when an OPEN_ID is stored.
        binding.swipeLayout.setOnRefreshListener {
            pageNum = 1
            if (isNormalWallpaper) {
                commonWallpaperVM?.getWallpaperList(mainTag, mTag, true)
            } else if (MyPreferenceUtil.OPEN_ID.isNotEmpty()) {
                commonWallpaperVM?.getFavorList(mTag, MyPreferenceUtil.OPEN_ID)
            }
        }
    }

    override fun lazyInit() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_list
    }

    override fun getTAG(): String {
        return "CommonWallpaperList"
    }

    /**
     * A non-empty jumpUrl wins and is opened with ACTION_VIEW; otherwise the trimmed package name
     * is launched only if checkPackInfo reports it installed, else a toast is shown. An item with
     * neither does nothing.
     */
    private fun onAdvertiseClicked(item: AdvertiseItem) {
        if (item.jumpUrl.isNotEmpty()){
            val intent =Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(item.jumpUrl.trim())
            startActivity(intent)
        }else if (item.packageName.isNotEmpty()){
            val packName = item.packageName.trim()
            context?.packageManager?.let {
                if (checkPackInfo(context!!, packName)) {
                    val intent = it.getLaunchIntentForPackage(packName)
                    startActivity(intent)
                } else {
                    ShowUtils.showToast("没有安装该应用")
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance: while true, taps on wallpapers are ignored until the current
         * preparation completes or fails, a network error arrives, the loading UI is dismissed or
         * any instance resumes.
         */
        var hasPrepareView = false

        /**
         * The keys written here are the ones initFragment reads back.
         */
        fun newInstance(isNormalWallpaper: Boolean, mainTag: String?, tag: String?): CommonWallpaperList {
            val bundle = Bundle()
            bundle.putBoolean("isNormalWallpaper", isNormalWallpaper)
            bundle.putString("tag", tag)
            bundle.putString("mainTag", mainTag)
            val list = CommonWallpaperList()
            list.arguments = bundle
            return list
        }
    }

    /**
     * Ads are handled at once; other items download their assets only when no preparation is
     * already running in any instance.
     */
    private fun preparePreview(position: Int, mlist: ArrayList<Live2DItem>) {
        if (mlist[position] is AdvertiseItem) onAdvertiseClicked(mlist[position] as AdvertiseItem)
        else if (!hasPrepareView) {
            hasPrepareView = true
            ShowUtils.showLoadingUI(mActivity)
            Log.d(getTAG(), "preparePreview $hasPrepareView")
            val isLive2d = mlist[position].tag.equals("live2d")
            val url: String
            // The cache folder is the media file name plus _media, taken from videourl for live2d
            // items and downloadurl otherwise; a cacheDir of /c and file name x give /c/x_media.
            var fileDir = if (isLive2d) ("${fragmentContext?.cacheDir}/" + mlist[position].videourl?.let { getFileName(pathAndName = it) }+"_media")
            else ("${fragmentContext?.cacheDir}/" + getFileName(mlist[position].downloadurl) + "_media")
            url = (if (isLive2d) mlist[position].videourl else mlist[position].downloadurl) ?: ""
            // On completion localUrl becomes that folder plus the file name with its suffix and
            // preview opens the item; both callbacks clear the guard and hide the loading UI.
            AssetsMgr.getInstance().prepareAssets(
                fileDir,
                listOf(url),
                mlist[position].id,
                object : AssetsMgr.SimpleAssetsAdapter() {
                    override fun onComplete() {
                        if (mlist[position].tag== "live2d") {
                            mlist[position].localUrl =
                                fileDir + "/" + mlist[position].videourl?.let { getFileName(pathAndName = it, withSuffix = true) }
                        } else {
                            mlist[position].localUrl =
                                fileDir + "/" + getFileName(mlist[position].downloadurl, true)
                        }
                        preview(position, mlist)
                        hasPrepareView = false
                        ShowUtils.hideLoadingUi()
                    }

                    override fun onError() {
                        super.onError()
                        hasPrepareView = false
                        ShowUtils.hideLoadingUi()
                    }
                })
        }
    }

    override fun onNetworkError() {
        super.onNetworkError()
        hasPrepareView = false
    }

    /**
     * Resuming clears the guard, rechecks the running wallpaper and reloads favorites, so favorite
     * changes made elsewhere appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        hasPrepareView = false
        checkWallpaperRunning()
        if (!isNormalWallpaper && MyPreferenceUtil.OPEN_ID.isNotEmpty()) {
            commonWallpaperVM?.getFavorList(mTag, MyPreferenceUtil.OPEN_ID)
        }
        if (isAdded) {
            fragmentContext = requireContext()  //保存Context对象
        }
    }

    /**
     * When this package's live wallpaper is not running, the model name recorded in Live2DMgr is
     * cleared.
     */
    private fun checkWallpaperRunning() {
        fragmentContext?.let {
            val packageName = it.packageName
            if (!WallpaperUtils.isLiveWallpaperRunning(it, packageName)) Live2DMgr.getInstance().setRunModelName("")
        }
    }

    /**
     * Gives WallpaperDataHolder the list with ads removed and lowers the start index by the number
     * of ads before it: [a, b, Ad, c] at position 3 stores [a, b, c] and passes position 2.
     */
    internal fun preview(position: Int, mList: ArrayList<Live2DItem>) {
        showLoading()
        if (mList[position].tag.equals("live2d")) isLoadingLive2d = true
        val intent = Intent(fragmentContext, WallpaperDetailActivity::class.java)
        Live2DMgr.getInstance().init();
        var currentIndex = position
        WallpaperDataHolder.shared.wallpaperList = mList.filterIndexed { index, item ->
            if (item is AdvertiseItem) {
                if (index < position) currentIndex--
                false
            }
            else true
        } as ArrayList<Live2DItem>
        intent.putExtra("position", currentIndex)
        activity?.startActivity(intent)
        dismissLoading()
        val attrs = mapOf<String, String>("wallpaperItem" to mList[position].toString())
        ThinkingAnalyticsUtil().thinkingTrackEvent("ClickWallpaper", attrs)
    }

    /**
     * With several entries the first is also the parent folder: [a, b] gives paths a/a/ and a/b/,
     * while a single [x] gives x/. Every entry is also passed on as a model file name.
     */
    private fun setDirAndModel(live2d: List<String>) {
        val dir: String
        val modelsDir = arrayListOf<String>()
        dir = live2d[0]
        val hasDir = live2d.size > 1
        val modelsFileName = arrayListOf<String>()
        for (e in live2d) {
            val path = if (hasDir) "$dir/$e/" else "$e/"
            modelsDir.add(path)
            modelsFileName.add(e)
        }
        Live2DMgr.getInstance().setModels(modelsDir, modelsFileName)
    }

    /**
     * Brackets and single quotes are stripped from live2d in place before the split, so ['a','b']
     * becomes a,b and then [a, b]; spaces after commas survive the split. With no live2d value,
     * the download file name without its suffix is the only model.
     */
    private fun setModel(position: Int,mList: ArrayList<Live2DItem>) {
        val item = mList[position]
        if (item is AdvertiseItem) return
        if (item.live2d != "") {
            item.live2d = item.live2d.replace("[", "")
            item.live2d = item.live2d.replace("]", "")
            item.live2d = item.live2d.replace("'", "")
            setDirAndModel(item.live2d.split(","))
        } else setDirAndModel(arrayListOf(getFileName(item.downloadurl, false) ?: ""))
        Live2DMgr.getInstance().setModelID(item.id)
        Live2DMgr.getInstance().setZipUrl(item.downloadurl)
    }

    override fun refreshData() {

    }

    /**
     * Normal lists always request from the server; for favorites no request is made unless an
     * OPEN_ID is stored.
     */
    override fun fetchData() {
        HSdkLog.d("start fetchData")
        println("start fetchData")
        if (isNormalWallpaper) {
            commonWallpaperVM?.getWallpaperList(mainTag, mTag)
        } else {
            if (MyPreferenceUtil.OPEN_ID.isNotEmpty()) commonWallpaperVM?.getFavorList(mTag, MyPreferenceUtil.OPEN_ID)
        }
    }
}
