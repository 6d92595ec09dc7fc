/*
 * Keeps one shared set of state for shrinking an open-screen ad view into a small floating window
 * at a corner of a container. setCSJSplashInfo stores the ad (held softly), the view showing it
 * and the decor view's size, then sizes the floating window from the ad's own size or from the
 * screen. startSplashClickEyeAnimation, called directly or through
 * startSplashClickEyeAnimationInTwoActivity with the stored view, moves the view into the
 * container and scales it down over 300 ms. When the animation ends, it rehosts the view at full
 * scale inside a small FrameLayout placed at the same corner. clearCSJSplashStaticData drops the
 * stored ad and view once they are no longer needed.
 */
package com.pelvitix.live2d.wallpaper.advertise;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.pelvitix.live2d.wallpaper.App;

import java.lang.ref.SoftReference;

public class SplashClickEyeManager {
    private static final String TAG = "SplashClickEyeManager";
    /**
     * Filled with the ad view's on-screen x and y by setCSJSplashInfo.
     */
    private int mOriginSplashPos[] = new int[2];
    /**
     * Target size of the floating window in pixels, set by initCSJSplashClickEyeViewData; both
     * stay 0 until setCSJSplashInfo has run.
     */
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight;
    /**
     * Gap from the container's side edge, and in the next field from its bottom edge, converted
     * from 16 dp and 100 dp in the constructor.
     */
    private int mClickEyeViewMargin;
    private int mClickEyeViewMarginBottom;
    private int mClickEyeViewPos; //0左侧 1右侧
    /**
     * Animation length in milliseconds, also handed to AnimationCallBack.animationStart.
     */
    private int mClickEyeViewAnimationTime;
    /**
     * Only stored and returned by the accessors at the end of the class; nothing here reads it to
     * change the animation.
     */
    private boolean mIsSupportSplashClickEye = false;

    /**
     * volatile so that a thread seeing a non-null instance in getInstance also sees the writes
     * made by its constructor.
     */
    private static volatile SplashClickEyeManager mInstance;
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * Held softly so the ad object can be reclaimed under memory pressure; getCSJSplashAd may then
     * return null even though clearCSJSplashStaticData was never called.
     */
    private SoftReference<CSJSplashAd> mCSJSplashAdRef;
    private View mSplashShowView;
    /**
     * Decor view size captured in setCSJSplashInfo, used when the container reports a width or
     * height of 0, as it does before layout.
     */
    private int mDecorViewWidth;
    private int mDecorViewHeight;

    private SplashClickEyeManager() {
        // Uses the application context, so the singleton keeps no activity; the pixel values
        // depend on that context's screen density.
        Context context = App.Companion.getMContext();
        mClickEyeViewMargin = UIUtils.dp2px(context, 16);
        mClickEyeViewMarginBottom = UIUtils.dp2px(context, 100);
        mClickEyeViewPos = RIGHT;
        mClickEyeViewAnimationTime = 300;
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both passed the outer check from each creating an
     * instance.
     */
    public static SplashClickEyeManager getInstance() {
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    //缩放浮层View的尺寸
    private void initCSJSplashClickEyeViewData(Context context) {
        int screenWidth = UIUtils.getScreenWidthInPx(context);
        int screenHeight = UIUtils.getScreenHeightInPx(context);
        int miniScreenLength = Math.min(screenHeight, screenWidth);

        // Prefers the size the ad itself reports in dp, index 0 as width and 1 as height, when the
        // ad is still reachable and reports one.
        if (mCSJSplashAdRef != null && mCSJSplashAdRef.get() != null && mCSJSplashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            mClickEyeViewWidth = UIUtils.dp2px(context, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            mClickEyeViewHeight = UIUtils.dp2px(context, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        } else {
            // Fallback for a 1080 x 2340 screen: shorter side 1080, width round(324.0) = 324,
            // height round(324 * 16 / 9f) = 576, a 9:16 portrait box.
            mClickEyeViewWidth = Math.round(miniScreenLength * 0.3f);
            mClickEyeViewHeight = Math.round(mClickEyeViewWidth * 16 / 9f);
        }
    }

    /**
     * Must run before either animation method: it saves the view used by
     * startSplashClickEyeAnimationInTwoActivity and sets the decor size and target size that the
     * animation reads. csjSplashView and decorView must be non-null and should already be laid out
     * so that their position and size are real.
     */
    public void setCSJSplashInfo(CSJSplashAd csjSplashAd, View csjSplashView, View decorView) {
        mCSJSplashAdRef = new SoftReference<>(csjSplashAd);
        mSplashShowView = csjSplashView;
        mSplashShowView.getLocationOnScreen(mOriginSplashPos);
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
        Context context = App.Companion.getMContext();
        initCSJSplashClickEyeViewData(context);
    }

    //在双开页广告使用完成后,需要调用此函数清除保存的广告和View
    public void clearCSJSplashStaticData() {
        // Only the ad and view are cleared; the sizes computed earlier stay until the next
        // setCSJSplashInfo.
        mCSJSplashAdRef = null;
        mSplashShowView = null;
    }

    public CSJSplashAd getCSJSplashAd() {
        if (mCSJSplashAdRef != null) {
            return mCSJSplashAdRef.get();
        } else {
            return null;
        }
    }

    //使用已保存的开屏View执行缩放动画
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup splashViewContainer, AnimationCallBack animationCallBack) {
        // Returns null when the container is missing or no view is stored, that is before
        // setCSJSplashInfo or after clearCSJSplashStaticData.
        if (splashViewContainer == null) {
            return null;
        }

        if (mSplashShowView == null) {
            return null;
        }
        return startSplashClickEyeAnimation(mSplashShowView, splashViewContainer, animationCallBack);
    }

    //将开屏View缩放移动到容器的角落,结束后放入小窗布局中
    public ViewGroup startSplashClickEyeAnimation(View splashShowView, ViewGroup splashViewContainer, final AnimationCallBack callBack) {
        // The returned wrapper comes back at once, empty and detached; the view and the wrapper
        // are only added to the container in onAnimationEnd.
        if (splashShowView == null || splashViewContainer == null) {
            return null;
        }

        //获取开屏View在屏幕中的位置
        int[] splashScreenPos = new int[2];
        // The start position is captured before the view is moved, so onAnimationEnd can offset
        // the wrapper by where the view sat on screen.
        splashShowView.getLocationOnScreen(splashScreenPos);
        final Context context = splashViewContainer.getContext();
        final int splashViewWidth = splashShowView.getWidth();
        final int splashViewHeight = splashShowView.getHeight();
        int containerViewWidth = splashViewContainer.getWidth();
        int containerViewHeight = splashViewContainer.getHeight();
        // A container not yet laid out reports 0, so the decor size saved by setCSJSplashInfo is
        // used instead.
        if (containerViewWidth == 0) {
            containerViewWidth = mDecorViewWidth;
        }

        if (containerViewHeight == 0) {
            containerViewHeight = mDecorViewHeight;
        }

        // Scale factors that shrink the full view to the target box, e.g. 324 / 1080 = 0.3 across;
        // they rely on the view already having a non-zero measured size.
        float scaleX = mClickEyeViewWidth / (float) (splashViewWidth);
        float scaleY = mClickEyeViewHeight / (float) (splashViewHeight);

        //判断何在右边,动画将在X轴运动的距离
        float animationDistX = (mClickEyeViewPos == LEFT) ? mClickEyeViewMargin : (containerViewWidth - mClickEyeViewMargin - mClickEyeViewWidth);
        //Y轴运动的距离
        final float animationDistY = containerViewHeight - mClickEyeViewMarginBottom - mClickEyeViewHeight;

        //将开屏View从原父布局移除并添加到容器中
        UIUtils.removeFromParent(splashShowView);
        // The view is re-added at its unscaled size so the animation starts from the full image,
        // and its x and y now count from the container's corner.
        splashViewContainer.addView(splashShowView, new FrameLayout.LayoutParams(splashViewWidth, splashViewHeight));
        final FrameLayout splashViewLayout = new FrameLayout(context);
        // A top-left pivot makes scaling shrink toward x and y, so the animated x and y mark the
        // scaled view's top-left corner; for a 1080-wide container, a 48 px margin and a 324 px
        // box on the right, x ends at 1080 - 48 - 324 = 708.
        splashShowView.setPivotX(0);
        splashShowView.setPivotY(0);
        // With tension 0 the overshoot interpolator follows a decelerating curve that stops at the
        // target without passing it.
        splashShowView.animate().scaleX(scaleX).scaleY(scaleY)
                .x(animationDistX).y(animationDistY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(mClickEyeViewAnimationTime)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            callBack.animationStart(mClickEyeViewAnimationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The scaled view is taken out and reset to scale 1 at position 0,0,
                        // because from here the small wrapper, not the scale, sets its size.
                        UIUtils.removeFromParent(splashShowView);
                        splashShowView.setScaleX(1);
                        splashShowView.setScaleY(1);
                        splashShowView.setX(0);
                        splashShowView.setY(0);
                        int[] containerScreenPos = new int[2];
                        splashViewContainer.getLocationOnScreen(containerScreenPos);
                        // The wrapper is offset from the corner by the view's original screen
                        // position minus the container's screen position; when both share a screen
                        // origin, the offset is just animationDistX and animationDistY.
                        float translationX = animationDistX - containerScreenPos[0] + splashScreenPos[0];
                        float translationY = animationDistY - containerScreenPos[1] + splashScreenPos[1];
                        // The view fills the window-sized wrapper.
                        splashViewLayout.addView(splashShowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // The wrapper takes the target box size, so the view filling it shows at
                        // 324 x 576 in the fallback example.
                        FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(mClickEyeViewWidth, mClickEyeViewHeight);
                        splashViewContainer.addView(splashViewLayout, rlParams);
                        splashViewLayout.setTranslationX(translationX);
                        splashViewLayout.setTranslationY(translationY);
                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        return splashViewLayout;
    }

    /**
     * Lets the caller react to both ends of the shrink animation; animationStart receives the
     * duration in milliseconds.
     */
    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        mIsSupportSplashClickEye = supportSplashClickEye;
    }
}
