/*
 * Binds the modal_push_revoked layout, a modal whose LinearLayout root carries two buttons, to
 * typed fields. inflate creates the layout and passes its root to bind, which finds both buttons
 * and throws if either is missing. The root is kept twice, as rootView and as
 * permissionsChangedModal.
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

public final class ModalPushRevokedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout permissionsChangedModal;

  @NonNull
  public final Button pushRevokedModalNoBt;

  @NonNull
  public final Button pushRevokedModalOkBt;

  private ModalPushRevokedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout permissionsChangedModal, @NonNull Button pushRevokedModalNoBt,
      @NonNull Button pushRevokedModalOkBt) {
    this.rootView = rootView;
    this.permissionsChangedModal = permissionsChangedModal;
    this.pushRevokedModalNoBt = pushRevokedModalNoBt;
    this.pushRevokedModalOkBt = pushRevokedModalOkBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPushRevokedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalPushRevokedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_push_revoked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPushRevokedBinding bind(@NonNull View rootView) {
    // The root is the modal view itself, so it is cast rather than searched; this runs before any
    // lookup, and a root that is not a LinearLayout throws ClassCastException before either button
    // is checked.
    LinearLayout permissionsChangedModal = (LinearLayout) rootView;

    int id;
    missingId: {
      // Both button IDs come from an R class other than the one that names the layout. id is set
      // before each search, so a break leaves it naming the missing button; if the No button is
      // absent, the OK button is never searched.
      id = com.elnefen.android.kcci.R.id.pushRevokedModal_NoBt;
      Button pushRevokedModalNoBt = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.pushRevokedModal_NoBt);
      if (pushRevokedModalNoBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.pushRevokedModal_OkBt;
      Button pushRevokedModalOkBt = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.pushRevokedModal_OkBt);
      if (pushRevokedModalOkBt == null) {
        break missingId;
      }

      // rootView and permissionsChangedModal receive the same object.
      return new ModalPushRevokedBinding((LinearLayout) rootView, permissionsChangedModal,
          pushRevokedModalNoBt, pushRevokedModalOkBt);
    }
    // The resource name of the recorded ID, such as its package:type/name form, becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
