/*
 * Binds the widget_layout_minimized layout. The binding exposes no child views and only wraps the
 * FrameLayout root that getRoot returns. bind therefore does no id lookups and never reports a
 * missing view.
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

public final class WidgetLayoutMinimizedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WidgetLayoutMinimizedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutMinimizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutMinimizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflating, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_layout_minimized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutMinimizedBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView when a caller passes null
    // despite the @NonNull hint, so a null root is never stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new WidgetLayoutMinimizedBinding((FrameLayout) rootView);
  }
}
