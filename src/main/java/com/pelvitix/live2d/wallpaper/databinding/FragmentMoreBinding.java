/*
 * Holds typed references to the views of the fragment_more layout and its vm variable, and offers
 * static factories that either inflate that layout or wrap a view that is already inflated. Each
 * factory passes R.layout.fragment_more to ViewDataBinding.inflateInternal or to the layout-id
 * bind, which return the concrete subclass. The abstract constructor only stores views that the
 * subclass has already found.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.MoreVM;

/**
 * Data-binding base for R.layout.fragment_more, with the variable vm. Each v* row is clickable.
 */
public abstract class FragmentMoreBinding extends ViewDataBinding {
  /**
   * Public view fields are final and set once in the constructor. The subclass casts them from its
   * lookup array, so if a view's type changes in the layout, this field and that cast must change
   * together.
   */
  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivAudioClose;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivPush;

  @NonNull
  public final ImageView ivPushClose;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSoul;

  @NonNull
  public final LinearLayout vAboutUs;

  @NonNull
  public final LinearLayout vAgreement;

  @NonNull
  public final LinearLayout vAudio;

  @NonNull
  public final LinearLayout vCheckVersion;

  @NonNull
  public final LinearLayout vClean;

  @NonNull
  public final LinearLayout vFeedback;

  @NonNull
  public final LinearLayout vFollow;

  @NonNull
  public final LinearLayout vLogin;

  @NonNull
  public final LinearLayout vProblem;

  @NonNull
  public final LinearLayout vPush;

  @NonNull
  public final LinearLayout vSecret;

  @NonNull
  public final LinearLayout vSoul;

  /**
   * Stored by the subclass setter and only read by getVm, so it stays null until setVm or
   * setVariable is called.
   */
  @Bindable
  protected MoreVM mVm;

  /**
   * The view arguments come in alphabetical field order, not layout order, so each view must be
   * passed in its matching slot. _localFieldCount is the number of observable fields the binding
   * tracks.
   */
  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView11, ImageView ivAudio, ImageView ivAudioClose, ImageView ivLogin,
      ImageView ivPoint, ImageView ivPush, ImageView ivPushClose, TextView tvAudio,
      TextView tvLogin, TextView tvSoul, LinearLayout vAboutUs, LinearLayout vAgreement,
      LinearLayout vAudio, LinearLayout vCheckVersion, LinearLayout vClean, LinearLayout vFeedback,
      LinearLayout vFollow, LinearLayout vLogin, LinearLayout vProblem, LinearLayout vPush,
      LinearLayout vSecret, LinearLayout vSoul) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView11 = imageView11;
    this.ivAudio = ivAudio;
    this.ivAudioClose = ivAudioClose;
    this.ivLogin = ivLogin;
    this.ivPoint = ivPoint;
    this.ivPush = ivPush;
    this.ivPushClose = ivPushClose;
    this.tvAudio = tvAudio;
    this.tvLogin = tvLogin;
    this.tvSoul = tvSoul;
    this.vAboutUs = vAboutUs;
    this.vAgreement = vAgreement;
    this.vAudio = vAudio;
    this.vCheckVersion = vCheckVersion;
    this.vClean = vClean;
    this.vFeedback = vFeedback;
    this.vFollow = vFollow;
    this.vLogin = vLogin;
    this.vProblem = vProblem;
    this.vPush = vPush;
    this.vSecret = vSecret;
    this.vSoul = vSoul;
  }

  /**
   * Implemented by the concrete subclass, which decides whether setting vm schedules a rebind.
   */
  public abstract void setVm(@Nullable MoreVM vm);

  @Nullable
  public MoreVM getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. If attachToRoot is false, the caller must add getRoot() to
   * a parent itself.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_more into root and returns the binding created
    // for it. The generic cast relies on that layout mapping to this class.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so no parent layout params are applied and the
   * caller must attach the root view.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_more layout. bind looks up the binding by
   * that layout id, and the result is cast to this type.
   */
  public static FragmentMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
