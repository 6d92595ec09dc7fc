/*
 * Holds the close ImageView and offers static factories that either inflate
 * R.layout.view_common_dialog or wrap a view already inflated from it. Each overload without a
 * component passes DataBindingUtil's default component on to its deprecated counterpart. Those
 * counterparts call ViewDataBinding with the layout id, and ViewDataBinding picks the concrete
 * binding class.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.view_common_dialog, the dialog header with the close button.
 */
public abstract class ViewCommonDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0.
   */
  protected ViewCommonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @NonNull
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout params; with true the inflated view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCommonDialogBinding>inflateInternal(inflater, R.layout.view_common_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the view stand-alone, without any parent's layout params.
    return ViewDataBinding.<ViewCommonDialogBinding>inflateInternal(inflater, R.layout.view_common_dialog, null, false, component);
  }

  public static ViewCommonDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCommonDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding's static bind, so the view must be the root of a
    // view_common_dialog inflation.
    return (ViewCommonDialogBinding)bind(component, view, R.layout.view_common_dialog);
  }
}
