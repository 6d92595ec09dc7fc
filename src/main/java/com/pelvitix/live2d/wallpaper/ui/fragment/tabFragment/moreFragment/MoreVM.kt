/*
 * Holds the latest version record behind a read-only LiveData. getVersion launches a coroutine
 * that asks MoreRepo and stores the result with setValue, which must run on the main thread.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvitix.live2d.wallpaper.data.model.VersionEntity
import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class MoreVM : BaseViewModel() {

    private val versionEntity = MutableLiveData<VersionEntity>()
    val mVersionEntity: LiveData<VersionEntity> = versionEntity


    private val repo by lazy {
        MoreRepo()
    }

     fun getVersion(){
         launch {
             versionEntity.value=repo.getVersionCode()
         }
    }


}
