/*
 * Holds the share layout's five views: the picture, three text views and a plain View. Static
 * factories either inflate R.layout.view_share or wrap an existing view from it. Each factory
 * without a component passes DataBindingUtil's default component to its deprecated overload. That
 * overload hands the layout id to ViewDataBinding, which supplies the concrete binding. Callers
 * reach the views through these public final fields once a factory has returned.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.view_share, the picture that is drawn into a bitmap and shared.
 */
public abstract class ViewShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvStatus;

  /**
   * vText is typed as View, not TextView, so only View methods are available through this field.
   */
  @NonNull
  public final View vText;

  /**
   * The parameters come in field order, and the subclass must pass its slots in exactly this
   * order; _localFieldCount is 0 because nothing observable is bound.
   */
  protected ViewShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic, TextView tvContent, TextView tvInformation, TextView tvStatus, View vText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.tvContent = tvContent;
    this.tvInformation = tvInformation;
    this.tvStatus = tvStatus;
    this.vText = vText;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewShareBinding>inflateInternal(inflater, R.layout.view_share, root, attachToRoot, component);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no parent layout params.
    return ViewDataBinding.<ViewShareBinding>inflateInternal(inflater, R.layout.view_share, null, false, component);
  }

  public static ViewShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding's static bind, so the view must be the root of a
    // view_share inflation.
    return (ViewShareBinding)bind(component, view, R.layout.view_share);
  }
}
