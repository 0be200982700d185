/*
 * Wraps the activity_disclaimer layout, whose root FrameLayout is itself the only view the binding
 * exposes. inflate creates the layout, can add it to a parent, and passes the root to bind. bind
 * does no child lookups and only checks the root for null before casting it.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.app.R;

public final class ActivityDisclaimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout disclaimerRoot;

  private ActivityDisclaimerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout disclaimerRoot) {
    this.rootView = rootView;
    this.disclaimerRoot = disclaimerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisclaimerBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and would store null in both fields, so the check throws
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // disclaimerRoot and getRoot() refer to the same object; a root that is not a FrameLayout
    // throws ClassCastException here.
    FrameLayout disclaimerRoot = (FrameLayout) rootView;

    return new ActivityDisclaimerBinding((FrameLayout) rootView, disclaimerRoot);
  }
}
