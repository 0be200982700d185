/*
 * Binds the activity_dialog_flow_test layout, whose root is a ScrollView, to two TextViews and
 * four Buttons. inflate builds the layout without letting the inflater attach it, adds it to the
 * parent itself on request, and hands the root to bind. bind must find every child before it
 * constructs the binding. A single missing child aborts the whole binding with a
 * NullPointerException that names its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * Holds final references that bind fills once, after every required view has been found.
 */
public final class ActivityDialogFlowTestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dfTestBodyTV;

  @NonNull
  public final Button dfTestOpenChatBt;

  @NonNull
  public final Button dfTestSendDummyMsgsBt;

  @NonNull
  public final Button dfTestSendWelcomeBt;

  @NonNull
  public final Button dfTestStartSessionBt;

  @NonNull
  public final TextView dfTestTitleTV;

  private ActivityDialogFlowTestBinding(@NonNull ScrollView rootView, @NonNull TextView dfTestBodyTV,
      @NonNull Button dfTestOpenChatBt, @NonNull Button dfTestSendDummyMsgsBt,
      @NonNull Button dfTestSendWelcomeBt, @NonNull Button dfTestStartSessionBt,
      @NonNull TextView dfTestTitleTV) {
    this.rootView = rootView;
    this.dfTestBodyTV = dfTestBodyTV;
    this.dfTestOpenChatBt = dfTestOpenChatBt;
    this.dfTestSendDummyMsgsBt = dfTestSendDummyMsgsBt;
    this.dfTestSendWelcomeBt = dfTestSendWelcomeBt;
    this.dfTestStartSessionBt = dfTestStartSessionBt;
    this.dfTestTitleTV = dfTestTitleTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogFlowTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogFlowTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dialog_flow_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogFlowTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // The lookups mix ids from com.elnefen.android.kcci.R and com.torneren.android.app.R. Each int
    // only has to equal the id set on a view inside this layout.
    missingId: {
      // The body text is looked up first, so if it is absent it is reported even when buttons
      // below are missing too.
      id = com.elnefen.android.kcci.R.id.dfTest_bodyTV;
      TextView dfTestBodyTV = ViewBindings.findChildViewById(rootView, id);
      if (dfTestBodyTV == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.dfTest_openChatBt;
      Button dfTestOpenChatBt = ViewBindings.findChildViewById(rootView, id);
      if (dfTestOpenChatBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.dfTest_sendDummyMsgsBt;
      Button dfTestSendDummyMsgsBt = ViewBindings.findChildViewById(rootView, id);
      if (dfTestSendDummyMsgsBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.dfTest_sendWelcomeBt;
      Button dfTestSendWelcomeBt = ViewBindings.findChildViewById(rootView, id);
      if (dfTestSendWelcomeBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.dfTest_startSessionBt;
      Button dfTestStartSessionBt = ViewBindings.findChildViewById(rootView, id);
      if (dfTestStartSessionBt == null) {
        break missingId;
      }

      // If only the title is absent, all five earlier lookups pass and the error names this id.
      id = R.id.dfTest_titleTV;
      TextView dfTestTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (dfTestTitleTV == null) {
        break missingId;
      }

      // The root is cast to ScrollView only at this point, so a root of another type passes every
      // lookup and then fails with ClassCastException.
      return new ActivityDialogFlowTestBinding((ScrollView) rootView, dfTestBodyTV, dfTestOpenChatBt,
          dfTestSendDummyMsgsBt, dfTestSendWelcomeBt, dfTestStartSessionBt, dfTestTitleTV);
    }
    // Converts the int stored in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
