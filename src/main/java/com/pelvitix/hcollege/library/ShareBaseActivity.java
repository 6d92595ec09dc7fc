/*
 * Base activity for share screens. onCreate finishes at once when there is no launch intent;
 * otherwise it stores the channel extra for subclasses to read. finishWithResult sends that
 * channel and a share status back to the caller and closes the screen.
 */
package com.pelvitix.hcollege.library;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * ShareBaseActivity基类
 *
 */
public abstract class ShareBaseActivity extends FragmentActivity {

    /**
     * Holds -1 when the launch intent has no channel extra.
     */
    protected int channel;

    /**
     * 从启动Intent中读取分享渠道
     *
     */
    protected void initChannel() {
        try {
            channel = getIntent().getIntExtra("extra_show_channel", -1);
        } catch (Exception e) {
            // 读取失败时保留原渠道值
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null == intent) {
            // 非法启动
            finish();
            return;
        }

        initChannel();
    }

    /**
     * 结束调用的页面
     *
     * @param channel 渠道
     * @param shareStatus 分享状态
     */
    public void finishWithResult(int channel, int shareStatus) {
        Intent intent = new Intent();
        intent.putExtra("extra_show_channel", channel);
        intent.putExtra("extra_share_status", shareStatus);
        // The result code here is always RESULT_OK, so callers must read the outcome from the
        // status extra.
        setResult(RESULT_OK, intent);
        finish();
    }

}
