/*
 * Declares the three image views of the flash layout and the static factories that return a
 * binding for it. The inflate overloads create the view tree and binding together; bind wraps a
 * tree inflated elsewhere. The concrete subclass sets the final fields through the protected
 * constructor. Overloads without a component argument supply DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated overloads, which make the actual library call.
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
 * Data-binding base for R.layout.flash, the start screen.
 */
public abstract class FlashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashImg;

  @NonNull
  public final ImageView ivFlashBack;

  @NonNull
  public final ImageView ivFlashTitle;

  /**
   * Only the subclass calls this, passing flashImg, ivFlashBack and ivFlashTitle in that order and
   * 0 observed fields.
   */
  protected FlashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashImg, ImageView ivFlashBack, ImageView ivFlashTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashImg = flashImg;
    this.ivFlashBack = ivFlashBack;
    this.ivFlashTitle = ivFlashTitle;
  }

  @NonNull
  public static FlashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root at once; false uses root only for layout parameters.
    return ViewDataBinding.<FlashBinding>inflateInternal(inflater, R.layout.flash, root, attachToRoot, component);
  }

  @NonNull
  public static FlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent; the caller attaches the returned root itself.
    return ViewDataBinding.<FlashBinding>inflateInternal(inflater, R.layout.flash, null, false, component);
  }

  public static FlashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the flash layout; the cast narrows the binding the library
    // returns.
    return (FlashBinding)bind(component, view, R.layout.flash);
  }
}
