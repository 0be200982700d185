/*
 * Binds the activity_push_customize layout, a RelativeLayout root, to five child views plus a
 * nested binding for an included app bar. inflate creates the layout without letting the inflater
 * attach it and passes the root to bind. bind looks up each child in a fixed order. For the app
 * bar it finds a plain View and passes it to AppbarMainBinding.bind before continuing with the
 * rest. Any missing child stops binding with a NullPointerException naming its id.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.ExpandableHeightListView;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivityPushCustomizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  @NonNull
  public final ExpandableHeightListView alertsListview;

  /**
   * A nested binding rather than a view, so the included app bar's own children are reached
   * through appbar.
   */
  @NonNull
  public final AppbarMainBinding appbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final TextView pushCustomizeAlertsHeaderTV;

  private ActivityPushCustomizeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull ExpandableHeightListView alertsListview,
      @NonNull AppbarMainBinding appbar, @NonNull AppBarLayout appbarLayout,
      @NonNull CoordinatorLayout mainContentContainer,
      @NonNull TextView pushCustomizeAlertsHeaderTV) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.alertsListview = alertsListview;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.mainContentContainer = mainContentContainer;
    this.pushCustomizeAlertsHeaderTV = pushCustomizeAlertsHeaderTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_push_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushCustomizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step stores its id before searching, so a break reports the first missing view in the
    // order below, from ad_frag_container to pushCustomizeAlertsHeaderTV.
    missingId: {
      id = com.elnefen.android.kcci.R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.alertsListview;
      ExpandableHeightListView alertsListview = ViewBindings.findChildViewById(rootView, id);
      if (alertsListview == null) {
        break missingId;
      }

      id = R.id.appbar;
      // Typed as plain View because only its id is checked here; the nested binding handles its
      // inner structure.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // This runs before the three lookups below, so any exception from AppbarMainBinding.bind
      // surfaces even if later views here are also missing.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.pushCustomizeAlertsHeaderTV;
      TextView pushCustomizeAlertsHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (pushCustomizeAlertsHeaderTV == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup and the nested bind succeed.
      return new ActivityPushCustomizeBinding((RelativeLayout) rootView, adFragContainer,
          alertsListview, binding_appbar, appbarLayout, mainContentContainer,
          pushCustomizeAlertsHeaderTV);
    }
    // Maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
