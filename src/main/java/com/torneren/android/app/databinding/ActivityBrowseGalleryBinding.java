/*
 * Binds the children of the activity_browse_gallery layout to typed fields. Both inflate overloads
 * create the layout, can add it to a parent, and pass the root to bind. bind looks up six required
 * child views by id in a fixed order. Only when every lookup succeeds does it cast the root to
 * RelativeLayout and build the binding. Otherwise it throws a NullPointerException naming the
 * first id that was not found.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torneren.android.app.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and every view
 * reference is final and set once.
 */
public final class ActivityBrowseGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageButton galleryAppbarClose;

  @NonNull
  public final Button galleryAppbarShare;

  @NonNull
  public final TextView galleryAppbarTitle;

  @NonNull
  public final CoordinatorLayout mainContentContainer;

  @NonNull
  public final RecyclerView slideRecycler;

  private ActivityBrowseGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageButton galleryAppbarClose,
      @NonNull Button galleryAppbarShare, @NonNull TextView galleryAppbarTitle,
      @NonNull CoordinatorLayout mainContentContainer, @NonNull RecyclerView slideRecycler) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.galleryAppbarClose = galleryAppbarClose;
    this.galleryAppbarShare = galleryAppbarShare;
    this.galleryAppbarTitle = galleryAppbarTitle;
    this.mainContentContainer = mainContentContainer;
    this.slideRecycler = slideRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate LayoutParams from, so the
    // layout attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case, so parent only supplies LayoutParams and the
    // explicit addView below does the attaching; passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_browse_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step stores its id before searching, so after a break, id still names the view that was
    // not found; when several are absent, this order reports appbarLayout first and slideRecycler
    // last.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // This id comes from another package's R class; findChildViewById matches only the int
      // value, which must equal the id set on the view in this layout.
      id = com.elnefen.android.kcci.R.id.galleryAppbarClose;
      ImageButton galleryAppbarClose = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarClose == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.galleryAppbarShare;
      Button galleryAppbarShare = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarShare == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.galleryAppbarTitle;
      TextView galleryAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarTitle == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      CoordinatorLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.slideRecycler;
      RecyclerView slideRecycler = ViewBindings.findChildViewById(rootView, id);
      if (slideRecycler == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root of another type fails here
      // with ClassCastException rather than the missing-view error.
      return new ActivityBrowseGalleryBinding((RelativeLayout) rootView, appbarLayout,
          galleryAppbarClose, galleryAppbarShare, galleryAppbarTitle, mainContentContainer,
          slideRecycler);
    }
    // getResourceName returns the full package:type/entry name, so the message shows a readable id
    // such as one ending in id/slideRecycler instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
