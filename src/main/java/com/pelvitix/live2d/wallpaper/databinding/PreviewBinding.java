/*
 * Declares the typed holder for the preview layout, exposing twenty-five views as final fields.
 * These are a ConstraintLayout that PreviewBindingImpl takes from slot 0 as the root, a
 * GLSurfaceView, a StyledPlayerView, two ConstraintLayout Groups, image buttons, image and text
 * views, and two plain Views. It binds no data variables, so callers use it only to reach those
 * views directly. Instances come from the inflate overloads, which pass R.layout.preview to
 * ViewDataBinding.inflateInternal, or from bind on a view already inflated from that layout.
 * Overloads lacking a component fall back to DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelvitix.live2d.wallpaper.R;

public abstract class PreviewBinding extends ViewDataBinding {
  /**
   * The layout's root view, filled from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final StyledPlayerView exoPlayer;

  /**
   * A GLSurfaceView draws nothing until a renderer is set on it, which this class does not do.
   */
  @NonNull
  public final GLSurfaceView glView1;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references.
   */
  @NonNull
  public final Group groupBottom;

  /**
   * Like groupBottom, a Group whose visibility is applied to its referenced views.
   */
  @NonNull
  public final Group groupShare;

  /**
   * iBtnSet and ivFavourite are AppCompatImageButtons, while the other icons here are plain
   * ImageViews.
   */
  @NonNull
  public final AppCompatImageButton iBtnSet;

  @NonNull
  public final ImageView ivAuthorBackground;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final AppCompatImageButton ivFavourite;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareImg;

  @NonNull
  public final ImageView ivShareText;

  @NonNull
  public final ImageView ivShowPreview;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvEffectText;

  @NonNull
  public final TextView tvFavouriteText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView tvShareText;

  /**
   * vClick and vShareFilter are typed only as View, so no widget-specific calls are available on
   * them through this binding.
   */
  @NonNull
  public final View vClick;

  @NonNull
  public final View vShareFilter;

  /**
   * This parameter order is the contract PreviewBindingImpl follows when casting its bindings
   * array; reordering parameters without changing that call would assign views to the wrong fields
   * or fail with ClassCastException.
   */
  protected PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clView, StyledPlayerView exoPlayer, GLSurfaceView glView1,
      Group groupBottom, Group groupShare, AppCompatImageButton iBtnSet,
      ImageView ivAuthorBackground, ImageView ivBottom, ImageView ivEffect,
      AppCompatImageButton ivFavourite, ImageView ivPreview, ImageView ivShare,
      ImageView ivShareImg, ImageView ivShareText, ImageView ivShowPreview, ImageView ivTime,
      TextView tvAuthor, TextView tvEffectText, TextView tvFavouriteText, TextView tvName,
      TextView tvPreviewText, TextView tvSetWallpaper, TextView tvShareText, View vClick,
      View vShareFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clView = clView;
    this.exoPlayer = exoPlayer;
    this.glView1 = glView1;
    this.groupBottom = groupBottom;
    this.groupShare = groupShare;
    this.iBtnSet = iBtnSet;
    this.ivAuthorBackground = ivAuthorBackground;
    this.ivBottom = ivBottom;
    this.ivEffect = ivEffect;
    this.ivFavourite = ivFavourite;
    this.ivPreview = ivPreview;
    this.ivShare = ivShare;
    this.ivShareImg = ivShareImg;
    this.ivShareText = ivShareText;
    this.ivShowPreview = ivShowPreview;
    this.ivTime = ivTime;
    this.tvAuthor = tvAuthor;
    this.tvEffectText = tvEffectText;
    this.tvFavouriteText = tvFavouriteText;
    this.tvName = tvName;
    this.tvPreviewText = tvPreviewText;
    this.tvSetWallpaper = tvSetWallpaper;
    this.tvShareText = tvShareText;
    this.vClick = vClick;
    this.vShareFilter = vShareFilter;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // The attach flag is passed through unchanged; when it is false but parent is given, the root
    // still takes its layout params from parent.
    return ViewDataBinding.<PreviewBinding>inflateInternal(inflater, R.layout.preview, parent, attachToParent, component);
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviewBinding>inflateInternal(inflater, R.layout.preview, null, false, component);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreviewBinding)bind(component, view, R.layout.preview);
  }
}
