/*
 * Binds the row_push_alert_switch layout, a RelativeLayout row with a SwitchCompat toggle, a title
 * and a description, to typed fields. The inflate methods create the row and hand its root to
 * bind, and bind alone wraps an already inflated root. bind looks up the three views in a fixed
 * order and throws on the first one missing, so a returned binding has every field non-null.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class RowPushAlertSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat alertSwitch;

  @NonNull
  public final TextView alertSwitchDescriptionTv;

  @NonNull
  public final TextView alertSwitchTitleTv;

  private RowPushAlertSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat alertSwitch, @NonNull TextView alertSwitchDescriptionTv,
      @NonNull TextView alertSwitchTitleTv) {
    this.rootView = rootView;
    this.alertSwitch = alertSwitch;
    this.alertSwitchDescriptionTv = alertSwitchDescriptionTv;
    this.alertSwitchTitleTv = alertSwitchTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPushAlertSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPushAlertSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added to parent only when attachToParent is true, which
    // then needs a non-null parent; parent still supplies layout params either way.
    View root = inflater.inflate(R.layout.row_push_alert_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPushAlertSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the view that was missing. For
    // example, if alertSwitchDescriptionTv is absent, the switch has been found, the title is
    // never searched, and the message names the description.
    missingId: {
      // All three IDs come from an R class other than the one naming the layout, and each step
      // uses one constant for both id and the lookup.
      id = com.elnefen.android.kcci.R.id.alertSwitch;
      SwitchCompat alertSwitch = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.alertSwitch);
      if (alertSwitch == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.alertSwitchDescriptionTv;
      TextView alertSwitchDescriptionTv = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.alertSwitchDescriptionTv);
      if (alertSwitchDescriptionTv == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.alertSwitchTitleTv;
      TextView alertSwitchTitleTv = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.alertSwitchTitleTv);
      if (alertSwitchTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a RelativeLayout, after all
      // three lookups have succeeded.
      return new RowPushAlertSwitchBinding((RelativeLayout) rootView, alertSwitch,
          alertSwitchDescriptionTv, alertSwitchTitleTv);
    }
    // The recorded ID is turned into its resource name so the exception names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
