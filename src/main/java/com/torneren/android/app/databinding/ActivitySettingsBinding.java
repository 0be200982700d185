/*
 * Binds the settings screen layout, rooted in a RelativeLayout, to typed references for its
 * switch, buttons, text views, ad container and included app bar. inflate builds the tree and
 * calls bind, which resolves each id in field order and only then calls the private constructor,
 * so an instance never holds a null field. Only the app bar is wrapped in a nested binding; every
 * other child is stored as the view type its field declares. A missing id ends in an exception
 * that names it.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

/**
 * All references are final and public; the class adds no behavior beyond holding them and
 * returning the root.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  @NonNull
  public final AppbarMainBinding appbar;

  /**
   * Found with the inferred SwitchCompat type, so the layout must use that class or a subclass for
   * this id.
   */
  @NonNull
  public final SwitchCompat autoplaySwitch;

  /**
   * Buttons and text views are resolved separately by their declared types. A layout that swaps a
   * Button for a TextView under the same id fails with ClassCastException in bind.
   */
  @NonNull
  public final Button callStationBt;

  @NonNull
  public final TextView ccpaTv;

  @NonNull
  public final TextView conditionsTv;

  @NonNull
  public final Button configPushBt;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final Button sendBugsBt;

  @NonNull
  public final Button sendTipsBt;

  @NonNull
  public final TextView serverValueTv;

  @NonNull
  public final TextView settingsScreenAboutLabelTV;

  @NonNull
  public final TextView settingsScreenConfigureLabelTV;

  @NonNull
  public final TextView settingsScreenContactUsLabelTV;

  @NonNull
  public final TextView versionLabelTv;

  @NonNull
  public final TextView versionValueTv;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppbarMainBinding appbar,
      @NonNull SwitchCompat autoplaySwitch, @NonNull Button callStationBt, @NonNull TextView ccpaTv,
      @NonNull TextView conditionsTv, @NonNull Button configPushBt, @NonNull TextView privacyTv,
      @NonNull Button sendBugsBt, @NonNull Button sendTipsBt, @NonNull TextView serverValueTv,
      @NonNull TextView settingsScreenAboutLabelTV,
      @NonNull TextView settingsScreenConfigureLabelTV,
      @NonNull TextView settingsScreenContactUsLabelTV, @NonNull TextView versionLabelTv,
      @NonNull TextView versionValueTv) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.autoplaySwitch = autoplaySwitch;
    this.callStationBt = callStationBt;
    this.ccpaTv = ccpaTv;
    this.conditionsTv = conditionsTv;
    this.configPushBt = configPushBt;
    this.privacyTv = privacyTv;
    this.sendBugsBt = sendBugsBt;
    this.sendTipsBt = sendTipsBt;
    this.serverValueTv = serverValueTv;
    this.settingsScreenAboutLabelTV = settingsScreenAboutLabelTV;
    this.settingsScreenConfigureLabelTV = settingsScreenConfigureLabelTV;
    this.settingsScreenContactUsLabelTV = settingsScreenContactUsLabelTV;
    this.versionLabelTv = versionLabelTv;
    this.versionValueTv = versionValueTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached: with no parent, the root receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added below only on request. This gives parent-derived
    // layout params without forcing attachment, but attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is exited by break on the first null lookup. Because id is assigned before
    // each search, it names exactly the view that was absent. For example, a layout lacking only
    // versionValueTv reaches the throw with id equal to R.id.versionValueTv.
    missingId: {
      // Only this id is taken from com.elnefen.android.kcci.R; the rest use the app R. Its value
      // must match the id in the inflated layout, or the lookup returns null and bind throws.
      id = com.elnefen.android.kcci.R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested app bar binding is created as soon as its root is found, before the later
      // lookups run. If a later lookup fails, this object is simply discarded.
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.autoplaySwitch;
      SwitchCompat autoplaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoplaySwitch == null) {
        break missingId;
      }

      id = R.id.callStationBt;
      Button callStationBt = ViewBindings.findChildViewById(rootView, id);
      if (callStationBt == null) {
        break missingId;
      }

      id = R.id.ccpaTv;
      TextView ccpaTv = ViewBindings.findChildViewById(rootView, id);
      if (ccpaTv == null) {
        break missingId;
      }

      id = R.id.conditionsTv;
      TextView conditionsTv = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTv == null) {
        break missingId;
      }

      id = R.id.configPushBt;
      Button configPushBt = ViewBindings.findChildViewById(rootView, id);
      if (configPushBt == null) {
        break missingId;
      }

      id = R.id.privacyTv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.sendBugsBt;
      Button sendBugsBt = ViewBindings.findChildViewById(rootView, id);
      if (sendBugsBt == null) {
        break missingId;
      }

      id = R.id.sendTipsBt;
      Button sendTipsBt = ViewBindings.findChildViewById(rootView, id);
      if (sendTipsBt == null) {
        break missingId;
      }

      id = R.id.serverValueTv;
      TextView serverValueTv = ViewBindings.findChildViewById(rootView, id);
      if (serverValueTv == null) {
        break missingId;
      }

      // These ids contain an underscore while the fields are camel case, so the field name drops
      // it: settingsScreen_aboutLabelTV becomes settingsScreenAboutLabelTV.
      id = R.id.settingsScreen_aboutLabelTV;
      TextView settingsScreenAboutLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreenAboutLabelTV == null) {
        break missingId;
      }

      id = R.id.settingsScreen_configureLabelTV;
      TextView settingsScreenConfigureLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreenConfigureLabelTV == null) {
        break missingId;
      }

      id = R.id.settingsScreen_contactUsLabelTV;
      TextView settingsScreenContactUsLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreenContactUsLabelTV == null) {
        break missingId;
      }

      id = R.id.versionLabelTv;
      TextView versionLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (versionLabelTv == null) {
        break missingId;
      }

      id = R.id.versionValueTv;
      TextView versionValueTv = ViewBindings.findChildViewById(rootView, id);
      if (versionValueTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The RelativeLayout cast throws
      // ClassCastException if the layout's root element is another type.
      return new ActivitySettingsBinding((RelativeLayout) rootView, adFragContainer, binding_appbar,
          autoplaySwitch, callStationBt, ccpaTv, conditionsTv, configPushBt, privacyTv, sendBugsBt,
          sendTipsBt, serverValueTv, settingsScreenAboutLabelTV, settingsScreenConfigureLabelTV,
          settingsScreenContactUsLabelTV, versionLabelTv, versionValueTv);
    }
    // getResourceName maps the id to a package:id/entry string that is appended to the message. In
    // the example above, the message ends in id/versionValueTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
