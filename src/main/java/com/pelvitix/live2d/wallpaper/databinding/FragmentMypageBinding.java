/*
 * Exposes the four image views of fragment_mypage and static factories that inflate the layout or
 * wrap an existing view. Each factory routes through ViewDataBinding with
 * R.layout.fragment_mypage. The layout declares no variables, so there is no getter or setter. The
 * concrete subclass finds the views and supplies them to the constructor.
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
 * Data-binding base for R.layout.fragment_mypage.
 */
public abstract class FragmentMypageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgHorcrux;

  @NonNull
  public final ImageView imgMyfavor;

  @NonNull
  public final ImageView imgPrivacy;

  @NonNull
  public final ImageView imgReport;

  /**
   * Views arrive in alphabetical field order, so the subclass must cast each lookup slot into the
   * matching parameter.
   */
  protected FragmentMypageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgHorcrux, ImageView imgMyfavor, ImageView imgPrivacy, ImageView imgReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHorcrux = imgHorcrux;
    this.imgMyfavor = imgMyfavor;
    this.imgPrivacy = imgPrivacy;
    this.imgReport = imgReport;
  }

  @NonNull
  public static FragmentMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component. The deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMypageBinding>inflateInternal(inflater, R.layout.fragment_mypage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMypageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentMypageBinding>inflateInternal(inflater, R.layout.fragment_mypage, null, false, component);
  }

  /**
   * The view must come from fragment_mypage. The lookup by layout id returns the binding that is
   * cast here.
   */
  public static FragmentMypageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMypageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMypageBinding)bind(component, view, R.layout.fragment_mypage);
  }
}
