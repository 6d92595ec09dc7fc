package com.pelvitix.live2d.wallpaper.advertise;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * Card splash: when the user opens the splash ad and its page takes the screen, the splash view is
 * kept and, back in the splash activity, shown as a small card in the corner. The activity stays
 * open for it until the card's close button is tapped, which calls Callback.onClose.
 */
public class SplashCardManager {
    private static volatile SplashCardManager mInstance;

    private WeakReference<Activity> mActivityRef;
    private View mSplashView;
    private Callback mCallback;
    /** The ad's page covered the splash activity while the splash view was on screen. */
    private boolean mCardPending = false;
    private boolean mCardShowing = false;

    public interface Callback {
        void onStart();

        void onClose();
    }

    private SplashCardManager() {
    }

    public static SplashCardManager getInstance() {
        if (mInstance == null) {
            synchronized (SplashCardManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashCardManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Follows the activity that shows the splash ad. Only an activity with a lifecycle (every
     * AppCompatActivity) can show the card.
     */
    public void init(Activity activity, CSJSplashAd splashAd, View splashView, Callback callback) {
        mActivityRef = new WeakReference<>(activity);
        mSplashView = splashView;
        mCallback = callback;
        mCardPending = false;
        mCardShowing = false;
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (source != getActivity()) {
                return;
            }
            if (event == Lifecycle.Event.ON_STOP && mSplashView != null && mSplashView.isAttachedToWindow()) {
                mCardPending = true;
            } else if (event == Lifecycle.Event.ON_RESUME && mCardPending) {
                showCard((Activity) source);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                clear();
            }
        });
    }

    /**
     * True while a card waits for the user to come back or is on screen: the caller then stays on
     * the splash activity instead of moving on.
     */
    public boolean canShowInnerActivityCard() {
        return getActivity() != null && (mCardPending || mCardShowing);
    }

    private Activity getActivity() {
        return mActivityRef == null ? null : mActivityRef.get();
    }

    // 30% of the screen width in a 9:16 shape, 16 dp from the right and 100 dp from the bottom
    private void showCard(Activity activity) {
        mCardPending = false;
        mCardShowing = true;
        int width = Math.round(UIUtils.getScreenWidthInPx(activity) * 0.3f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                Math.round(width * 16 / 9f), Gravity.END | Gravity.BOTTOM);
        params.rightMargin = UIUtils.dp2px(activity, 16);
        params.bottomMargin = UIUtils.dp2px(activity, 100);

        final FrameLayout card = new FrameLayout(activity);
        UIUtils.removeFromParent(mSplashView);
        card.addView(mSplashView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setGravity(Gravity.CENTER);
        int closeSize = UIUtils.dp2px(activity, 24);
        card.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.END | Gravity.TOP));
        close.setOnClickListener(v -> {
            UIUtils.removeFromParent(card);
            Callback callback = mCallback;
            clear();
            if (callback != null) {
                callback.onClose();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(card, params);
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    private void clear() {
        mActivityRef = null;
        mSplashView = null;
        mCallback = null;
        mCardPending = false;
        mCardShowing = false;
    }
}
