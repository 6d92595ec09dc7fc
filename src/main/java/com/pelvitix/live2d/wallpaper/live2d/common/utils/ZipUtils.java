/*
 * Extracts archives entry by entry with ZipInputStream, from a path or from any open stream,
 * writing each entry under the output folder. getZipTrueSize reads the entry count with ZipFile,
 * and the index passed to onNext can be compared against it. Errors are logged through HSdkLog,
 * not thrown, and onComplete is called even after a failure.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.utils;

import com.pelvitix.live2d.wallpaper.live2d.common.listener.ZipListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unzips an archive into a folder, reporting each entry (with its index) and the end to the
 * listener set last.
 */
public class ZipUtils {

    /**
     * Because this is static, one listener serves every unzip on every thread; setting a new one
     * mid-unzip redirects that unzip's remaining callbacks.
     */
    private static ZipListener listener;

    public static void setListener(ZipListener zipListener) {
        listener = zipListener;
    }

    /**
     * The number of entries in the archive, or 0 when it can't be read.
     */
    public static int getZipTrueSize(String zipPath) {
        // try-with-resources closes the ZipFile on both the return path and the error path.
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            return zipFile.size();
        } catch (IOException | NullPointerException e) {
            HSdkLog.e("ZipUtils getZipTrueSize " + e.getMessage());
            return 0;
        }
    }

    public static void UnZipFolder(String zipPath, String outPath) {
        // UnZipFolderForStream already closes this stream through its ZipInputStream; closing a
        // FileInputStream twice has no effect.
        try (InputStream in = new FileInputStream(zipPath)) {
            UnZipFolderForStream(in, outPath);
        } catch (IOException | NullPointerException e) {
            HSdkLog.e("ZipUtils UnZipFolder " + e.getMessage());
        }
    }

    public static void UnZipFolderForStream(InputStream in, String outPath) {
        File out = new File(outPath);
        int index = 0;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                // An entry named a/b.png lands at outPath/a/b.png.
                File file = new File(out, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are made first because a file's entry can come before its
                    // directory entry, or the archive may have no directory entry at all.
                    file.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = zip.read(buffer)) != -1) os.write(buffer, 0, len);
                    }
                }
                // With pre-increment the first entry reports 1, so after the last entry index
                // equals the entry count.
                if (listener != null) listener.onNext(entry.getName(), ++index);
            }
        } catch (IOException | NullPointerException e) {
            HSdkLog.e("ZipUtils UnZipFolderForStream " + e.getMessage());
        }
        // Placed outside the try, so onComplete also fires when an error stopped the loop part
        // way.
        if (listener != null) listener.onComplete();
    }
}
