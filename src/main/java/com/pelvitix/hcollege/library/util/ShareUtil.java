package com.pelvitix.hcollege.library.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pelvitix.hcollege.library.R;
import com.pelvitix.hcollege.library.ShareActivity;
import com.pelvitix.hcollege.library.bean.ShareEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtil {

    /** The request code the share result comes back under, in the caller's onActivityResult. */
    public static final int REQUEST_CODE_SHARE = 20112;

    /**
     * Opens the share dialog for the bitmap. id is the channel to share to at once, -1 lets the
     * user pick one. The bitmap goes to a cache file that the channels read.
     */
    public static void shareBitmap(Activity activity, String id, String title, Bitmap bitmap, String content) {
        if (activity == null) {
            return;
        }
        File file = new File(activity.getCacheDir(), "share/share_image.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            ToastUtil.showToast(activity, R.string.share_save_bitmap_failed, true);
            return;
        }
        ShareEntity data = new ShareEntity();
        data.setTitle(title);
        data.setContent(content == null ? "" : content);
        data.setImgUrl(file.getAbsolutePath());
        data.setShareBigImg(true);

        int channel;
        try {
            channel = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            channel = -1;
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("extra_show_channel", channel);
        intent.putExtra(ShareActivity.EXTRA_SHARE_DATA, data);
        activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
    }
}
