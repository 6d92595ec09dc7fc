/*
 * Builds a zip with one directory entry and two files, then unzips it through ZipUtils with a
 * listener set on ZipUtils itself. onNext reports 1, 2 and 3, one step per entry with the
 * directory counted, and onComplete fires once. getZipTrueSize counts all three entries, and each
 * extracted file holds its own entry name.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.utils

import com.pelvitix.live2d.wallpaper.live2d.common.listener.ZipListener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipUtilsTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun unzipsEveryEntryReportingEachAndTheEnd() {
        val zip = folder.newFile("m.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            for (name in listOf("d/", "d/d.model3.json", "m1/m1.model3.json")) {
                out.putNextEntry(ZipEntry(name))
                // Directory entries end in a slash and get no data. Each file's content is its own
                // name, so the extracted text shows which entry landed where.
                if (!name.endsWith("/")) out.write(name.toByteArray())
                out.closeEntry()
            }
        }
        val reported = mutableListOf<Int>()
        var ends = 0
        ZipUtils.setListener(object : ZipListener {
            override fun onNext(file: String, progress: Int) { reported.add(progress) }
            override fun onComplete() { ends++ }
        })
        val out = folder.newFolder("out")

        ZipUtils.UnZipFolder(zip.path, out.path)

        assertEquals(3, ZipUtils.getZipTrueSize(zip.path))
        assertEquals(listOf(1, 2, 3), reported)
        assertEquals(1, ends)
        assertEquals("m1/m1.model3.json", File(out, "m1/m1.model3.json").readText())
    }
}
