/*
 * Binds the dark detail app bar layout, whose root is an HTVContentAppbar holding a back-arrow
 * TextView, a share ImageView and a title TextView. inflate builds the layout and passes its root
 * to bind, which looks the three children up in that order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.appbar.HTVContentAppbar;

public final class AppbarDetailDarkBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its own HTVContentAppbar type, so callers need no cast.
   */
  @NonNull
  private final HTVContentAppbar rootView;

  /**
   * A TextView rather than an image view, so the back arrow is drawn as text or a text drawable.
   */
  @NonNull
  public final TextView appbarBackArrow;

  @NonNull
  public final ImageView appbarShareIV;

  @NonNull
  public final TextView appbarTitleTV;

  private AppbarDetailDarkBinding(@NonNull HTVContentAppbar rootView,
      @NonNull TextView appbarBackArrow, @NonNull ImageView appbarShareIV,
      @NonNull TextView appbarTitleTV) {
    this.rootView = rootView;
    this.appbarBackArrow = appbarBackArrow;
    this.appbarShareIV = appbarShareIV;
    this.appbarTitleTV = appbarTitleTV;
  }

  @Override
  @NonNull
  public HTVContentAppbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarDetailDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarDetailDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater; a true
    // attachToParent relies on the addView below and a non-null parent.
    View root = inflater.inflate(R.layout.appbar_detail_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarDetailDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run back arrow, share icon, title; the first one missing decides which id the
      // exception names.
      id = R.id.appbar_back_arrow;
      TextView appbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (appbarBackArrow == null) {
        break missingId;
      }

      id = R.id.appbarShareIV;
      ImageView appbarShareIV = ViewBindings.findChildViewById(rootView, id);
      if (appbarShareIV == null) {
        break missingId;
      }

      id = R.id.appbarTitleTV;
      TextView appbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (appbarTitleTV == null) {
        break missingId;
      }

      // The root must be an HTVContentAppbar; any other type throws ClassCastException instead of
      // the missing-view exception.
      return new AppbarDetailDarkBinding((HTVContentAppbar) rootView, appbarBackArrow, appbarShareIV,
          appbarTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
