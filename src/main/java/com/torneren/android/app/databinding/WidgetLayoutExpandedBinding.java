/*
 * Binds the widget_layout_expanded layout: a FrameLayout root holding three TextViews, topStory,
 * topstoriesButton and weatherButton. bind looks them up by id in that order and returns a binding
 * only when all three exist. Otherwise it throws a NullPointerException naming the first missing
 * one.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class WidgetLayoutExpandedBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView topStory;

  @NonNull
  public final TextView topstoriesButton;

  @NonNull
  public final TextView weatherButton;

  private WidgetLayoutExpandedBinding(@NonNull FrameLayout rootView, @NonNull TextView topStory,
      @NonNull TextView topstoriesButton, @NonNull TextView weatherButton) {
    this.rootView = rootView;
    this.topStory = topStory;
    this.topstoriesButton = topstoriesButton;
    this.weatherButton = weatherButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the inflated view without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflating, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_layout_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutExpandedBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child so its resource name can be reported.
    int id;
    missingId: {
      // findChildViewById returns null for a root that is not a ViewGroup. In that case this first
      // lookup fails and top_story is reported.
      id = R.id.top_story;
      TextView topStory = ViewBindings.findChildViewById(rootView, id);
      if (topStory == null) {
        break missingId;
      }

      id = R.id.topstories_button;
      TextView topstoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (topstoriesButton == null) {
        break missingId;
      }

      id = R.id.weather_button;
      TextView weatherButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherButton == null) {
        break missingId;
      }

      // All three views were found, so every field of the new binding is non-null.
      return new WidgetLayoutExpandedBinding((FrameLayout) rootView, topStory, topstoriesButton,
          weatherButton);
    }
    // The message names only the first missing id, because the block is left on the first failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
