/*
 * Shares a ShareEntity to Weibo through the Sina Weibo SDK as a text-only message, a webpage card
 * or a full image. The constructor registers the app with the SDK using a key read through
 * ManifestUtil, so the IWBAPI is ready before share() runs. share() stores the entity and builds a
 * WbShareCallback that reports the outcome to the listener and shows a toast. It then posts
 * doShare to run 400 ms later. doShare picks the message shape from the image URL, the shareBigImg
 * flag and the link URL. Remote images are loaded asynchronously and local ones are decoded
 * directly.
 */
package com.pelvitix.hcollege.library.channel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.pelvitix.hcollege.library.bean.ShareEntity;
import com.pelvitix.hcollege.library.interfaces.OnShareListener;
import com.pelvitix.hcollege.library.request.BitmapAsyncTask;
import com.pelvitix.hcollege.library.util.ManifestUtil;
import com.pelvitix.hcollege.library.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class ShareByWeibo extends ShareBase {

    public ShareByWeibo(Activity activity) {
        super(activity);
        this.activity = activity;
        // Registration happens here once per instance, so every later share() reuses the same
        // IWBAPI.
        initSDK();
    }

    private OnShareListener listener;
    /**
     * Set by share() before doShare is posted, so it holds the same entity that doShare receives;
     * doShare's success callback reads isShareBigImg from it.
     */
    private ShareEntity data;
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String SCOPE = "";

    private IWBAPI iwbapi;
    private WbShareCallback wbShareCallback;

    private void initSDK() {
        String appkey = ManifestUtil.getSinaWeiboKey(activity.getApplicationContext());
        AuthInfo authInfo = new AuthInfo(activity, appkey, REDIRECT_URL, SCOPE);
        iwbapi = WBAPIFactory.createWBAPI(activity);
        iwbapi.registerApp(activity, authInfo);
    }

    public IWBAPI getIwbapi() {
        return iwbapi;
    }

    /**
     * Null until share() has been called; each share() call replaces it with a new callback bound
     * to that call's listener.
     */
    public WbShareCallback getWbShareCallback() {
        return wbShareCallback;
    }

    @Override
    public void share(ShareEntity data, OnShareListener listener) {

        // Null data or a missing Activity ends the call silently: the listener is not notified and
        // no callback is created.
        if (data == null) return;
        if (this.activity == null)
            return;
        this.data = data;
        wbShareCallback = new WbShareCallback() {
            @Override
            public void onComplete() {
                // The listener gets 3 with a status code: 1 here for completion, 2 on error and 3
                // on cancel.
                if (listener != null) listener.onShare(3, 1);
                // The toast text is looked up by resource name in the host app's package, so a
                // string named share_success is expected there.
                ToastUtil.showToast(activity,
                        activity.getResources().getIdentifier(
                                "share_success", "string", activity.getPackageName()), true);
            }

            @Override
            public void onError(UiError error) {
                // 失败回调
                if (listener != null) listener.onShare(3, 2);

                // An error toast appears only when the SDK passes a UiError; the listener is
                // notified either way.
                if (error != null) {
                    ToastUtil.showToast(activity, error.errorMessage, true);
                }

            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onShare(3, 3);
                ToastUtil.showToast(activity,
                        activity.getResources().getIdentifier(
                                "share_cancel", "string", activity.getPackageName()), true);
            }
        };

        // new Handler() binds to the calling thread's Looper, so doShare runs on that thread 400
        // ms later while share() returns at once.
        new Handler().postDelayed(() -> doShare(data), 400);

    }

    /**
     * If the file is missing, cannot be decoded, or decoding throws OutOfMemoryError, this falls
     * back to the "share_default" drawable.
     */
    public Bitmap getLocalBitmap(String url) {
        // 判断图片文件是否存在
        File file = new File(url);
        if (file.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(url);
                if (bitmap != null) return bitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // getIdentifier resolves the fallback drawable by name at runtime in the host package.
        return BitmapFactory.decodeResource(activity.getResources()
                ,
                activity.getResources().
                        getIdentifier("share_default", "drawable", activity.getPackageName()));

    }


    /**
     * 图片超过2M时按比例缩小
     *
     * @param bitmap 原始图片
     * @return 处理后的图片
     */

    private Bitmap bitmapManage(Bitmap bitmap) {
        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. Dividing both sides by sqrt(byteCount /
        // limit) brings the area, and so the byte count, down to about the limit. For example, a
        // 4000x3000 bitmap at 4 bytes per pixel holds 48,000,000 bytes. The ratio is about 22.89
        // and its root about 4.78, which gives roughly 836x627, or 2,096,688 bytes.
        if (bitmap.getByteCount() > 1024 * 1024 * 2){
            double newLength = Math.sqrt((bitmap.getByteCount() * 1.0) / (1024 * 1024 * 2));
            return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / newLength),
                    (int) (bitmap.getHeight() / newLength), true);
        }
        // Bitmaps at or under the limit come back as the same object, unscaled.
        return bitmap;
    }

    private void doShare(ShareEntity data) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        // This branch is taken when there is no image, the image is a web URL, or big-image
        // sharing is off; the else branch therefore handles only a non-empty local path with
        // shareBigImg set.
        if (TextUtils.isEmpty(data.getImgUrl()) || data.getImgUrl().startsWith("http") || !data.isShareBigImg()) {
            // Without both an image and a title, only the content text is shared, even if a link
            // URL is present.
            if (TextUtils.isEmpty(data.getImgUrl()) || TextUtils.isEmpty(data.getTitle())) {
                textObject.text = data.getContent();
                weiboMessage.textObject = textObject;
                iwbapi.shareMessage(activity, weiboMessage, true);
                return;
            }
            // The message is sent from this listener, once BitmapAsyncTask reports either a bitmap
            // or an exception.
            new BitmapAsyncTask(data.getImgUrl(), new BitmapAsyncTask.OnBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A non-empty link turns the message into a webpage card whose thumbnail is
                    // the image compressed as JPEG at quality 85.
                    if (data.getUrl() != null && !data.getUrl().isEmpty()){
                        WebpageObject webpageObject = new WebpageObject();
                        webpageObject.identify = UUID.randomUUID().toString();
                        webpageObject.title = data.getTitle();
                        webpageObject.description = data.getContent();
                        ByteArrayOutputStream output = null;
                        try {
                            output = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
                            byte[] imageData = output.toByteArray();
                            webpageObject.thumbData = imageData;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (output != null) {
                                    output.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        webpageObject.actionUrl = data.getUrl();
                        webpageObject.defaultText = data.getContent();
                        weiboMessage.mediaObject = webpageObject;
                    }else {
                        // Without a link, the image is attached only when shareBigImg is set,
                        // which in this branch means the URL was a web address; otherwise only
                        // text goes out.
                        if (ShareByWeibo.this.data.isShareBigImg()) {
                            ImageObject imageObject = new ImageObject();
                            imageObject.setImageData(bitmapManage(bitmap));
                            weiboMessage.imageObject = imageObject;
                        }
                    }
                    // Content text is attached in every success case, alongside any card or image.
                    textObject.text = data.getContent();
                    weiboMessage.textObject = textObject;
                    iwbapi.shareMessage(activity, weiboMessage, true);

                }

                // A failed image load falls back to a text-only share, so a message is still sent.
                @Override
                public void onException(Exception e) {
                    // 分享纯文字
                    textObject.text = data.getContent();
                    weiboMessage.textObject = textObject;
                    iwbapi.shareMessage(activity, weiboMessage, true);
                }
            }).execute();

        }else {
            // For a local path with a link, the card's thumbnail comes from the file, or from the
            // share_default drawable, at JPEG quality 10 rather than 85.
            if (data.getUrl() != null && !data.getUrl().isEmpty()){
                WebpageObject webpageObject = new WebpageObject();
                webpageObject.identify = UUID.randomUUID().toString();
                webpageObject.title = data.getTitle();
                webpageObject.description = data.getContent();
                Bitmap bitmap = getLocalBitmap(data.getImgUrl());
                ByteArrayOutputStream output = null;
                try {
                    output = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, output);
                    byte[] imageData = output.toByteArray();
                    webpageObject.thumbData = imageData;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                webpageObject.actionUrl = data.getUrl();
                webpageObject.defaultText = data.getContent();
                weiboMessage.mediaObject = webpageObject;
            }else {
                // Without a link, text is added only for non-empty content, and the local image is
                // scaled to the 2 MiB limit before being attached.
                if (!data.getContent().isEmpty()){
                    textObject.text = data.getContent();
                    weiboMessage.textObject = textObject;
                }
                ImageObject imageObject = new ImageObject();
                activity.getPackageName();
                imageObject.setImageData(bitmapManage(getLocalBitmap(data.getImgUrl())));
                weiboMessage.imageObject = imageObject;
            }
            // In the card case no text object is set, so the content reaches Weibo only through
            // the card's description and defaultText.
            iwbapi.shareMessage(activity, weiboMessage, true);
        }



    }
}
