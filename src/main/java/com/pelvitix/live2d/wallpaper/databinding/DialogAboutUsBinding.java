/*
 * Finds the about-us dialog's views by id and wraps them in a plain view binding with no
 * dirty-flag bookkeeping. Each inflate overload inflates without attaching, adds the result to the
 * parent itself when asked, and then passes the root to bind. bind resolves the included header
 * first and then the button. It stops at the first id it cannot find and throws with that id's
 * resource name.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitix.live2d.wallpaper.R;

/**
 * View binding for R.layout.dialog_about_us; include3 is the binding of the included dialog header.
 */
public final class DialogAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ViewCommonDialogBinding include3;

  private DialogAboutUsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ViewCommonDialogBinding include3) {
    this.rootView = rootView;
    this.button = button;
    this.include3 = include3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the caller places the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the layout
    // parameters from parent while returning the layout's own root. Passing attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block reports the exact view that
    // was not found. For example, if include3 exists but button does not, the message names the
    // button id.
    missingId: {
      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // findChildViewById returns the include's root view, which is wrapped in its own binding
      // class before the next lookup.
      ViewCommonDialogBinding binding_include3 = ViewCommonDialogBinding.bind(include3);

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast relies on rootView being this layout's LinearLayout root, as it is when it comes
      // from inflate above.
      return new DialogAboutUsBinding((LinearLayout) rootView, button, binding_include3);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
