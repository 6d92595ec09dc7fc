/*
 * Holds the tab strip, pager, empty-state text and group of fragment_wallpaper_list, along with
 * the vm variable. It also supplies static factories that inflate the layout or attach to an
 * existing view. The factories converge on ViewDataBinding.inflateInternal or the layout-id bind,
 * which return the concrete subclass. That subclass finds the four views and passes them to the
 * protected constructor.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelvitix.live2d.wallpaper.R;
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment.WallpaperListVM;

/**
 * Data-binding base for R.layout.fragment_wallpaper_list, with the variable vm. groupEmpty shows
 * the empty view vEmpty.
 */
public abstract class FragmentWallpaperListBinding extends ViewDataBinding {
  /**
   * groupEmpty is a ConstraintLayout Group, so changing its visibility applies to every view it
   * references at once.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView vEmpty;

  /**
   * This binding does not connect vpList to tabLayout.
   */
  @NonNull
  public final ViewPager2 vpList;

  /**
   * Null until setVm or setVariable stores a view model. The getter returns it as is.
   */
  @Bindable
  protected WallpaperListVM mVm;

  /**
   * Views come in alphabetical field order, which differs from their lookup slots in the subclass.
   */
  protected FragmentWallpaperListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupEmpty, TabLayout tabLayout, TextView vEmpty, ViewPager2 vpList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEmpty = groupEmpty;
    this.tabLayout = tabLayout;
    this.vEmpty = vEmpty;
    this.vpList = vpList;
  }

  public abstract void setVm(@Nullable WallpaperListVM vm);

  @Nullable
  public WallpaperListVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWallpaperListBinding>inflateInternal(inflater, R.layout.fragment_wallpaper_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not added to any view group.
    return ViewDataBinding.<FragmentWallpaperListBinding>inflateInternal(inflater, R.layout.fragment_wallpaper_list, null, false, component);
  }

  /**
   * Expects the root of a fragment_wallpaper_list layout. The result is cast from the lookup by
   * layout id.
   */
  public static FragmentWallpaperListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpaperListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWallpaperListBinding)bind(component, view, R.layout.fragment_wallpaper_list);
  }
}
