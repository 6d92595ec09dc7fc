/*
 * Declares the typed holder for the menu_feed_back layout, which exposes a single TextView,
 * btnFeedback, and no data variables. The inflate overloads pass R.layout.menu_feed_back to
 * ViewDataBinding.inflateInternal, either with the caller's parent and attach flag or with no
 * parent and no attachment. bind wraps a view already inflated from that layout. Overloads without
 * a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

public abstract class MenuFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFeedback;

  /**
   * Called by MenuFeedBackBindingImpl with the TextView it found at binding slot 1.
   */
  protected MenuFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFeedback = btnFeedback;
  }

  @NonNull
  public static MenuFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MenuFeedBackBinding>inflateInternal(inflater, R.layout.menu_feed_back, parent, attachToParent, component);
  }

  @NonNull
  public static MenuFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MenuFeedBackBinding>inflateInternal(inflater, R.layout.menu_feed_back, null, false, component);
  }

  @NonNull
  public static MenuFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the binding built for view is the one for menu_feed_back, then
    // narrows it to this type.
    return (MenuFeedBackBinding)bind(component, view, R.layout.menu_feed_back);
  }
}
