/*
 * Binds the unit_weather layout: a CustomRelativeLayout root with a background SimpleDraweeView, a
 * sponsor container and text, a divider, a radar entry, alert and closing count buttons, a
 * location label, a summary area and an included feature section. bind resolves the ten children
 * one at a time. For the included section, it passes the found view to
 * LayoutWeatherFeatureBinding.bind so that section's own children are checked as well, and it
 * stores that nested binding instead of the raw view. Any missing id ends the search and is
 * reported by its resource name.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomRelativeLayout;

@SuppressWarnings("ALL")
public final class UnitWeatherBinding implements ViewBinding {
  /**
   * Returned by getRoot as the custom layout type. bind requires the inflated root to be this
   * class.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final LinearLayout sponsorAdContainer;

  @NonNull
  public final TextView sponsorText;

  @NonNull
  public final View topBorderDivider;

  @NonNull
  public final LinearLayout viewInteractiveRadar;

  @NonNull
  public final Button weatherAlertsCount;

  @NonNull
  public final Button weatherClosingsCount;

  /**
   * The included section is held as its own binding, so its children are reached through that
   * object rather than through this class.
   */
  @NonNull
  public final LayoutWeatherFeatureBinding weatherFeature;

  @NonNull
  public final TextView weatherLocation;

  @NonNull
  public final LinearLayout weatherSummaryContent;

  private UnitWeatherBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull SimpleDraweeView backgroundImage, @NonNull LinearLayout sponsorAdContainer,
      @NonNull TextView sponsorText, @NonNull View topBorderDivider,
      @NonNull LinearLayout viewInteractiveRadar, @NonNull Button weatherAlertsCount,
      @NonNull Button weatherClosingsCount, @NonNull LayoutWeatherFeatureBinding weatherFeature,
      @NonNull TextView weatherLocation, @NonNull LinearLayout weatherSummaryContent) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.sponsorAdContainer = sponsorAdContainer;
    this.sponsorText = sponsorText;
    this.topBorderDivider = topBorderDivider;
    this.viewInteractiveRadar = viewInteractiveRadar;
    this.weatherAlertsCount = weatherAlertsCount;
    this.weatherClosingsCount = weatherClosingsCount;
    this.weatherFeature = weatherFeature;
    this.weatherLocation = weatherLocation;
    this.weatherSummaryContent = weatherSummaryContent;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and a true attachToParent adds it to the parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitWeatherBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child so its resource name can be reported.
    int id;
    missingId: {
      // Most ids here come from a separate R class. top_border_divider and weather_summary_content
      // come from the app's own R. Each id must equal the one used in unit_weather for its lookup
      // to succeed.
      id = com.elnefen.android.kcci.R.id.backgroundImage;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.sponsorAdContainer;
      LinearLayout sponsorAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAdContainer == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.sponsorText;
      TextView sponsorText = ViewBindings.findChildViewById(rootView, id);
      if (sponsorText == null) {
        break missingId;
      }

      id = R.id.top_border_divider;
      // Typed as a plain View, so any view class carrying this id satisfies the lookup.
      View topBorderDivider = ViewBindings.findChildViewById(rootView, id);
      if (topBorderDivider == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.viewInteractiveRadar;
      LinearLayout viewInteractiveRadar = ViewBindings.findChildViewById(rootView, id);
      if (viewInteractiveRadar == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.weatherAlertsCount;
      Button weatherAlertsCount = ViewBindings.findChildViewById(rootView, id);
      if (weatherAlertsCount == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.weatherClosingsCount;
      Button weatherClosingsCount = ViewBindings.findChildViewById(rootView, id);
      if (weatherClosingsCount == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.weatherFeature;
      // The include's root is found as a plain View first; its type does not matter, only its
      // children are bound next.
      View weatherFeature = ViewBindings.findChildViewById(rootView, id);
      if (weatherFeature == null) {
        break missingId;
      }
      // Nothing catches exceptions from the nested bind, so a failure inside the feature section
      // leaves this method directly and skips the message built below.
      LayoutWeatherFeatureBinding binding_weatherFeature = LayoutWeatherFeatureBinding.bind(weatherFeature);

      id = com.elnefen.android.kcci.R.id.weatherLocation;
      TextView weatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (weatherLocation == null) {
        break missingId;
      }

      id = R.id.weather_summary_content;
      LinearLayout weatherSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (weatherSummaryContent == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class gives ClassCastException
      // rather than a missing-id error.
      return new UnitWeatherBinding((CustomRelativeLayout) rootView, backgroundImage,
          sponsorAdContainer, sponsorText, topBorderDivider, viewInteractiveRadar,
          weatherAlertsCount, weatherClosingsCount, binding_weatherFeature, weatherLocation,
          weatherSummaryContent);
    }
    // id holds the last id tried, which is the one that failed. For example, with the sponsor text
    // absent, the message names sponsorText even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
