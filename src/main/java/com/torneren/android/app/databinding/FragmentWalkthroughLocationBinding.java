/*
 * Binds the fragment_walkthrough_location layout: a title, a disclaimer, enable and later buttons,
 * and two Guidelines inside a ConstraintLayout root. bind looks up the six children one by one and
 * builds the binding only once all are found. The first missing child stops the search and is
 * named in the thrown NullPointerException. Both inflate overloads end in bind, so the same checks
 * apply to freshly inflated and existing views.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * A view binding for {@link R.layout#fragment_walkthrough_location} Views.
 */
public final class FragmentWalkthroughLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingLocationDisclaimerTV;

  @NonNull
  public final Button onboardingLocationEnableBt;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing. It is still required like the
   * visible views, so bind fails if the layout lacks it.
   */
  @NonNull
  public final Guideline onboardingLocationGuidelineLeft;

  @NonNull
  public final Guideline onboardingLocationGuidelineRight;

  @NonNull
  public final Button onboardingLocationLaterBt;

  @NonNull
  public final TextView onboardingLocationTopTitleTV;

  private FragmentWalkthroughLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingLocationDisclaimerTV, @NonNull Button onboardingLocationEnableBt,
      @NonNull Guideline onboardingLocationGuidelineLeft,
      @NonNull Guideline onboardingLocationGuidelineRight,
      @NonNull Button onboardingLocationLaterBt, @NonNull TextView onboardingLocationTopTitleTV) {
    this.rootView = rootView;
    this.onboardingLocationDisclaimerTV = onboardingLocationDisclaimerTV;
    this.onboardingLocationEnableBt = onboardingLocationEnableBt;
    this.onboardingLocationGuidelineLeft = onboardingLocationGuidelineLeft;
    this.onboardingLocationGuidelineRight = onboardingLocationGuidelineRight;
    this.onboardingLocationLaterBt = onboardingLocationLaterBt;
    this.onboardingLocationTopTitleTV = onboardingLocationTopTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays this layout's root rather than the parent,
    // which is what bind needs. Attaching is done separately below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_walkthrough_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkthroughLocationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it at the failing one.
    // For example, if the disclaimer and enable button are found but the left guideline is not,
    // the message names onboardingLocationGuidelineLeft.
    missingId: {
      id = com.elnefen.android.kcci.R.id.onboardingLocationDisclaimerTV;
      TextView onboardingLocationDisclaimerTV = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLocationDisclaimerTV == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.onboardingLocationEnableBt;
      Button onboardingLocationEnableBt = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLocationEnableBt == null) {
        break missingId;
      }

      // The guideline IDs come from the R class imported here, while the other IDs in this method
      // come from com.elnefen.android.kcci.R.
      id = R.id.onboardingLocationGuidelineLeft;
      Guideline onboardingLocationGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLocationGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.onboardingLocationGuidelineRight;
      Guideline onboardingLocationGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLocationGuidelineRight == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.onboardingLocationLaterBt;
      Button onboardingLocationLaterBt = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLocationLaterBt == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.onboardingLocationTopTitleTV;
      TextView onboardingLocationTopTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLocationTopTitleTV == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout is reported by
      // ClassCastException only after all six children are found.
      return new FragmentWalkthroughLocationBinding((ConstraintLayout) rootView,
          onboardingLocationDisclaimerTV, onboardingLocationEnableBt,
          onboardingLocationGuidelineLeft, onboardingLocationGuidelineRight,
          onboardingLocationLaterBt, onboardingLocationTopTitleTV);
    }
    // getResourceName returns the full package:type/entry name for the id as resolved by
    // rootView's Resources. It throws Resources.NotFoundException instead if the id is not found
    // there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
