/*
 * Binds the searchhit_row layout, a LinearLayout row with heading, text and title views for one
 * search hit, to typed fields. The inflate methods create the row and pass its root to bind, which
 * finds the three text views in order and throws on the first one missing. The root is kept twice,
 * as rootView and as searchhitRow.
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

import com.torneren.android.app.R;

public final class SearchhitRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hitHeadingTv;

  @NonNull
  public final TextView hitTextTv;

  @NonNull
  public final TextView hitTitleTv;

  @NonNull
  public final LinearLayout searchhitRow;

  private SearchhitRowBinding(@NonNull LinearLayout rootView, @NonNull TextView hitHeadingTv,
      @NonNull TextView hitTextTv, @NonNull TextView hitTitleTv,
      @NonNull LinearLayout searchhitRow) {
    this.rootView = rootView;
    this.hitHeadingTv = hitHeadingTv;
    this.hitTextTv = hitTextTv;
    this.hitTitleTv = hitTitleTv;
    this.searchhitRow = searchhitRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchhitRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchhitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the row to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.searchhit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchhitRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so after a break id names the first view
    // not found; if hitTextTv is missing, the heading has been found, hitTitleTv is never
    // searched, and the message names hitTextTv.
    missingId: {
      id = com.elnefen.android.kcci.R.id.hitHeadingTv;
      TextView hitHeadingTv = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.hitHeadingTv);
      if (hitHeadingTv == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.hitTextTv;
      TextView hitTextTv = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.hitTextTv);
      if (hitTextTv == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.hitTitleTv;
      TextView hitTitleTv = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.hitTitleTv);
      if (hitTitleTv == null) {
        break missingId;
      }

      // The root is the row view itself, so it is cast rather than searched; the cast runs only
      // after all three lookups succeed and throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout searchhitRow = (LinearLayout) rootView;

      // rootView and searchhitRow receive the same object.
      return new SearchhitRowBinding((LinearLayout) rootView, hitHeadingTv, hitTextTv, hitTitleTv,
          searchhitRow);
    }
    // getResourceName turns the recorded ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
