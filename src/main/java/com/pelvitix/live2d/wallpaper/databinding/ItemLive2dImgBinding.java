/*
 * Declares the typed view holder for the item_live2d_img layout: nine view fields plus one data
 * variable, a Live2DItem, that the concrete subclass turns into the text of name. Callers get an
 * instance from the inflate overloads, which hand the layout id to
 * ViewDataBinding.inflateInternal, or from bind for a view already inflated from that layout. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() on. After
 * that, callers call setDataBean, and getDataBean returns whatever was last stored there.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem;

public abstract class ItemLive2dImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final CardView dynamicLayout;

  @NonNull
  public final LinearLayout favoriteContainer;

  @NonNull
  public final TextView favoriteCount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvStatus;

  /**
   * Written by ItemLive2dImgBindingImpl.setDataBean before it raises its dirty flag, so the next
   * executeBindings reads the new item; null is accepted and makes name receive null text.
   */
  @Bindable
  protected Live2DItem mDataBean;

  /**
   * Receives views the subclass has already located in its bindings array; they must arrive in
   * this parameter order because each final field is set only here.
   */
  protected ItemLive2dImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, CardView dynamicLayout, LinearLayout favoriteContainer,
      TextView favoriteCount, ImageView imageView, ImageView imageView5, ImageView ivDelete,
      TextView name, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.dynamicLayout = dynamicLayout;
    this.favoriteContainer = favoriteContainer;
    this.favoriteCount = favoriteCount;
    this.imageView = imageView;
    this.imageView5 = imageView5;
    this.ivDelete = ivDelete;
    this.name = name;
    this.tvStatus = tvStatus;
  }

  /**
   * Implemented by ItemLive2dImgBindingImpl, which stores the item, marks it dirty and schedules a
   * rebind rather than updating name at once.
   */
  public abstract void setDataBean(@Nullable Live2DItem dataBean);

  @Nullable
  public Live2DItem getDataBean() {
    return mDataBean;
  }

  @NonNull
  public static ItemLive2dImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLive2dImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemLive2dImgBinding>inflateInternal(inflater, R.layout.item_live2d_img, parent, attachToParent, component);
  }

  @NonNull
  public static ItemLive2dImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLive2dImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLive2dImgBinding>inflateInternal(inflater, R.layout.item_live2d_img, null, false, component);
  }

  @NonNull
  public static ItemLive2dImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLive2dImgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLive2dImgBinding)bind(component, view, R.layout.item_live2d_img);
  }
}
