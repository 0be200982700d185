/*
 * Wraps a LinearLayout-rooted search bar layout: an image view, a nested LinearLayout, an edit
 * field, a button and a text view, each exposed as a final field. inflate builds the tree, and
 * bind resolves the five children by ID in order. bind throws on the first absent child rather
 * than returning a binding with gaps.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class IncludeSearchbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandItemIcon;

  /**
   * A nested container separate from rootView. bind finds it with a child lookup, which searches
   * below the root rather than the root itself.
   */
  @NonNull
  public final LinearLayout searchBarRoot;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final Button searchExecuteBt;

  @NonNull
  public final TextView searchQueryReset;

  /**
   * Receives only views that bind has already confirmed are non-null.
   */
  private IncludeSearchbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView expandItemIcon,
      @NonNull LinearLayout searchBarRoot, @NonNull EditText searchEdit,
      @NonNull Button searchExecuteBt, @NonNull TextView searchQueryReset) {
    this.rootView = rootView;
    this.expandItemIcon = expandItemIcon;
    this.searchBarRoot = searchBarRoot;
    this.searchEdit = searchEdit;
    this.searchExecuteBt = searchExecuteBt;
    this.searchQueryReset = searchQueryReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the optional attach below is what honors attachToParent,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.include_searchbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    // id tracks the lookup in progress, so a break leaves the failing ID for the error message.
    missingId: {
      id = R.id.expand_item_icon;
      ImageView expandItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandItemIcon == null) {
        break missingId;
      }

      id = R.id.search_bar_root;
      LinearLayout searchBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchBarRoot == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.searchExecuteBt;
      Button searchExecuteBt = ViewBindings.findChildViewById(rootView, id);
      if (searchExecuteBt == null) {
        break missingId;
      }

      id = R.id.search_query_reset;
      TextView searchQueryReset = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryReset == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new IncludeSearchbarBinding((LinearLayout) rootView, expandItemIcon, searchBarRoot,
          searchEdit, searchExecuteBt, searchQueryReset);
    }
    // For example, if the edit field is missing, the icon and nested container were found, and the
    // exception names the edit field's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
