/*
 * Binds the fragment_walkthrough_hamburger layout, whose LinearLayout root holds an OK button and
 * a thanks text. bind fetches both views by id and throws if either is absent. Unlike the chat
 * item bindings, no public field exposes the root; it is reachable only through getRoot.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * A view binding for {@link R.layout#fragment_walkthrough_hamburger} Views.
 */
public final class FragmentWalkthroughHamburgerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView thanksForDownloadingText;

  private FragmentWalkthroughHamburgerBinding(@NonNull LinearLayout rootView,
      @NonNull Button okButton, @NonNull TextView thanksForDownloadingText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.thanksForDownloadingText = thanksForDownloadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout cast in bind, which is the same view that was inflated or passed
    // in.
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughHamburgerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughHamburgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root even when a parent is given. addView
    // then attaches it only when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_walkthrough_hamburger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkthroughHamburgerBinding bind(@NonNull View rootView) {
    int id;
    // okButton is checked before thanksForDownloadingText, so if both are missing the exception
    // names okButton.
    missingId: {
      id = com.elnefen.android.kcci.R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.thanksForDownloadingText;
      TextView thanksForDownloadingText = ViewBindings.findChildViewById(rootView, id);
      if (thanksForDownloadingText == null) {
        break missingId;
      }

      // The root cast happens only after both views are found, so a root that is not a
      // LinearLayout surfaces as ClassCastException, not as a missing-view error.
      return new FragmentWalkthroughHamburgerBinding((LinearLayout) rootView, okButton,
          thanksForDownloadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
