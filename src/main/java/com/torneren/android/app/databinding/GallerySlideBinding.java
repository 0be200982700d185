/*
 * Maps the views of a ConstraintLayout-rooted slide layout onto eleven typed fields: a spacer, two
 * guidelines, an HTVArticleHeaderView, a FrameLayout, a progress bar, a button and four text
 * views. Callers either inflate a fresh tree or pass an existing root to bind, and both routes end
 * in the same lookup sequence. bind checks each child in declaration order and stops at the first
 * absent one. A returned binding therefore guarantees that every field refers to a view found
 * inside this root's hierarchy.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.HTVArticleHeaderView;

public final class GallerySlideBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is not one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space galleryBottomMarginSpacer;

  @NonNull
  public final Guideline gallerySlideGuidelineLeft;

  @NonNull
  public final Guideline gallerySlideGuidelineRight;

  @NonNull
  public final HTVArticleHeaderView gallerySlideTopHeader;

  @NonNull
  public final FrameLayout galleryTopHalf;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button slideButton;

  @NonNull
  public final TextView slideCaption;

  @NonNull
  public final TextView slideCopyright;

  @NonNull
  public final TextView slideCount;

  @NonNull
  public final TextView slideTitle;

  /**
   * Takes the views bind has already resolved. There is no null check here, so it relies on bind
   * having rejected any missing view.
   */
  private GallerySlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space galleryBottomMarginSpacer, @NonNull Guideline gallerySlideGuidelineLeft,
      @NonNull Guideline gallerySlideGuidelineRight,
      @NonNull HTVArticleHeaderView gallerySlideTopHeader, @NonNull FrameLayout galleryTopHalf,
      @NonNull ProgressBar progressBar, @NonNull Button slideButton,
      @NonNull TextView slideCaption, @NonNull TextView slideCopyright,
      @NonNull TextView slideCount, @NonNull TextView slideTitle) {
    this.rootView = rootView;
    this.galleryBottomMarginSpacer = galleryBottomMarginSpacer;
    this.gallerySlideGuidelineLeft = gallerySlideGuidelineLeft;
    this.gallerySlideGuidelineRight = gallerySlideGuidelineRight;
    this.gallerySlideTopHeader = gallerySlideTopHeader;
    this.galleryTopHalf = galleryTopHalf;
    this.progressBar = progressBar;
    this.slideButton = slideButton;
    this.slideCaption = slideCaption;
    this.slideCopyright = slideCopyright;
    this.slideCount = slideCount;
    this.slideTitle = slideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflated tree detached, and its root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. That is done explicitly below, so the same bind
    // path runs whether or not the view is attached.
    View root = inflater.inflate(R.layout.gallery_slide, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySlideBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    // The labeled block acts as a structured jump: every null result breaks here and skips the
    // constructor call, leaving id at the failed lookup.
    missingId: {
      id = R.id.galleryBottomMarginSpacer;
      Space galleryBottomMarginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (galleryBottomMarginSpacer == null) {
        break missingId;
      }

      id = R.id.gallerySlideGuidelineLeft;
      Guideline gallerySlideGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.gallerySlideGuidelineRight;
      Guideline gallerySlideGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideGuidelineRight == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.gallerySlide_topHeader;
      HTVArticleHeaderView gallerySlideTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideTopHeader == null) {
        break missingId;
      }

      id = R.id.gallery_top_half;
      FrameLayout galleryTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (galleryTopHalf == null) {
        break missingId;
      }

      id = com.elnefen.dialogflow.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.slideButton;
      Button slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.slideCaption;
      TextView slideCaption = ViewBindings.findChildViewById(rootView, id);
      if (slideCaption == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.slideCopyright;
      TextView slideCopyright = ViewBindings.findChildViewById(rootView, id);
      if (slideCopyright == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.slideCount;
      TextView slideCount = ViewBindings.findChildViewById(rootView, id);
      if (slideCount == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.slideTitle;
      TextView slideTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only at runtime, so a different root type throws
      // ClassCastException even though all eleven children were found.
      return new GallerySlideBinding((ConstraintLayout) rootView, galleryBottomMarginSpacer,
          gallerySlideGuidelineLeft, gallerySlideGuidelineRight, gallerySlideTopHeader,
          galleryTopHalf, progressBar, slideButton, slideCaption, slideCopyright, slideCount,
          slideTitle);
    }
    // Worked case: if the caption view is missing, the first seven lookups succeeded and id equals
    // the caption ID. The message is then the fixed prefix followed by that view's
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
