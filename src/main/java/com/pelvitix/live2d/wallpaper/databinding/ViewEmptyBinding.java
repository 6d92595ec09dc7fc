/*
 * Declares the typed holder for the view_empty layout, exposing an ImageView, imgFavorEmpty, and a
 * TextView, textFavorEmpty, with no data variables. The inflate overloads pass R.layout.view_empty
 * to ViewDataBinding.inflateInternal, with the caller's parent and attach flag or with no parent
 * and no attachment. bind wraps a view already inflated from that layout. Overloads that take a
 * component argument use it, and the others supply DataBindingUtil.getDefaultComponent().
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

public abstract class ViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgFavorEmpty;

  @NonNull
  public final TextView textFavorEmpty;

  /**
   * ViewEmptyBindingImpl passes slot 1 as the image and slot 2 as the text, matching this
   * parameter order.
   */
  protected ViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFavorEmpty, TextView textFavorEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFavorEmpty = imgFavorEmpty;
    this.textFavorEmpty = textFavorEmpty;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, parent, attachToParent, component);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the returned root stands alone and the caller must add it to a
    // container itself.
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, null, false, component);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEmptyBinding)bind(component, view, R.layout.view_empty);
  }
}
