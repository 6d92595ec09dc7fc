/*
 * Declares the list and pull-to-refresh views of the fragment_common_list layout and the static
 * factories that produce a binding for it. The inflate overloads turn the layout resource into
 * views and a binding together, while bind wraps a tree that already exists. In the concrete
 * subclass the refresh layout is the layout's root view, so swipeLayout and getRoot() refer to the
 * same object. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * on to the deprecated overloads, which call the library.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvitix.live2d.wallpaper.R;

/**
 * Data-binding base for R.layout.fragment_common_list; the root is the refresh layout.
 */
public abstract class FragmentCommonListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rlvView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Called by the subclass with the recycler view from slot 1 and the root refresh layout from
   * slot 0, plus 0 observed fields.
   */
  protected FragmentCommonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rlvView, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlvView = rlvView;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only determines layout parameters, and the returned tree stays
    // unattached.
    return ViewDataBinding.<FragmentCommonListBinding>inflateInternal(inflater, R.layout.fragment_common_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so layout parameters on the root are not resolved against a
    // container.
    return ViewDataBinding.<FragmentCommonListBinding>inflateInternal(inflater, R.layout.fragment_common_list, null, false, component);
  }

  public static FragmentCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of fragment_common_list, that is the refresh layout; the cast narrows the
    // library's result.
    return (FragmentCommonListBinding)bind(component, view, R.layout.fragment_common_list);
  }
}
