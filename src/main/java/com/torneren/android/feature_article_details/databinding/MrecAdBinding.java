/*
 * Turns the mrec_ad layout into a typed holder of its views. inflate builds the view tree
 * unattached, adds it to the parent if asked, then passes it to bind, which finds the required
 * child and builds the binding. The root LinearLayout is both getRoot() and mrecAdContainer.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class MrecAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mrecAd;

  @NonNull
  public final LinearLayout mrecAdContainer;

  private MrecAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mrecAd,
      @NonNull LinearLayout mrecAdContainer) {
    this.rootView = rootView;
    this.mrecAd = mrecAd;
    this.mrecAdContainer = mrecAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MrecAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the inflated root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MrecAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added to the parent by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.mrec_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MrecAdBinding bind(@NonNull View rootView) {
    int id = R.id.mrecAd;
    LinearLayout mrecAd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    // A layout lacking this ID fails here, with its resource name, rather than at a later field
    // use.
    if (mrecAd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout doubles as the ad container.
    LinearLayout mrecAdContainer = (LinearLayout) rootView;

    // The same root view fills both the rootView and mrecAdContainer arguments.
    return new MrecAdBinding(mrecAdContainer, mrecAd, mrecAdContainer);
  }
}
