/*
 * Binds the search screen layout, rooted in a CoordinatorLayout, to typed view references. inflate
 * creates the tree and delegates to bind, which finds each required child by id in field order.
 * bind wraps the two included layouts, the app bar and the loading container, in their own
 * bindings and passes everything to the private constructor. The result exposes views through
 * public final fields, and getRoot returns the view that bind received. Any missing id aborts with
 * an exception naming that id.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torneren.android.app.customview.SearchBar;

import torneren.android.feature_common.databinding.AppbarMainBinding;

/**
 * There are no setters: bind is the only producer of instances, and each reference stays fixed for
 * the binding's lifetime.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adFragContainer;

  @NonNull
  public final AppbarMainBinding appbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Held as a nested binding rather than a view, so callers reach the included loading layout's
   * children through it.
   */
  @NonNull
  public final LoadingContainerSearchBinding loadingContainer;

  @NonNull
  public final RelativeLayout loadingSpinner;

  @NonNull
  public final RelativeLayout noResults;

  @NonNull
  public final ImageView noResultsGraphic;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBar searchBarContainer;

  /**
   * Typed as a plain View, so its lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View sep;

  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adFragContainer, @NonNull AppbarMainBinding appbar,
      @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout contentContainer,
      @NonNull LoadingContainerSearchBinding loadingContainer,
      @NonNull RelativeLayout loadingSpinner, @NonNull RelativeLayout noResults,
      @NonNull ImageView noResultsGraphic, @NonNull TextView noResultsText,
      @NonNull RecyclerView recyclerView, @NonNull SearchBar searchBarContainer, @NonNull View sep) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.contentContainer = contentContainer;
    this.loadingContainer = loadingContainer;
    this.loadingSpinner = loadingSpinner;
    this.noResults = noResults;
    this.noResultsGraphic = noResultsGraphic;
    this.noResultsText = noResultsText;
    this.recyclerView = recyclerView;
    this.searchBarContainer = searchBarContainer;
    this.sep = sep;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call fails. The inflate call above
      // always passes false, so the root is added here only when the caller asks for it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any failed lookup, break jumps past the return with id still set to the id just searched.
    // For example, if only sep is missing, every earlier lookup succeeds and id equals R.id.sep at
    // the throw.
    missingId: {
      // ids from com.elnefen.android.kcci.R and from the app R are mixed in this method. Each value
      // must match the id used in the inflated layout, or bind throws.
      id = com.elnefen.android.kcci.R.id.ad_frag_container;
      LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarMainBinding binding_appbar = AppbarMainBinding.bind(appbar);

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.loading_container;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // Built only after loadingContainer is known to be non-null, so this method never hands null
      // to the nested bind.
      LoadingContainerSearchBinding binding_loadingContainer = LoadingContainerSearchBinding.bind(loadingContainer);

      id = com.elnefen.android.kcci.R.id.loadingSpinner;
      RelativeLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.noResults;
      RelativeLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.no_results_graphic;
      ImageView noResultsGraphic = ViewBindings.findChildViewById(rootView, id);
      if (noResultsGraphic == null) {
        break missingId;
      }

      id = R.id.no_results_text;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.searchBarContainer;
      // SearchBar is the app's custom view. The inferred cast fails here with ClassCastException
      // if the layout puts a different class under this id.
      SearchBar searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = ViewBindings.findChildViewById(rootView, id);
      if (sep == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout, the type that getRoot
      // declares.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, adFragContainer,
          binding_appbar, appbarLayout, contentContainer, binding_loadingContainer, loadingSpinner,
          noResults, noResultsGraphic, noResultsText, recyclerView, searchBarContainer, sep);
    }
    // Converts the failing id into its package:id/entry resource name for the message. The
    // exception is a NullPointerException even though no null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
