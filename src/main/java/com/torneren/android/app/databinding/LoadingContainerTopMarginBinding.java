/*
 * Wraps the views of the loading_container_top_margin layout, which holds a loading spinner, an
 * empty "nothing saved" panel, and error and timeout panels, in typed fields. The inflate methods
 * create the layout and pass its root to bind, while bind alone turns an existing root into a
 * binding. bind resolves fifteen descendants in a fixed order, drawing their IDs from three
 * different R classes, and throws on the first one missing. The root itself appears twice in the
 * binding, as rootView and as loadingContainerRoot, because the layout root is also one of the
 * named views.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class LoadingContainerTopMarginBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same object as loadingContainerRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorMessageHeader;

  @NonNull
  public final TextView errorRefreshMessage;

  @NonNull
  public final RelativeLayout errorTimeoutContainer;

  /**
   * Not looked up by ID: bind casts the root view and stores it here, so it always equals
   * getRoot().
   */
  @NonNull
  public final FrameLayout loadingContainerRoot;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final LinearLayout nothingSaved;

  @NonNull
  public final TextView nothingSavedStarIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView timeoutImage;

  @NonNull
  public final TextView timeoutMessage;

  @NonNull
  public final TextView timeoutRefreshMessage;

  @NonNull
  public final TextView timeoutTextHeader;

  /**
   * Reached only from bind once every required view was found, so no argument is null.
   */
  private LoadingContainerTopMarginBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImage,
      @NonNull TextView errorMessage, @NonNull TextView errorMessageHeader,
      @NonNull TextView errorRefreshMessage, @NonNull RelativeLayout errorTimeoutContainer,
      @NonNull FrameLayout loadingContainerRoot, @NonNull RelativeLayout loadingView,
      @NonNull LinearLayout nothingSaved, @NonNull TextView nothingSavedStarIcon,
      @NonNull ProgressBar progressBar, @NonNull ImageView timeoutImage,
      @NonNull TextView timeoutMessage, @NonNull TextView timeoutRefreshMessage,
      @NonNull TextView timeoutTextHeader) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorMessageHeader = errorMessageHeader;
    this.errorRefreshMessage = errorRefreshMessage;
    this.errorTimeoutContainer = errorTimeoutContainer;
    this.loadingContainerRoot = loadingContainerRoot;
    this.loadingView = loadingView;
    this.nothingSaved = nothingSaved;
    this.nothingSavedStarIcon = nothingSavedStarIcon;
    this.progressBar = progressBar;
    this.timeoutImage = timeoutImage;
    this.timeoutMessage = timeoutMessage;
    this.timeoutRefreshMessage = timeoutRefreshMessage;
    this.timeoutTextHeader = timeoutTextHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingContainerTopMarginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is created without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingContainerTopMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added afterwards only if asked.
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.loading_container_top_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingContainerTopMarginBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its ID in id before searching, so a break leaves id pointing at the first
    // view not found. For example, if nothing_saved is missing, error_container through
    // loadingView have already been found, the break fires at nothing_saved, and the star icon,
    // progress bar and timeout views are never searched.
    missingId: {
      // The container, loadingView and progressBar IDs come from one R class, nothing_saved from
      // another, and the rest from the app's own R; each step uses one constant for both id and
      // the search.
      id = com.elnefen.dialogflow.R.id.error_container;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView,
          com.elnefen.dialogflow.R.id.error_container);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, R.id.error_image);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, R.id.error_message);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_message_header;
      TextView errorMessageHeader = ViewBindings.findChildViewById(rootView, R.id.error_message_header);
      if (errorMessageHeader == null) {
        break missingId;
      }

      id = R.id.error_refresh_message;
      TextView errorRefreshMessage = ViewBindings.findChildViewById(rootView, R.id.error_refresh_message);
      if (errorRefreshMessage == null) {
        break missingId;
      }

      id = com.elnefen.dialogflow.R.id.error_timeout_container;
      RelativeLayout errorTimeoutContainer = ViewBindings.findChildViewById(rootView,
          com.elnefen.dialogflow.R.id.error_timeout_container);
      if (errorTimeoutContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own view is obtained by
      // casting instead. This cast sits between lookups and throws ClassCastException before
      // loadingView is searched if the root is not a FrameLayout.
      FrameLayout loadingContainerRoot = (FrameLayout) rootView;

      id = com.elnefen.dialogflow.R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView,
          com.elnefen.dialogflow.R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.nothing_saved;
      LinearLayout nothingSaved = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.nothing_saved);
      if (nothingSaved == null) {
        break missingId;
      }

      id = R.id.nothing_saved_star_icon;
      TextView nothingSavedStarIcon = ViewBindings.findChildViewById(rootView, R.id.nothing_saved_star_icon);
      if (nothingSavedStarIcon == null) {
        break missingId;
      }

      id = com.elnefen.dialogflow.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView,
          com.elnefen.dialogflow.R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timeout_image;
      ImageView timeoutImage = ViewBindings.findChildViewById(rootView, R.id.timeout_image);
      if (timeoutImage == null) {
        break missingId;
      }

      id = R.id.timeout_message;
      TextView timeoutMessage = ViewBindings.findChildViewById(rootView, R.id.timeout_message);
      if (timeoutMessage == null) {
        break missingId;
      }

      id = R.id.timeout_refresh_message;
      TextView timeoutRefreshMessage = ViewBindings.findChildViewById(rootView, R.id.timeout_refresh_message);
      if (timeoutRefreshMessage == null) {
        break missingId;
      }

      id = R.id.timeout_text_header;
      TextView timeoutTextHeader = ViewBindings.findChildViewById(rootView, R.id.timeout_text_header);
      if (timeoutTextHeader == null) {
        break missingId;
      }

      // rootView and loadingContainerRoot are passed the same object here.
      return new LoadingContainerTopMarginBinding((FrameLayout) rootView, errorContainer, errorImage,
          errorMessage, errorMessageHeader, errorRefreshMessage, errorTimeoutContainer,
          loadingContainerRoot, loadingView, nothingSaved, nothingSavedStarIcon, progressBar,
          timeoutImage, timeoutMessage, timeoutRefreshMessage, timeoutTextHeader);
    }
    // Converts the failing int ID into its full package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
