/*
 * Binds the chat checkbox layout, whose root is itself a MaterialCheckBox, so both fields refer to
 * the same view. inflate builds the layout and passes its root to bind, which checks for null and
 * casts.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.torneren.android.app.R;

public final class ChatCheckboxBinding implements ViewBinding {
  @NonNull
  private final MaterialCheckBox rootView;

  /**
   * Same object as rootView, exposed under a field name for direct use.
   */
  @NonNull
  public final MaterialCheckBox chatCheckbox;

  private ChatCheckboxBinding(@NonNull MaterialCheckBox rootView,
      @NonNull MaterialCheckBox chatCheckbox) {
    this.rootView = rootView;
    this.chatCheckbox = chatCheckbox;
  }

  @Override
  @NonNull
  public MaterialCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached here; attachment happens below
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCheckboxBinding bind(@NonNull View rootView) {
    // No id lookups run in this bind, so a null root is rejected here with a message naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a MaterialCheckBox; any other view type throws ClassCastException.
    MaterialCheckBox chatCheckbox = (MaterialCheckBox) rootView;

    return new ChatCheckboxBinding((MaterialCheckBox) rootView, chatCheckbox);
  }
}
