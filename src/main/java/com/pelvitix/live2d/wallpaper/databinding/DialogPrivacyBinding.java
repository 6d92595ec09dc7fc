/*
 * Gives typed access to the privacy dialog's title, tip text, two text buttons and the binding of
 * its included header. It also provides static factories over the dialog_privacy layout. The
 * inflate overloads all end in ViewDataBinding.inflateInternal, and the versions without a
 * component argument supply DataBindingUtil's default component. The bind overloads wrap a view
 * that is already inflated. The class is abstract, so callers always receive a subclass instance
 * such as DialogPrivacyBindingImpl.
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
 * Data-binding base for R.layout.dialog_privacy. include2 is the nested binding of the included
 * dialog header.
 */
public abstract class DialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEnter;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final ViewCommonDialogBinding include2;

  @NonNull
  public final TextView tvPrivacyTips;

  @NonNull
  public final TextView tvTitle;

  protected DialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEnter, TextView btnExit, ViewCommonDialogBinding include2, TextView tvPrivacyTips,
      TextView tvTitle) {
    // _localFieldCount is forwarded so the base class can track the include as an observable
    // field. Each view is stored once in a final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnter = btnEnter;
    this.btnExit = btnExit;
    this.include2 = include2;
    this.tvPrivacyTips = tvPrivacyTips;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null. When false, root only supplies layout
    // parameters.
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes unapplied until the view is added
    // somewhere.
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, null, false, component);
  }

  public static DialogPrivacyBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate shortcuts do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated dialog_privacy layout. The layout id selects which
    // binding class the library builds.
    return (DialogPrivacyBinding)bind(component, view, R.layout.dialog_privacy);
  }
}
