/*
 * Binds the activity_splash_landscape layout, whose root FrameLayout is itself the view exposed as
 * landscapeSplashRootView, so getRoot and that field return the same object. bind looks up no
 * children; it only checks for null and casts.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitix.live2d.wallpaper.R;

public final class ActivitySplashLandscapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout landscapeSplashRootView;

  private ActivitySplashLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout landscapeSplashRootView) {
    this.rootView = rootView;
    this.landscapeSplashRootView = landscapeSplashRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashLandscapeBinding bind(@NonNull View rootView) {
    // The non-null annotation is not enforced at run time, so a null root is rejected here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, cast to FrameLayout; a root of any other type throws
    // ClassCastException.
    FrameLayout landscapeSplashRootView = (FrameLayout) rootView;

    return new ActivitySplashLandscapeBinding((FrameLayout) rootView, landscapeSplashRootView);
  }
}
