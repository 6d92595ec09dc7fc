package com.pelvitix.live2d.wallpaper.ui.activity.flash

import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The error paths of the view model base and the network layer, through the flash screen's
 * view model.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class FlashVMTest : AppTest() {

    @Test
    fun aRefusedCallReachesErrorLiveDataWithTheServersMessage() {
        apiUrl = server.baseUrl() + "/nowhere"
        val vm = FlashVM()
        vm.getADData()
        waitFor { vm.errorLiveData.value != null }
        assertEquals("no such endpoint: GET /nowhere/getOpenPage", vm.errorLiveData.value!!.errorMessage)
        assertEquals(null, vm.mADResult.value)
    }

    @Test
    fun aRefusedCallToAUrlAnsweredBeforeGivesTheStoredAnswer() {
        val url = server.baseUrl() + "/checkNeedShare"
        val network = Network.getInstance(App.mContext!!)
        // Retrofit answers on the main thread, so the calls run elsewhere while it loops.
        var first: String? = null
        GlobalScope.launch { first = network.postResponse(url, hashMapOf("udid" to "u1", "wallpaperId" to "102")).string() }
        waitFor { first != null }
        // Without its fields the server refuses the call; the answer stored for the URL comes back.
        var again: String? = null
        GlobalScope.launch { again = network.postResponse(url, hashMapOf("udid" to "u1")).string() }
        waitFor { again != null }
        assertTrue(first!!.contains("needShare"))
        assertEquals(first, again)
    }
}
