/*
 * Binds the weather feature layout to typed fields. inflate turns the layout into a view tree, and
 * bind looks up each required child by ID under that root, in a fixed order. The first lookup that
 * finds nothing stops the search, and that ID's resource name goes into a NullPointerException. A
 * layout lacking any of the seven views therefore fails at bind time. The root is kept as a
 * LinearLayout and returned by getRoot.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.ShareButtonContainer;

public final class LayoutWeatherFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView authorImage;

  @NonNull
  public final LinearLayout authorInfo;

  @NonNull
  public final TextView authorNameTv;

  @NonNull
  public final TextView featureTitle;

  @NonNull
  public final ShareButtonContainer shareButtonContainer;

  @NonNull
  public final SimpleDraweeView weatherBrandingLogo;

  @NonNull
  public final TextView weatherBrandingText;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is null.
   */
  private LayoutWeatherFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView authorImage, @NonNull LinearLayout authorInfo,
      @NonNull TextView authorNameTv, @NonNull TextView featureTitle,
      @NonNull ShareButtonContainer shareButtonContainer,
      @NonNull SimpleDraweeView weatherBrandingLogo, @NonNull TextView weatherBrandingText) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorInfo = authorInfo;
    this.authorNameTv = authorNameTv;
    this.featureTitle = featureTitle;
    this.shareButtonContainer = shareButtonContainer;
    this.weatherBrandingLogo = weatherBrandingLogo;
    this.weatherBrandingText = weatherBrandingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off even when attachToParent is true and then adds the view itself, so
    // bind always gets the layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_weather_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherFeatureBinding bind(@NonNull View rootView) {
    // id holds the ID being checked, so after a break it names the view that was missing.
    int id;
    // Any failed lookup jumps straight to the error below the block. Reaching the return means all
    // seven views were found.
    missingId: {
      id = R.id.authorImage;
      SimpleDraweeView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorInfo;
      LinearLayout authorInfo = ViewBindings.findChildViewById(rootView, id);
      if (authorInfo == null) {
        break missingId;
      }

      id = R.id.authorNameTv;
      TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTv == null) {
        break missingId;
      }

      id = R.id.featureTitle;
      TextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      id = R.id.shareButtonContainer;
      ShareButtonContainer shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContainer == null) {
        break missingId;
      }

      id = R.id.weatherBrandingLogo;
      SimpleDraweeView weatherBrandingLogo = ViewBindings.findChildViewById(rootView, id);
      if (weatherBrandingLogo == null) {
        break missingId;
      }

      id = R.id.weatherBrandingText;
      TextView weatherBrandingText = ViewBindings.findChildViewById(rootView, id);
      if (weatherBrandingText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutWeatherFeatureBinding((LinearLayout) rootView, authorImage, authorInfo,
          authorNameTv, featureTitle, shareButtonContainer, weatherBrandingLogo, weatherBrandingText);
    }
    // Turns the numeric ID into its resource name, so the message names the view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
