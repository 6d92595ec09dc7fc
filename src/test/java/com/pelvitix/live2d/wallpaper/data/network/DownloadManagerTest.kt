/*
 * Tests DownloadManager and AssetsMgr against the server's files. A present file arrives byte for
 * byte, and a missing one ends in onError with "ERROR". A wallpaper whose zip or video is missing
 * reaches the adapter's onError. Each case registers a listener, starts the work and runs the main
 * looper until a callback sets a field.
 */
package com.pelvitix.live2d.wallpaper.data.network

import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.download.DownLoadInfo
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.download.DownLoadListener
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest : AppTest() {

    /**
     * Records whichever of onComplete or onError runs and ignores progress.
     */
    private class Result : DownLoadListener {
        var file: File? = null
        var error: String? = null
        override fun onNext(downLoadInfo: DownLoadInfo?) {}
        override fun onComplete(file: File?) { this.file = file }
        override fun onError(message: String?) { error = message }
    }

    @Test
    fun aFileFromTheServerArrivesWhole() {
        // the file reported is the one written, whatever the length of its extension
        for (name in listOf("img/hiyori_cover.png", "model/kuro.moc3")) {
            val url = server.baseUrl() + "/files/" + name
            val result = Result()
            val dir = File(RuntimeEnvironment.getApplication().cacheDir, "downloads").apply { mkdirs() }
            // The listener is registered under the same url before the download starts, so no
            // callback is missed.
            DownloadManager.getInstance().addListener(url, result).downLoadFile(url, dir)
            waitFor { result.file != null || result.error != null }
            // The file is compared against the server's source file, read relative to the working
            // directory.
            assertArrayEquals(File("stubs/server/data/files/$name").readBytes(), result.file!!.readBytes())
        }
    }

    @Test
    fun aMissingFileReportsAnError() {
        // a name without an extension too, where the only dots are the host's
        for (name in listOf("nothing.png", "nothing")) {
            val url = server.baseUrl() + "/files/img/" + name
            val result = Result()
            // Called without a folder, the other form of downLoadFile.
            DownloadManager.getInstance().addListener(url, result).downLoadFile(url)
            waitFor { result.file != null || result.error != null }
            assertEquals(null, result.file)
            assertEquals("ERROR", result.error)
        }
    }

    @Test
    fun aWallpaperFileThatFailsToDownloadIsReportedAsAnError() {
        // a model zip (unzipped once downloaded) and a plain file
        for (path in listOf("/files/zip/nothing.zip", "/files/video/nothing.mp4")) {
            var failed = false
            // Each case gets its own folder, named after its file, so the two cases never share a
            // target.
            val dir = File(RuntimeEnvironment.getApplication().cacheDir, path.substringAfterLast('/') + "_media").path
            AssetsMgr.getInstance().prepareAssets(dir, listOf(server.baseUrl() + path), path,
                object : AssetsMgr.SimpleAssetsAdapter() { override fun onError() { failed = true } })
            waitFor { failed }
        }
    }
}
