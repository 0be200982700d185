/*
 * Binds a FrameLayout-rooted layout containing two buttons and a text view, and also exposes the
 * root under a second name. bind casts the root first, then resolves the three children in order,
 * throwing on the first one missing.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class LayoutSavedContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView; bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout modalRoot;

  @NonNull
  public final Button saveCancelButton;

  @NonNull
  public final Button saveOkayButton;

  @NonNull
  public final TextView tutorialCopy;

  private LayoutSavedContentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout modalRoot,
      @NonNull Button saveCancelButton, @NonNull Button saveOkayButton,
      @NonNull TextView tutorialCopy) {
    this.rootView = rootView;
    this.modalRoot = modalRoot;
    this.saveCancelButton = saveCancelButton;
    this.saveOkayButton = saveOkayButton;
    this.tutorialCopy = tutorialCopy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than by the inflater, and passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_saved_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavedContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // This is not a lookup, so it cannot break to the error path. A root that is not a
      // FrameLayout fails here with ClassCastException before any child is checked.
      FrameLayout modalRoot = (FrameLayout) rootView;

      // The cast above sets no ID, so id is first assigned here. Every break comes after an
      // assignment, which keeps id definitely assigned for the error path.
      id = R.id.save_cancel_button;
      Button saveCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCancelButton == null) {
        break missingId;
      }

      id = R.id.save_okay_button;
      Button saveOkayButton = ViewBindings.findChildViewById(rootView, id);
      if (saveOkayButton == null) {
        break missingId;
      }

      id = R.id.tutorial_copy;
      TextView tutorialCopy = ViewBindings.findChildViewById(rootView, id);
      if (tutorialCopy == null) {
        break missingId;
      }

      return new LayoutSavedContentBinding((FrameLayout) rootView, modalRoot, saveCancelButton,
          saveOkayButton, tutorialCopy);
    }
    // For example, if the okay button is missing, the cancel button was found, and the message
    // ends with the okay button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
