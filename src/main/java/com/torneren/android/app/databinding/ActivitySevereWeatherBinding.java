/*
 * Holds typed, final references to the views of the severe-weather activity layout: a
 * RelativeLayout root, an included app bar exposed as its own binding, three switch rows with
 * titles, three EditText boxes, a save button, header and description text, a loading frame and
 * two containers. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each required view by id in a fixed order and stops at the first one not found,
 * throwing a NullPointerException that names that id. The constructor is private and called only
 * from bind after every lookup succeeds, so no field of a returned instance is null.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivitySevereWeatherBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind fills it by casting the view
   * it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  /**
   * Unlike the other fields this is a binding for an included layout rather than a View, so its
   * inner views are reached through it.
   */
  @NonNull
  public final AppbarMainBinding appbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * The three SwitchCompat fields (follow-me, lightning-nearby, storm-approaching) each pair with
   * a TextView title field of the matching prefix.
   */
  @NonNull
  public final SwitchCompat followMeSwitch;

  @NonNull
  public final TextView followmeTitle;

  @NonNull
  public final RelativeLayout lightningnearbyRl;

  @NonNull
  public final SwitchCompat lightningnearbySwitch;

  @NonNull
  public final TextView lightningnearbyTitle;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final Button saveBt;

  @NonNull
  public final TextView severeWeatherDescriptionTv;

  @NonNull
  public final TextView severeWeatherHeaderTV;

  @NonNull
  public final FrameLayout severeWeatherLoadingUI;

  @NonNull
  public final RelativeLayout stormapproachingRl;

  @NonNull
  public final SwitchCompat stormapproachingSwitch;

  @NonNull
  public final TextView stormapproachingTitle;

  @NonNull
  public final LinearLayout warningsLl;

  /**
   * First of three separate EditText boxes; bind finds them last, in order 1, 2, 3.
   */
  @NonNull
  public final EditText zipBox1;

  @NonNull
  public final EditText zipBox2;

  @NonNull
  public final EditText zipBox3;

  /**
   * Private, so bind is the only caller; every argument has already been checked non-null there.
   */
  private ActivitySevereWeatherBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppbarMainBinding appbar,
      @NonNull AppBarLayout appbarLayout, @NonNull SwitchCompat followMeSwitch,
      @NonNull TextView followmeTitle, @NonNull RelativeLayout lightningnearbyRl,
      @NonNull SwitchCompat lightningnearbySwitch, @NonNull TextView lightningnearbyTitle,
      @NonNull CoordinatorLayout mainContentContainer, @NonNull Button saveBt,
      @NonNull TextView severeWeatherDescriptionTv, @NonNull TextView severeWeatherHeaderTV,
      @NonNull FrameLayout severeWeatherLoadingUI, @NonNull RelativeLayout stormapproachingRl,
      @NonNull SwitchCompat stormapproachingSwitch, @NonNull TextView stormapproachingTitle,
      @NonNull LinearLayout warningsLl, @NonNull EditText zipBox1, @NonNull EditText zipBox2,
      @NonNull EditText zipBox3) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.followMeSwitch = followMeSwitch;
    this.followmeTitle = followmeTitle;
    this.lightningnearbyRl = lightningnearbyRl;
    this.lightningnearbySwitch = lightningnearbySwitch;
    this.lightningnearbyTitle = lightningnearbyTitle;
    this.mainContentContainer = mainContentContainer;
    this.saveBt = saveBt;
    this.severeWeatherDescriptionTv = severeWeatherDescriptionTv;
    this.severeWeatherHeaderTV = severeWeatherHeaderTV;
    this.severeWeatherLoadingUI = severeWeatherLoadingUI;
    this.stormapproachingRl = stormapproachingRl;
    this.stormapproachingSwitch = stormapproachingSwitch;
    this.stormapproachingTitle = stormapproachingTitle;
    this.warningsLl = warningsLl;
    this.zipBox1 = zipBox1;
    this.zipBox2 = zipBox2;
    this.zipBox3 = zipBox3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without layout params from any parent
   * and stays detached.
   */
  @NonNull
  public static ActivitySevereWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because parent.addView is called on it.
   */
  @NonNull
  public static ActivitySevereWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while attachment is always
    // false here and done by the addView below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_severe_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySevereWeatherBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which the throw below reports.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception, so
    // bind either returns a full binding or throws.
    missingId: {
      id = com.elnefen.android.kcci.R.id.ad_frag_container;
      // ViewBindings.findChildViewById returns null when no matching descendant exists, which is
      // what each null check below tests.
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The raw app bar view is wrapped in AppbarMainBinding here, after its own null check, so
      // the field holds that binding instead of the View.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.followMeSwitch;
      SwitchCompat followMeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (followMeSwitch == null) {
        break missingId;
      }

      id = R.id.followme_title;
      TextView followmeTitle = ViewBindings.findChildViewById(rootView, id);
      if (followmeTitle == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.lightningnearby_Rl;
      RelativeLayout lightningnearbyRl = ViewBindings.findChildViewById(rootView, id);
      if (lightningnearbyRl == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.lightningnearby_switch;
      SwitchCompat lightningnearbySwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightningnearbySwitch == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.lightningnearby_title;
      TextView lightningnearbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lightningnearbyTitle == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.saveBt;
      Button saveBt = ViewBindings.findChildViewById(rootView, id);
      if (saveBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.severeWeatherDescriptionTv;
      TextView severeWeatherDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (severeWeatherDescriptionTv == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.severeWeatherHeaderTV;
      TextView severeWeatherHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (severeWeatherHeaderTV == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.severeWeather_loadingUI;
      FrameLayout severeWeatherLoadingUI = ViewBindings.findChildViewById(rootView, id);
      if (severeWeatherLoadingUI == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.stormapproaching_Rl;
      RelativeLayout stormapproachingRl = ViewBindings.findChildViewById(rootView, id);
      if (stormapproachingRl == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.stormapproaching_Switch;
      SwitchCompat stormapproachingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stormapproachingSwitch == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.stormapproaching_title;
      TextView stormapproachingTitle = ViewBindings.findChildViewById(rootView, id);
      if (stormapproachingTitle == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.warnings_ll;
      LinearLayout warningsLl = ViewBindings.findChildViewById(rootView, id);
      if (warningsLl == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.zipBox1;
      EditText zipBox1 = ViewBindings.findChildViewById(rootView, id);
      if (zipBox1 == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.zipBox2;
      EditText zipBox2 = ViewBindings.findChildViewById(rootView, id);
      if (zipBox2 == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.zipBox3;
      EditText zipBox3 = ViewBindings.findChildViewById(rootView, id);
      if (zipBox3 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivitySevereWeatherBinding((RelativeLayout) rootView, adFragContainer,
          binding_appbar, appbarLayout, followMeSwitch, followmeTitle, lightningnearbyRl,
          lightningnearbySwitch, lightningnearbyTitle, mainContentContainer, saveBt,
          severeWeatherDescriptionTv, severeWeatherHeaderTV, severeWeatherLoadingUI,
          stormapproachingRl, stormapproachingSwitch, stormapproachingTitle, warningsLl, zipBox1,
          zipBox2, zipBox3);
    }
    // Example: if warnings_ll is absent, id still holds its value at the break, so the message
    // reads "Missing required view with ID: " followed by the resource name ending in
    // id/warnings_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
