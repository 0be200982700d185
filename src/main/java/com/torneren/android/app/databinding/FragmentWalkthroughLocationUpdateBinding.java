/*
 * Holds typed references to the views of one inflated layout: a ScrollView root with three
 * buttons, three text views and two guidelines. Both inflate overloads funnel into bind. bind
 * looks up each child by ID in a fixed order and hands the results to the private constructor, so
 * every public field is set once and is non-null afterwards. If any child is absent, bind throws
 * instead of returning a partial binding, and it names the first missing ID in lookup order.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class FragmentWalkthroughLocationUpdateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button locationUpdateAgreeBt;

  @NonNull
  public final Button locationUpdateAppSettingsBt;

  @NonNull
  public final Button locationUpdateCloseAppBt;

  @NonNull
  public final TextView locationUpdateDisclaimerTV;

  @NonNull
  public final Guideline locationUpdateGuidelineLeft;

  @NonNull
  public final Guideline locationUpdateGuidelineRight;

  @NonNull
  public final TextView locationUpdateStatusTV;

  @NonNull
  public final TextView locationUpdateTopTitleTV;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor itself does no checking.
   */
  private FragmentWalkthroughLocationUpdateBinding(@NonNull ScrollView rootView,
      @NonNull Button locationUpdateAgreeBt, @NonNull Button locationUpdateAppSettingsBt,
      @NonNull Button locationUpdateCloseAppBt, @NonNull TextView locationUpdateDisclaimerTV,
      @NonNull Guideline locationUpdateGuidelineLeft,
      @NonNull Guideline locationUpdateGuidelineRight, @NonNull TextView locationUpdateStatusTV,
      @NonNull TextView locationUpdateTopTitleTV) {
    this.rootView = rootView;
    this.locationUpdateAgreeBt = locationUpdateAgreeBt;
    this.locationUpdateAppSettingsBt = locationUpdateAppSettingsBt;
    this.locationUpdateCloseAppBt = locationUpdateCloseAppBt;
    this.locationUpdateDisclaimerTV = locationUpdateDisclaimerTV;
    this.locationUpdateGuidelineLeft = locationUpdateGuidelineLeft;
    this.locationUpdateGuidelineRight = locationUpdateGuidelineRight;
    this.locationUpdateStatusTV = locationUpdateStatusTV;
    this.locationUpdateTopTitleTV = locationUpdateTopTitleTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughLocationUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughLocationUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the parent only
    // supplies layout params here; the actual attach happens next, before bind runs.
    View root = inflater.inflate(R.layout.fragment_walkthrough_location_update, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent, because addView is invoked on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkthroughLocationUpdateBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    // id always holds the last ID tried, so when a lookup returns null and breaks out, the code
    // after the block reports exactly that view.
    missingId: {
      id = com.elnefen.android.kcci.R.id.locationUpdateAgreeBt;
      Button locationUpdateAgreeBt = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateAgreeBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.locationUpdateAppSettingsBt;
      Button locationUpdateAppSettingsBt = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateAppSettingsBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.locationUpdateCloseAppBt;
      Button locationUpdateCloseAppBt = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateCloseAppBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.locationUpdateDisclaimerTV;
      TextView locationUpdateDisclaimerTV = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateDisclaimerTV == null) {
        break missingId;
      }

      id = R.id.locationUpdateGuidelineLeft;
      Guideline locationUpdateGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.locationUpdateGuidelineRight;
      Guideline locationUpdateGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateGuidelineRight == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.locationUpdateStatusTV;
      TextView locationUpdateStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateStatusTV == null) {
        break missingId;
      }

      id = R.id.locationUpdateTopTitleTV;
      TextView locationUpdateTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateTopTitleTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type fails here with
      // ClassCastException, even after all eight lookups succeeded.
      return new FragmentWalkthroughLocationUpdateBinding((ScrollView) rootView,
          locationUpdateAgreeBt, locationUpdateAppSettingsBt, locationUpdateCloseAppBt,
          locationUpdateDisclaimerTV, locationUpdateGuidelineLeft, locationUpdateGuidelineRight,
          locationUpdateStatusTV, locationUpdateTopTitleTV);
    }
    // Reached only through a break. For example, if the close-app button is absent, the agree and
    // app-settings buttons were already found, and the message names the close-app button's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
