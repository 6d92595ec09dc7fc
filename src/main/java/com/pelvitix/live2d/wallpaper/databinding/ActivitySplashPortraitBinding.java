/*
 * Binds the activity_splash_portrait layout, whose root RelativeLayout is itself the view exposed
 * as portraitSplashRootView, so getRoot and that field return the same object. bind looks up no
 * children; it only checks for null and casts.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitix.live2d.wallpaper.R;

public final class ActivitySplashPortraitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout portraitSplashRootView;

  private ActivitySplashPortraitBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout portraitSplashRootView) {
    this.rootView = rootView;
    this.portraitSplashRootView = portraitSplashRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashPortraitBinding bind(@NonNull View rootView) {
    // The non-null annotation is not enforced at run time, so a null root is rejected here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, cast to RelativeLayout; a root of any other type throws
    // ClassCastException.
    RelativeLayout portraitSplashRootView = (RelativeLayout) rootView;

    return new ActivitySplashPortraitBinding((RelativeLayout) rootView, portraitSplashRootView);
  }
}
