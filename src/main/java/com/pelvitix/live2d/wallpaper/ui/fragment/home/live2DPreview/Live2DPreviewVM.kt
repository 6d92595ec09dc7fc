/*
 * Holds the outcome of four repository calls for one wallpaper preview: its share permission, a
 * permission change, and adding or removing it as a favourite. Each method hands a block to launch
 * from BaseViewModel, awaits the matching repo call and stores the answer in a private
 * MutableLiveData, observed through a read-only LiveData.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelvitix.live2d.wallpaper.data.model.SharePermissionEntry
import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class Live2DPreviewVM : BaseViewModel(){
    private val sharePermission = MutableLiveData<SharePermissionEntry>() //分享权限
    private val result = MutableLiveData<String>() //权限改变结果
    private val addResult = MutableLiveData<String>() //收藏结果
    private val removeResult = MutableLiveData<String>() //移除结果

    /**
     * Read-only views, so only the methods below can write these values.
     */
    val mSharePermission: LiveData<SharePermissionEntry> = sharePermission
    val mAddResult: LiveData<String> = addResult
    val mRemoveResult : LiveData<String> = removeResult
    val mResult: LiveData<String> = result
    private val repo by lazy {
        Live2DPreviewRepo()
    }

    fun getWallpaperPermission(udid: String, wallpaperId: String){
        launch {
            // Assigning value needs the main thread, so launch must run this block there.
            sharePermission.value = repo.getWallpaperPermission(udid, wallpaperId)
        }
    }

    fun changeWallpaperPermission(udid: String, wallpaperId: String){
        launch {
            result.value = repo.changeWallpaperPermission(udid, wallpaperId)
        }
    }

    fun addFavor(udid: String, wallpaperId: String){
        launch {
            addResult.value = repo.addFavor(udid, wallpaperId)
        }
    }

    fun removeFavor(udid: String, wallpaperId: String){
        launch {
            removeResult.value = repo.removeFavor(udid, wallpaperId)
        }
    }
}
