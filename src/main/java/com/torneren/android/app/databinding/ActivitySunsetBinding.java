/*
 * Binds the sunset layout, whose LinearLayout root holds a single required button. inflate builds
 * the layout and passes its root to bind, which looks the button up by id and throws a
 * NullPointerException naming that id when it is absent.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class ActivitySunsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only view exposed besides the root; bind refuses to build the binding without it.
   */
  @NonNull
  public final Button okSunsetBtn;

  private ActivitySunsetBinding(@NonNull LinearLayout rootView, @NonNull Button okSunsetBtn) {
    this.rootView = rootView;
    this.okSunsetBtn = okSunsetBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySunsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySunsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sunset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySunsetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Single lookup, so a break here always leads to a message naming this button's id.
      id = com.elnefen.android.kcci.R.id.okSunsetBtn;
      Button okSunsetBtn = ViewBindings.findChildViewById(rootView, id);
      if (okSunsetBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here.
      return new ActivitySunsetBinding((LinearLayout) rootView, okSunsetBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
