/*
 * Binds the push settings screen layout to typed view references. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind looks up each required child by id,
 * wraps the included app bar in its own binding, and passes everything to the private constructor.
 * Callers then reach the views through the public final fields and the tree through getRoot. If
 * the layout lacks any looked-up id, bind throws instead of returning a partial binding.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

/**
 * Instances cannot change: every field is final and set once in the private constructor, and bind
 * is the only way to obtain one.
 */
public final class ActivityPushSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppbarMainBinding appbar;

  @NonNull
  public final TextView brazeDeviceIdText;

  @NonNull
  public final TextView brazeNotificationIdText;

  @NonNull
  public final TextView firebaseInstanceIdText;

  /**
   * layoutRoot is a child ScrollView found by id. It is distinct from rootView, which is the
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final ScrollView layoutRoot;

  @NonNull
  public final SwitchCompat pushEnabledSwitch;

  @NonNull
  public final SwitchCompat pushQuietModeSwitch;

  @NonNull
  public final SwitchCompat pushSoundSwitch;

  @NonNull
  public final SwitchCompat pushVibrateSwitch;

  @NonNull
  public final TextView quietModeValues;

  private ActivityPushSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppbarMainBinding appbar, @NonNull TextView brazeDeviceIdText,
      @NonNull TextView brazeNotificationIdText, @NonNull TextView firebaseInstanceIdText,
      @NonNull ScrollView layoutRoot, @NonNull SwitchCompat pushEnabledSwitch,
      @NonNull SwitchCompat pushQuietModeSwitch, @NonNull SwitchCompat pushSoundSwitch,
      @NonNull SwitchCompat pushVibrateSwitch, @NonNull TextView quietModeValues) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.brazeDeviceIdText = brazeDeviceIdText;
    this.brazeNotificationIdText = brazeNotificationIdText;
    this.firebaseInstanceIdText = firebaseInstanceIdText;
    this.layoutRoot = layoutRoot;
    this.pushEnabledSwitch = pushEnabledSwitch;
    this.pushQuietModeSwitch = pushQuietModeSwitch;
    this.pushSoundSwitch = pushSoundSwitch;
    this.pushVibrateSwitch = pushVibrateSwitch;
    this.quietModeValues = quietModeValues;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under this method's control.
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before it searches, so a break leaves id holding the first missing
    // view's id, checked in field order. Breaking out of the block skips the return and falls
    // through to the throw.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The included layout's root view becomes a nested binding, exposed as appbar rather than as
      // a plain View.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      // This id comes from com.elnefen.android.kcci.R, not the app R. Its value must match the id
      // in the inflated layout, or the lookup returns null and bind throws.
      id = com.elnefen.android.kcci.R.id.brazeDeviceIdText;
      TextView brazeDeviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (brazeDeviceIdText == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.brazeNotificationIdText;
      TextView brazeNotificationIdText = ViewBindings.findChildViewById(rootView, id);
      if (brazeNotificationIdText == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.firebaseInstanceIdText;
      TextView firebaseInstanceIdText = ViewBindings.findChildViewById(rootView, id);
      if (firebaseInstanceIdText == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ScrollView layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.pushEnabledSwitch;
      // The result type is inferred from the assignment. A view with this id that is not a
      // SwitchCompat therefore fails here with ClassCastException rather than at the null check.
      SwitchCompat pushEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushEnabledSwitch == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.pushQuietModeSwitch;
      SwitchCompat pushQuietModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushQuietModeSwitch == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.pushSoundSwitch;
      SwitchCompat pushSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSoundSwitch == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.pushVibrateSwitch;
      SwitchCompat pushVibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushVibrateSwitch == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.quietModeValues;
      TextView quietModeValues = ViewBindings.findChildViewById(rootView, id);
      if (quietModeValues == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ActivityPushSettingsBinding((RelativeLayout) rootView, binding_appbar,
          brazeDeviceIdText, brazeNotificationIdText, firebaseInstanceIdText, layoutRoot,
          pushEnabledSwitch, pushQuietModeSwitch, pushSoundSwitch, pushVibrateSwitch,
          quietModeValues);
    }
    // getResourceName turns the saved id into a package:id/entry name, so a missing
    // quietModeValues produces a message ending in id/quietModeValues.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
