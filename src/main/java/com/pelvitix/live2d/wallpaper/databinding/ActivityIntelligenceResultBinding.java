/*
 * Binds the activity_intelligence_result layout: the root LinearLayout plus the back, preview,
 * publish and share views, each looked up by id and each required. inflate always inflates without
 * attaching, optionally adds the root to parent, and passes it to bind. bind builds the binding or
 * throws for the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitix.live2d.wallpaper.R;

/**
 * View binding for R.layout.activity_intelligence_result.
 */
public final class ActivityIntelligenceResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView publishButton;

  @NonNull
  public final TextView shareButton;

  private ActivityIntelligenceResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView preview, @NonNull TextView publishButton,
      @NonNull TextView shareButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.preview = preview;
    this.publishButton = publishButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntelligenceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntelligenceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets inflation size the root from parent's layout params
    // without adding it twice.
    View root = inflater.inflate(R.layout.activity_intelligence_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntelligenceResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both preview and share_button are missing the error names
      // preview.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.publish_button;
      TextView publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityIntelligenceResultBinding((LinearLayout) rootView, backButton, preview,
          publishButton, shareButton);
    }
    // id still holds the lookup that broke out, so its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
