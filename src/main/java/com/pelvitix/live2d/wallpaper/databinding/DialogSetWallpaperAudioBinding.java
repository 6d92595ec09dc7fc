/*
 * Declares the five views of the dialog_set_wallpaper_audio layout (two text buttons, two image
 * views and a text label) and the static factories that return a binding for it. The inflate
 * overloads create the view tree from the layout resource and bind it at once; bind attaches a
 * binding to a tree inflated elsewhere. The concrete subclass fills the final fields through the
 * protected constructor, after which they are not reassigned. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones, so every path ends
 * in inflateInternal or the library's bind.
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
 * Data-binding base for R.layout.dialog_set_wallpaper_audio.
 */
public abstract class DialogSetWallpaperAudioBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivNeverShow;

  @NonNull
  public final ImageView ivNeverShowCheck;

  @NonNull
  public final TextView tvNeverText;

  /**
   * Argument order is fixed by the subclass call: cancel, confirm, the two image views, then the
   * label; _localFieldCount is 0 there.
   */
  protected DialogSetWallpaperAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, ImageView ivNeverShow, ImageView ivNeverShowCheck,
      TextView tvNeverText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivNeverShow = ivNeverShow;
    this.ivNeverShowCheck = ivNeverShowCheck;
    this.tvNeverText = tvNeverText;
  }

  @NonNull
  public static DialogSetWallpaperAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetWallpaperAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root at once; with false root only
    // shapes its layout parameters.
    return ViewDataBinding.<DialogSetWallpaperAudioBinding>inflateInternal(inflater, R.layout.dialog_set_wallpaper_audio, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSetWallpaperAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetWallpaperAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller decides where the returned root view goes.
    return ViewDataBinding.<DialogSetWallpaperAudioBinding>inflateInternal(inflater, R.layout.dialog_set_wallpaper_audio, null, false, component);
  }

  public static DialogSetWallpaperAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetWallpaperAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of dialog_set_wallpaper_audio; the layout id selects the concrete
    // subclass, and the cast narrows the general result.
    return (DialogSetWallpaperAudioBinding)bind(component, view, R.layout.dialog_set_wallpaper_audio);
  }
}
