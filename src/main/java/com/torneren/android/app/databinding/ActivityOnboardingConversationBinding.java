/*
 * Binds the activity_onboarding_conversation layout, a ConstraintLayout root with eight required
 * children: the close button, email field, three header views, loading container, message list and
 * progress bar. Both inflate overloads create the layout without letting the inflater attach it
 * and pass the root to bind. bind looks up each child in a fixed order and builds the binding only
 * if all are found. Otherwise it throws a NullPointerException whose message names the first
 * absent id. The ids come from three different R classes, but each lookup still searches only
 * under the given root.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * The constructor is private, so a binding exists only once every one of the eight views has been
 * found.
 */
public final class ActivityOnboardingConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button onboardingConversationCloseBT;

  @NonNull
  public final EditText onboardingConversationEmailEntryET;

  @NonNull
  public final ConstraintLayout onboardingConversationHeaderLayout;

  @NonNull
  public final ImageView onboardingConversationHeaderLogoIV;

  @NonNull
  public final TextView onboardingConversationHeaderTV;

  @NonNull
  public final FrameLayout onboardingConversationLoadingView;

  @NonNull
  public final RecyclerView onboardingConversationRecyclerView;

  /**
   * Looked up with an id from a third R class, unlike every other field here.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ActivityOnboardingConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button onboardingConversationCloseBT,
      @NonNull EditText onboardingConversationEmailEntryET,
      @NonNull ConstraintLayout onboardingConversationHeaderLayout,
      @NonNull ImageView onboardingConversationHeaderLogoIV,
      @NonNull TextView onboardingConversationHeaderTV,
      @NonNull FrameLayout onboardingConversationLoadingView,
      @NonNull RecyclerView onboardingConversationRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.onboardingConversationCloseBT = onboardingConversationCloseBT;
    this.onboardingConversationEmailEntryET = onboardingConversationEmailEntryET;
    this.onboardingConversationHeaderLayout = onboardingConversationHeaderLayout;
    this.onboardingConversationHeaderLogoIV = onboardingConversationHeaderLogoIV;
    this.onboardingConversationHeaderTV = onboardingConversationHeaderTV;
    this.onboardingConversationLoadingView = onboardingConversationLoadingView;
    this.onboardingConversationRecyclerView = onboardingConversationRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams during inflation; attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step writes its id before searching, so a break leaves id on the view that failed; the
    // close button is checked first and the progress bar last.
    missingId: {
      id = com.elnefen.android.kcci.R.id.onboardingConversation_closeBT;
      Button onboardingConversationCloseBT = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConversationCloseBT == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.onboardingConversation_emailEntryET;
      EditText onboardingConversationEmailEntryET = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConversationEmailEntryET == null) {
        break missingId;
      }

      // The three header lookups use the app's own R, while the lookups around them use another
      // package's R; each int must match the id actually set in this layout.
      id = R.id.onboardingConversation_headerLayout;
      ConstraintLayout onboardingConversationHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConversationHeaderLayout == null) {
        break missingId;
      }

      id = R.id.onboardingConversation_headerLogoIV;
      ImageView onboardingConversationHeaderLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConversationHeaderLogoIV == null) {
        break missingId;
      }

      id = R.id.onboardingConversation_headerTV;
      TextView onboardingConversationHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConversationHeaderTV == null) {
        break missingId;
      }

      // Only the int matters to findChildViewById; if it matches a view of another class, the
      // generic assignment fails with ClassCastException.
      id = com.elnefen.android.kcci.R.id.onboardingConversation_loadingView;
      FrameLayout onboardingConversationLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConversationLoadingView == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.onboardingConversation_recyclerView;
      RecyclerView onboardingConversationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConversationRecyclerView == null) {
        break missingId;
      }

      // The id is taken from com.elnefen.dialogflow.R, but the view still has to sit under this
      // root. Because it is checked last, its absence is reported only when all others exist.
      id = com.elnefen.dialogflow.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups pass, so a wrong root
      // type shows up as ClassCastException.
      return new ActivityOnboardingConversationBinding((ConstraintLayout) rootView,
          onboardingConversationCloseBT, onboardingConversationEmailEntryET,
          onboardingConversationHeaderLayout, onboardingConversationHeaderLogoIV,
          onboardingConversationHeaderTV, onboardingConversationLoadingView,
          onboardingConversationRecyclerView, progressBar);
    }
    // Turns the id left by the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
