/*
 * Binds the row_push_alert_arrow layout, a RelativeLayout row with a title, a description and a
 * right arrow image, to typed fields. The inflate methods create the row and hand its root to
 * bind, which looks up three required descendants in order and throws on the first one missing. A
 * returned binding therefore holds all three views non-null.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class RowPushAlertArrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertArrowDescriptionTv;

  @NonNull
  public final TextView alertArrowTitleTv;

  @NonNull
  public final ImageView arrowRight;

  private RowPushAlertArrowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertArrowDescriptionTv, @NonNull TextView alertArrowTitleTv,
      @NonNull ImageView arrowRight) {
    this.rootView = rootView;
    this.alertArrowDescriptionTv = alertArrowDescriptionTv;
    this.alertArrowTitleTv = alertArrowTitleTv;
    this.arrowRight = arrowRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPushAlertArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPushAlertArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_push_alert_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPushAlertArrowBinding bind(@NonNull View rootView) {
    int id;
    // Each search is preceded by storing its ID in id, so a break leaves id naming the view that
    // was missing; if the title is absent, the description has been found and arrow_right is never
    // searched.
    missingId: {
      // The two text IDs come from a different R class than arrow_right, and each step uses one
      // constant for both id and the lookup.
      id = com.elnefen.android.kcci.R.id.alertArrowDescriptionTv;
      TextView alertArrowDescriptionTv = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.alertArrowDescriptionTv);
      if (alertArrowDescriptionTv == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.alertArrowTitleTv;
      TextView alertArrowTitleTv = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.alertArrowTitleTv);
      if (alertArrowTitleTv == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, R.id.arrow_right);
      if (arrowRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a RelativeLayout, after all
      // lookups have succeeded.
      return new RowPushAlertArrowBinding((RelativeLayout) rootView, alertArrowDescriptionTv,
          alertArrowTitleTv, arrowRight);
    }
    // getResourceName maps the recorded int ID to its resource name so the exception says which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
