/*
 * Binds the widget_top_part layout: a LinearLayout root with an alerts count label, a weather
 * description label and a weather symbol image. The root itself is also exposed as
 * topPartContainer, so the same object is reachable through that field and through getRoot. bind
 * checks the three children by id and throws a NullPointerException naming the first absent one.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class WidgetTopPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertsNumber;

  /**
   * The same instance as rootView. bind fills it from the root itself, not from an id lookup.
   */
  @NonNull
  public final LinearLayout topPartContainer;

  @NonNull
  public final TextView weatherDescription;

  @NonNull
  public final ImageView weatherSymbol;

  private WidgetTopPartBinding(@NonNull LinearLayout rootView, @NonNull TextView alertsNumber,
      @NonNull LinearLayout topPartContainer, @NonNull TextView weatherDescription,
      @NonNull ImageView weatherSymbol) {
    this.rootView = rootView;
    this.alertsNumber = alertsNumber;
    this.topPartContainer = topPartContainer;
    this.weatherDescription = weatherDescription;
    this.weatherSymbol = weatherSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_top_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopPartBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.alerts_number;
      TextView alertsNumber = ViewBindings.findChildViewById(rootView, id);
      if (alertsNumber == null) {
        break missingId;
      }

      // The container is the root itself, and ViewBindings.findChildViewById searches only beneath
      // the view it is given, so the root is cast here instead. id is left unchanged, so a later
      // failure still reports the child that is missing.
      LinearLayout topPartContainer = (LinearLayout) rootView;

      id = R.id.weather_description;
      TextView weatherDescription = ViewBindings.findChildViewById(rootView, id);
      if (weatherDescription == null) {
        break missingId;
      }

      id = R.id.weather_symbol;
      ImageView weatherSymbol = ViewBindings.findChildViewById(rootView, id);
      if (weatherSymbol == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as topPartContainer.
      return new WidgetTopPartBinding((LinearLayout) rootView, alertsNumber, topPartContainer,
          weatherDescription, weatherSymbol);
    }
    // id holds the id of the failed lookup, for example weather_symbol when only the image is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
