/*
 * Finds the custom dialog's header, image, progress bar and three text buttons by id and keeps
 * them as final fields. There is no data-binding bookkeeping. inflate always inflates unattached,
 * adds the view to the parent only when asked, and then delegates to bind. bind checks views in a
 * fixed order: include3, iv_ba, pb_progress, btn_exit, btn_enter, btn_focus. The first id not
 * found ends the lookup with a NullPointerException that names it. The constructor runs only after
 * every lookup has succeeded.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitix.live2d.wallpaper.R;

/**
 * View binding for R.layout.dialog_custom, shared by CustomDialog and CheckVersionDialog.
 */
public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEnter;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnFocus;

  @NonNull
  public final ViewCommonDialogBinding include3;

  @NonNull
  public final ImageView ivBa;

  @NonNull
  public final ProgressBar pbProgress;

  private DialogCustomBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEnter,
      @NonNull TextView btnExit, @NonNull TextView btnFocus,
      @NonNull ViewCommonDialogBinding include3, @NonNull ImageView ivBa,
      @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.btnExit = btnExit;
    this.btnFocus = btnFocus;
    this.include3 = include3;
    this.ivBa = ivBa;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no layout parameters until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after inflating with false still lets parent supply layout parameters.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure message names the first missing view in
    // lookup order. For example, if both btn_enter and btn_focus are absent, only btn_enter is
    // reported.
    missingId: {
      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding right away, before the remaining views are
      // searched.
      ViewCommonDialogBinding binding_include3 = ViewCommonDialogBinding.bind(include3);

      id = R.id.iv_ba;
      ImageView ivBa = ViewBindings.findChildViewById(rootView, id);
      if (ivBa == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      TextView btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_focus;
      TextView btnFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocus == null) {
        break missingId;
      }

      // The constructor takes its arguments in a different order from the lookups. The two orders
      // are independent, so reordering the lookups only changes which missing id is reported
      // first.
      return new DialogCustomBinding((LinearLayout) rootView, btnEnter, btnExit, btnFocus,
          binding_include3, ivBa, pbProgress);
    }
    // getResourceName turns the failing id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
