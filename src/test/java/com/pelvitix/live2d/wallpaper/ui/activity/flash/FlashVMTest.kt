package com.pelvitix.live2d.wallpaper.ui.activity.flash

import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.TestServer
import com.pelvitix.live2d.wallpaper.TestServer.waitFor
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The error paths of the view model base and the network layer, through the flash screen's
 * view model.
 */
@RunWith(RobolectricTestRunner::class)
class FlashVMTest {

    @Test
    fun aRefusedCallReachesErrorLiveDataWithTheServersMessage() {
        apiUrl = TestServer.server.baseUrl() + "/nowhere"
        val vm = FlashVM()
        vm.getADData()
        waitFor { vm.errorLiveData.value != null }
        assertEquals("no such endpoint: GET /nowhere/getOpenPage", vm.errorLiveData.value!!.errorMessage)
        assertEquals(null, vm.mADResult.value)
    }

    @Test
    fun aRefusedCallToAUrlAnsweredBeforeGivesTheStoredAnswer() {
        val url = TestServer.server.baseUrl() + "/checkNeedShare"
        val network = Network.getInstance(App.mContext!!)
        val first = runBlocking { network.postResponse(url, hashMapOf("udid" to "u1", "wallpaperId" to "102")).string() }
        // Without its fields the server refuses the call; the answer stored for the URL comes back.
        val again = runBlocking { network.postResponse(url, hashMapOf("udid" to "u1")).string() }
        assertTrue(first.contains("needShare"))
        assertEquals(first, again)
    }
}
