/*
 * Binds the article detail footer layout: a ConstraintLayout root that is also exposed as
 * articleFooter, plus a list container, a title and a top ruler view. inflate builds the layout
 * and passes its root to bind, which casts the root first and then looks up the three children in
 * order, throwing a NullPointerException naming the first id not found.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class ArticleDetailFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from one cast.
   */
  @NonNull
  public final ConstraintLayout articleFooter;

  /**
   * Container that callers fill with footer entries; it is a LinearLayout, so children stack in
   * its set orientation.
   */
  @NonNull
  public final LinearLayout articleFooterListContainer;

  @NonNull
  public final TextView articleFooterTitle;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View articleFooterTopRuler;

  private ArticleDetailFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleFooter,
      @NonNull LinearLayout articleFooterListContainer, @NonNull TextView articleFooterTitle,
      @NonNull View articleFooterTopRuler) {
    this.rootView = rootView;
    this.articleFooter = articleFooter;
    this.articleFooterListContainer = articleFooterListContainer;
    this.articleFooterTitle = articleFooterTitle;
    this.articleFooterTopRuler = articleFooterTopRuler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the root is added through
    // parent.addView after inflation.
    View root = inflater.inflate(R.layout.article_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast before any lookup; if it is not a ConstraintLayout this throws
      // ClassCastException before any id check runs.
      ConstraintLayout articleFooter = (ConstraintLayout) rootView;

      // From here each lookup sets id first, so a break leaves id pointing at the view that was
      // missing.
      id = R.id.articleFooterListContainer;
      LinearLayout articleFooterListContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleFooterListContainer == null) {
        break missingId;
      }

      id = R.id.articleFooterTitle;
      TextView articleFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleFooterTitle == null) {
        break missingId;
      }

      id = R.id.articleFooterTopRuler;
      View articleFooterTopRuler = ViewBindings.findChildViewById(rootView, id);
      if (articleFooterTopRuler == null) {
        break missingId;
      }

      return new ArticleDetailFooterBinding((ConstraintLayout) rootView, articleFooter,
          articleFooterListContainer, articleFooterTitle, articleFooterTopRuler);
    }
    // Example: a layout without articleFooterTopRuler passes the first two checks, breaks on the
    // third, and reports that ruler's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
