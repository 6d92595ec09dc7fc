/*
 * Provides static factories that inflate fragment_workshop or wrap an existing view of it. They
 * return a binding with no view fields and no variables. Every path reaches
 * ViewDataBinding.inflateInternal or the layout-id bind. The concrete subclass calls the protected
 * constructor with only the component, root and field count.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.fragment_workshop, which has no views of its own.
 */
public abstract class FragmentWorkshopBinding extends ViewDataBinding {
  /**
   * Passes straight to ViewDataBinding. With no named views, there is nothing else to store.
   */
  protected FragmentWorkshopBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkshopBinding>inflateInternal(inflater, R.layout.fragment_workshop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root where it is
    // needed.
    return ViewDataBinding.<FragmentWorkshopBinding>inflateInternal(inflater, R.layout.fragment_workshop, null, false, component);
  }

  /**
   * The view must be a fragment_workshop root. The binding looked up by that layout id is cast
   * here.
   */
  public static FragmentWorkshopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkshopBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWorkshopBinding)bind(component, view, R.layout.fragment_workshop);
  }
}
