/*
 * Exposes the detail screen's ViewPager2 as a typed field and offers static factories over the
 * activity_wallpaper_detail layout. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id. The overloads without a component argument fill in DataBindingUtil's
 * default component. The bind overloads wrap a view that is already inflated. The class is
 * abstract, so callers receive a subclass instance such as ActivityWallpaperDetailBindingImpl.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.activity_wallpaper_detail; vpDetail pages the wallpapers.
 */
public abstract class ActivityWallpaperDetailBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 vpDetail;

  protected ActivityWallpaperDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 vpDetail) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track. vpDetail is
    // final and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.vpDetail = vpDetail;
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app installed one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: true adds the inflated layout to root, while
    // false only uses root to build layout parameters.
    return ViewDataBinding.<ActivityWallpaperDetailBinding>inflateInternal(inflater, R.layout.activity_wallpaper_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes are not turned into layout parameters
    // until the caller adds the view to a container.
    return ViewDataBinding.<ActivityWallpaperDetailBinding>inflateInternal(inflater, R.layout.activity_wallpaper_detail, null, false, component);
  }

  public static ActivityWallpaperDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWallpaperDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_wallpaper_detail layout. The layout id tells
    // the library which binding class to create for it.
    return (ActivityWallpaperDetailBinding)bind(component, view, R.layout.activity_wallpaper_detail);
  }
}
