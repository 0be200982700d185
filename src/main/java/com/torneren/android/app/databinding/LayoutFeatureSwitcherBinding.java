/*
 * Binds a FrameLayout-rooted layout with two buttons, an edit field and a text view to typed
 * fields, plus a second field that holds the root itself. bind resolves the four children by ID in
 * order and throws on the first one missing. Otherwise it passes everything to the private
 * constructor.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class LayoutFeatureSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button featureCancelButton;

  @NonNull
  public final Button featureOkayButton;

  /**
   * The same object as rootView, exposed publicly because rootView is private and otherwise
   * reachable only through getRoot.
   */
  @NonNull
  public final FrameLayout featureSwitcherDialog;

  @NonNull
  public final EditText featureUrl;

  @NonNull
  public final TextView tutorialFeature;

  private LayoutFeatureSwitcherBinding(@NonNull FrameLayout rootView,
      @NonNull Button featureCancelButton, @NonNull Button featureOkayButton,
      @NonNull FrameLayout featureSwitcherDialog, @NonNull EditText featureUrl,
      @NonNull TextView tutorialFeature) {
    this.rootView = rootView;
    this.featureCancelButton = featureCancelButton;
    this.featureOkayButton = featureOkayButton;
    this.featureSwitcherDialog = featureSwitcherDialog;
    this.featureUrl = featureUrl;
    this.tutorialFeature = tutorialFeature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeatureSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeatureSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_feature_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeatureSwitcherBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    // A null lookup leaves its ID in id and breaks to the error path.
    missingId: {
      id = R.id.feature_cancel_button;
      Button featureCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (featureCancelButton == null) {
        break missingId;
      }

      id = R.id.feature_okay_button;
      Button featureOkayButton = ViewBindings.findChildViewById(rootView, id);
      if (featureOkayButton == null) {
        break missingId;
      }

      // Taken straight from the root by cast rather than looked up, so it can never cause the
      // missing-view error. A root that is not a FrameLayout throws ClassCastException here, after
      // the two button lookups.
      FrameLayout featureSwitcherDialog = (FrameLayout) rootView;

      id = R.id.feature_url;
      EditText featureUrl = ViewBindings.findChildViewById(rootView, id);
      if (featureUrl == null) {
        break missingId;
      }

      id = R.id.tutorial_feature;
      TextView tutorialFeature = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFeature == null) {
        break missingId;
      }

      // rootView and featureSwitcherDialog receive the same reference.
      return new LayoutFeatureSwitcherBinding((FrameLayout) rootView, featureCancelButton,
          featureOkayButton, featureSwitcherDialog, featureUrl, tutorialFeature);
    }
    // For example, with the URL field absent, both buttons were found, and the message names the
    // URL field's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
