/*
 * Binds the unit_weather_weather layout: a CustomLinearLayout root with a radar entry, alert and
 * closing count buttons, and an included weather feature section. These four children use the same
 * ids and types as the matching fields of UnitWeatherBinding, without the background, sponsor,
 * location and summary views. bind finds each child in order and wraps the included section in its
 * own LayoutWeatherFeatureBinding. It throws a NullPointerException naming the first id it cannot
 * find.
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
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

@SuppressWarnings("ALL")
public final class UnitWeatherWeatherBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind requires the inflated root to be a CustomLinearLayout.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final LinearLayout viewInteractiveRadar;

  @NonNull
  public final Button weatherAlertsCount;

  @NonNull
  public final Button weatherClosingsCount;

  @NonNull
  public final LayoutWeatherFeatureBinding weatherFeature;

  private UnitWeatherWeatherBinding(@NonNull CustomLinearLayout rootView,
      @NonNull LinearLayout viewInteractiveRadar, @NonNull Button weatherAlertsCount,
      @NonNull Button weatherClosingsCount, @NonNull LayoutWeatherFeatureBinding weatherFeature) {
    this.rootView = rootView;
    this.viewInteractiveRadar = viewInteractiveRadar;
    this.weatherAlertsCount = weatherAlertsCount;
    this.weatherClosingsCount = weatherClosingsCount;
    this.weatherFeature = weatherFeature;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitWeatherWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitWeatherWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unit_weather_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitWeatherWeatherBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child so its resource name can be reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent. If both count buttons
      // are missing, only weatherAlertsCount appears in the message.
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
      // The included layout's root is located as a plain View, and the nested binding below checks
      // the children inside it.
      View weatherFeature = ViewBindings.findChildViewById(rootView, id);
      if (weatherFeature == null) {
        break missingId;
      }
      // Exceptions thrown by the nested bind are not caught here, so they pass straight to the
      // caller.
      LayoutWeatherFeatureBinding binding_weatherFeature = LayoutWeatherFeatureBinding.bind(weatherFeature);

      // The cast throws ClassCastException if the root is of another class.
      return new UnitWeatherWeatherBinding((CustomLinearLayout) rootView, viewInteractiveRadar,
          weatherAlertsCount, weatherClosingsCount, binding_weatherFeature);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
