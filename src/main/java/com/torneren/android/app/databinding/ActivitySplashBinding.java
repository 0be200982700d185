/*
 * Binds the splash activity layout: a FrameLayout root that also serves as the tutorial root, a
 * non-swipeable view pager and a progress bar indicator. inflate builds the layout and hands its
 * root to bind, which finds the two children by id and throws a NullPointerException naming the
 * first one not found.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.walkthrough.NonSwipeableViewPager;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Custom pager type; bind's lookup returns it already typed, so a view with this id of another
   * class fails at runtime.
   */
  @NonNull
  public final NonSwipeableViewPager welcomePager;

  @NonNull
  public final ProgressBar welcomePagerIndicator;

  /**
   * Same object as rootView, so getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final FrameLayout welcomeTutorialRoot;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull NonSwipeableViewPager welcomePager,
      @NonNull ProgressBar welcomePagerIndicator, @NonNull FrameLayout welcomeTutorialRoot) {
    this.rootView = rootView;
    this.welcomePager = welcomePager;
    this.welcomePagerIndicator = welcomePagerIndicator;
    this.welcomeTutorialRoot = welcomeTutorialRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done through addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup so the throw after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.welcomePager;
      NonSwipeableViewPager welcomePager = ViewBindings.findChildViewById(rootView, id);
      if (welcomePager == null) {
        break missingId;
      }

      id = R.id.welcomePagerIndicator;
      ProgressBar welcomePagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (welcomePagerIndicator == null) {
        break missingId;
      }

      // Taken by cast rather than looked up, because this view is the root passed in, not one of
      // its children.
      FrameLayout welcomeTutorialRoot = (FrameLayout) rootView;

      return new ActivitySplashBinding((FrameLayout) rootView, welcomePager,
          welcomePagerIndicator, welcomeTutorialRoot);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
