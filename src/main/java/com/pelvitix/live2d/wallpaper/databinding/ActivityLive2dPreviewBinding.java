/*
 * Binding base for the live2d preview screen: fifteen view fields, set once through the protected
 * constructor, plus static inflate and bind entry points. Each entry point names
 * R.layout.activity_live2d_preview and hands off to ViewDataBinding's inflateInternal or bind. The
 * overloads without a component argument fill in DataBindingUtil's default one, and the deprecated
 * ones take it explicitly.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.activity_live2d_preview. groupBottom shows or hides the bottom
 * row of buttons and their labels together.
 */
public abstract class ActivityLive2dPreviewBinding extends ViewDataBinding {
  @NonNull
  public final GLSurfaceView glView1;

  @NonNull
  public final Group groupBottom;

  @NonNull
  public final AppCompatImageButton iBtnMore;

  @NonNull
  public final AppCompatImageButton iBtnReturn;

  @NonNull
  public final AppCompatImageButton iBtnSet;

  @NonNull
  public final ImageView ivEffect;

  /**
   * ivFavourite is an AppCompatImageButton, while the other iv fields are plain ImageViews.
   */
  @NonNull
  public final AppCompatImageButton ivFavourite;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final TextView tvEffectText;

  @NonNull
  public final TextView tvFavouriteText;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView tvShareText;

  /**
   * Parameters run in alphabetical order of the field names, and several share a type, so a
   * subclass that swaps two ImageViews still compiles but binds them to the wrong fields.
   */
  protected ActivityLive2dPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GLSurfaceView glView1, Group groupBottom, AppCompatImageButton iBtnMore,
      AppCompatImageButton iBtnReturn, AppCompatImageButton iBtnSet, ImageView ivEffect,
      AppCompatImageButton ivFavourite, ImageView ivPreview, ImageView ivShare, ImageView ivTime,
      TextView tvEffectText, TextView tvFavouriteText, TextView tvPreviewText,
      TextView tvSetWallpaper, TextView tvShareText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glView1 = glView1;
    this.groupBottom = groupBottom;
    this.iBtnMore = iBtnMore;
    this.iBtnReturn = iBtnReturn;
    this.iBtnSet = iBtnSet;
    this.ivEffect = ivEffect;
    this.ivFavourite = ivFavourite;
    this.ivPreview = ivPreview;
    this.ivShare = ivShare;
    this.ivTime = ivTime;
    this.tvEffectText = tvEffectText;
    this.tvFavouriteText = tvFavouriteText;
    this.tvPreviewText = tvPreviewText;
    this.tvSetWallpaper = tvSetWallpaper;
    this.tvShareText = tvShareText;
  }

  @NonNull
  public static ActivityLive2dPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLive2dPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root as part of
    // inflation.
    return ViewDataBinding.<ActivityLive2dPreviewBinding>inflateInternal(inflater, R.layout.activity_live2d_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLive2dPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from a parent are not applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLive2dPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<ActivityLive2dPreviewBinding>inflateInternal(inflater, R.layout.activity_live2d_preview, null, false, component);
  }

  public static ActivityLive2dPreviewBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example by setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLive2dPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed explicitly, so view must be the root of activity_live2d_preview for
    // the cast to hold.
    return (ActivityLive2dPreviewBinding)bind(component, view, R.layout.activity_live2d_preview);
  }
}
