/*
 * Shows a three-column grid of share channels and sends the ShareEntity from the intent to the one
 * tapped, or at once to the inherited channel when it is above zero. Every channel but
 * CHANNEL_SINA_WEIBO goes out as an ACTION_SEND intent carrying the image through the app's
 * FileProvider. CHANNEL_SINA_WEIBO goes through ShareByWeibo, whose answer comes back in
 * onActivityResult and returns through its callback. A started share and the cancel button both
 * end in finishWithResult, while a missing client only shows a toast and leaves the dialog open.
 */
package com.pelvitix.hcollege.library;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitix.hcollege.library.bean.ShareEntity;
import com.pelvitix.hcollege.library.channel.ShareByWeibo;
import com.pelvitix.hcollege.library.util.ToastUtil;

import java.io.File;

/**
 * The share dialog: a grid of channels and a cancel button. The chosen channel's result goes back
 * to the caller through finishWithResult.
 */
public class ShareActivity extends ShareBaseActivity {

    public static final String EXTRA_SHARE_DATA = "extra_share_data";

    public static final int CHANNEL_WEIXIN_FRIEND = 1;
    public static final int CHANNEL_WEIXIN_CIRCLE = 2;
    public static final int CHANNEL_SINA_WEIBO = 3;
    public static final int CHANNEL_QQ = 4;
    public static final int CHANNEL_QZONE = 5;
    public static final int CHANNEL_MORE = 6;

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_CANCEL = 3;

    /**
     * CHANNELS, ICONS and NAMES are read at the same grid position, so they must keep the same
     * order; position 2, for example, is CHANNEL_QQ (value 4) with the qq icon and name, although
     * the constant values run in another order.
     */
    private static final int[] CHANNELS = {CHANNEL_WEIXIN_FRIEND, CHANNEL_WEIXIN_CIRCLE, CHANNEL_QQ,
            CHANNEL_QZONE, CHANNEL_SINA_WEIBO, CHANNEL_MORE};
    private static final int[] ICONS = {R.drawable.share_wechat, R.drawable.share_wxcircle,
            R.drawable.share_qq, R.drawable.share_qzone, R.drawable.share_weibo, R.drawable.share_more};
    private static final int[] NAMES = {R.string.share_channel_weixin_friend,
            R.string.share_channel_weixin_circle, R.string.share_channel_qq, R.string.share_channel_qzone,
            R.string.share_channel_weibo, R.string.share_channel_more};

    private ShareEntity data;
    private ShareByWeibo weibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything can call share, which uses data on every path.
        data = (ShareEntity) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
        setContentView(R.layout.share_activity_dialog);
        RecyclerView grid = findViewById(R.id.rv_share);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new ChannelAdapter());
        // Cancel reports the inherited channel value as it stands, not a channel picked in the
        // grid.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finishWithResult(channel, STATUS_CANCEL));
        // Zero or a negative value, such as the -1 ShareUtil passes for an id that does not parse,
        // leaves the choice to a tap on the grid.
        if (channel > 0) {
            share(channel);
        }
    }

    private void share(int shareChannel) {
        if (shareChannel == CHANNEL_SINA_WEIBO) {
            // The client package is checked first; without it the method returns after the toast
            // and the dialog stays open for another choice.
            if (!isInstalled("com.sina.weibo")) {
                ToastUtil.showToast(this, R.string.share_no_weibo_client, true);
                return;
            }
            // Kept in a field so that onActivityResult can hand the returning intent to this
            // instance's API and callback.
            weibo = new ShareByWeibo(this);
            weibo.share(data, this::finishWithResult);
            return;
        }
        // imgUrl must be a local file path here, as ShareUtil's cache file is; FileProvider turns
        // it into a content uri under the authority package name plus ".fileprovider".
        File image = new File(data.getImgUrl());
        // The read grant lets the receiving app open the content uri it gets in EXTRA_STREAM.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", image))
                .putExtra(Intent.EXTRA_SUBJECT, data.getTitle())
                .putExtra(Intent.EXTRA_TEXT, data.getContent())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is opened and STATUS_SUCCESS is reported at once, before the user has picked
        // a target.
        if (shareChannel == CHANNEL_MORE) {
            startActivity(Intent.createChooser(send, getString(R.string.share_to)));
            finishWithResult(shareChannel, STATUS_SUCCESS);
            return;
        }
        // Only picks which toast a missing client gets.
        boolean weixin = shareChannel == CHANNEL_WEIXIN_FRIEND || shareChannel == CHANNEL_WEIXIN_CIRCLE;
        if (shareChannel == CHANNEL_WEIXIN_FRIEND) {
            send.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        } else if (shareChannel == CHANNEL_WEIXIN_CIRCLE) {
            send.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        } else {
            // CHANNEL_QQ and CHANNEL_QZONE are limited to a package rather than one component.
            send.setPackage(shareChannel == CHANNEL_QQ ? "com.tencent.mobileqq" : "com.qzone");
        }
        // resolveActivity returns null when no installed activity matches the component or
        // package, so this is the installed check for these channels; without it startActivity
        // would throw ActivityNotFoundException.
        if (send.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast(this, weixin ? R.string.share_no_weixin_client : R.string.share_failed, true);
            return;
        }
        startActivity(send);
        finishWithResult(shareChannel, STATUS_SUCCESS);
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Weibo answers here; its callback then finishes with the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a started Weibo share with a callback consumes the result; any other result passes
        // through untouched.
        if (weibo != null && weibo.getWbShareCallback() != null) {
            weibo.getIwbapi().doResultIntent(intent, weibo.getWbShareCallback());
        }
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView text;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                text = itemView.findViewById(R.id.text);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.share_gridview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.image.setImageResource(ICONS[position]);
            holder.text.setText(NAMES[position]);
            // position is captured when the item is bound; the list never changes, so it stays
            // that channel's index.
            holder.itemView.setOnClickListener(v -> share(CHANNELS[position]));
        }

        @Override
        public int getItemCount() {
            // The count comes from CHANNELS alone, so ICONS and NAMES must be at least as long or
            // onBindViewHolder throws ArrayIndexOutOfBoundsException.
            return CHANNELS.length;
        }
    }
}
