/*
 * Declares the three text views of the dialog_privacy_moe layout and the static entry points that
 * produce a binding for it. The inflate overloads turn the layout resource into a view tree and a
 * binding in one step, while bind wraps a tree that is already inflated. Either way the data
 * binding library creates the concrete subclass, which fills the public fields through the
 * protected constructor. Each overload without a component argument forwards to its deprecated
 * twin with DataBindingUtil.getDefaultComponent(), so both paths end in the same library call.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.dialog_privacy_moe.
 */
public abstract class DialogPrivacyMoeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEnter;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView tvPrivacyTips;

  /**
   * Called only by the concrete subclass with the views it found in the layout; _localFieldCount
   * is the number of observed fields, and the subclass passes 0.
   */
  protected DialogPrivacyMoeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEnter, TextView btnExit, TextView tvPrivacyTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnter = btnEnter;
    this.btnExit = btnExit;
    this.tvPrivacyTips = tvPrivacyTips;
  }

  @NonNull
  public static DialogPrivacyMoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyMoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.<DialogPrivacyMoeBinding>inflateInternal(inflater, R.layout.dialog_privacy_moe, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrivacyMoeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyMoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's own layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<DialogPrivacyMoeBinding>inflateInternal(inflater, R.layout.dialog_privacy_moe, null, false, component);
  }

  public static DialogPrivacyMoeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrivacyMoeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of dialog_privacy_moe; the library picks the subclass from the
    // layout id and the cast narrows the general result.
    return (DialogPrivacyMoeBinding)bind(component, view, R.layout.dialog_privacy_moe);
  }
}
