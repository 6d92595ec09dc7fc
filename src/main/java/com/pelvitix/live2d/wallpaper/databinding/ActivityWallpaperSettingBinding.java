/*
 * Gives typed access to the settings screen's back button and the FrameLayout that holds its
 * content, plus static factories over the activity_wallpaper_setting layout. Both inflate paths
 * end in ViewDataBinding.inflateInternal. The overloads without a component argument substitute
 * DataBindingUtil's default component. The bind overloads work on a root that is already inflated.
 * The class is abstract, so callers always get a subclass instance such as
 * ActivityWallpaperSettingBindingImpl.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.activity_wallpaper_setting; settings is the container of the
 * preference fragment.
 */
public abstract class ActivityWallpaperSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout settings;

  protected ActivityWallpaperSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, FrameLayout settings) {
    // The subclass passes the views in this parameter order, back button first and then the
    // container, so renaming or reordering the parameters must be mirrored there.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.settings = settings;
  }

  @NonNull
  public static ActivityWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one, in which case no custom binding
    // adapters are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false. Otherwise there is nothing to attach to.
    return ViewDataBinding.<ActivityWallpaperSettingBinding>inflateInternal(inflater, R.layout.activity_wallpaper_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are applied only once the caller adds the
    // view somewhere.
    return ViewDataBinding.<ActivityWallpaperSettingBinding>inflateInternal(inflater, R.layout.activity_wallpaper_setting, null, false, component);
  }

  public static ActivityWallpaperSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWallpaperSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for view, which should be that
    // layout's inflated root.
    return (ActivityWallpaperSettingBinding)bind(component, view, R.layout.activity_wallpaper_setting);
  }
}
