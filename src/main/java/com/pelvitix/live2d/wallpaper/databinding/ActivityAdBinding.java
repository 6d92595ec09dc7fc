/*
 * Holds typed references to the views of the activity_ad data-binding layout and offers its
 * inflate and bind entry points. The overloads without a component pass the default binding
 * component on to their deprecated counterparts, which call inflateInternal or bind for
 * R.layout.activity_ad to build the concrete subclass. The fields are final and set once in the
 * constructor, so a binding always points at the views of a single inflation.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelvitix.live2d.wallpaper.R;

public abstract class ActivityAdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLink;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final StyledPlayerView exoPlayer;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView pointHand;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView tvFullAd;

  @NonNull
  public final TextView tvHalfAd;

  @NonNull
  public final View view6;

  /**
   * Called by the concrete subclass with views it has already found; _localFieldCount is the
   * number of observed fields and goes straight to ViewDataBinding.
   */
  protected ActivityAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLink, Button btnSkip, StyledPlayerView exoPlayer, Group group, ImageView imageView4,
      ImageView ivAd, ImageView pointHand, FrameLayout splashContainer, TextView tvFullAd,
      TextView tvHalfAd, View view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLink = btnLink;
    this.btnSkip = btnSkip;
    this.exoPlayer = exoPlayer;
    this.group = group;
    this.imageView4 = imageView4;
    this.ivAd = ivAd;
    this.pointHand = pointHand;
    this.splashContainer = splashContainer;
    this.tvFullAd = tvFullAd;
    this.tvHalfAd = tvHalfAd;
    this.view6 = view6;
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdBinding>inflateInternal(inflater, R.layout.activity_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout parameters are not applied until the
    // caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAdBinding>inflateInternal(inflater, R.layout.activity_ad, null, false, component);
  }

  public static ActivityAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_ad layout, since bind looks the
    // binding up by that layout id.
    return (ActivityAdBinding)bind(component, view, R.layout.activity_ad);
  }
}
