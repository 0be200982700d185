/*
 * Binds a LinearLayout-rooted layout holding one SimpleDraweeView and two text views to typed
 * fields. inflate creates the view tree and defers to bind. bind resolves the three children in
 * order and either builds the binding or throws, naming the first ID it could not find.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

public final class GalleryRecommendedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView recGalleryImage;

  @NonNull
  public final TextView recGallerySlideCount;

  @NonNull
  public final TextView recGalleryTitle;

  /**
   * Reachable only from bind, after all three lookups succeeded.
   */
  private GalleryRecommendedItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView recGalleryImage, @NonNull TextView recGallerySlideCount,
      @NonNull TextView recGalleryTitle) {
    this.rootView = rootView;
    this.recGalleryImage = recGalleryImage;
    this.recGallerySlideCount = recGallerySlideCount;
    this.recGalleryTitle = recGalleryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryRecommendedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryRecommendedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point. Attaching is handled by
    // the check that follows, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_recommended_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryRecommendedItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    // Each failed lookup leaves its ID in id and jumps past the return to the error path below.
    missingId: {
      id = com.elnefen.android.kcci.R.id.recGalleryImage;
      SimpleDraweeView recGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (recGalleryImage == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.recGallerySlideCount;
      TextView recGallerySlideCount = ViewBindings.findChildViewById(rootView, id);
      if (recGallerySlideCount == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.recGalleryTitle;
      TextView recGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (recGalleryTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout's root is of any other
      // type.
      return new GalleryRecommendedItemBinding((LinearLayout) rootView, recGalleryImage,
          recGallerySlideCount, recGalleryTitle);
    }
    // For example, a missing title view means the image and slide count were found, and the
    // exception names the title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
