/*
 * Wraps the views of the loading_container_search layout in typed fields so callers can reach its
 * error and timeout panels without repeated lookups. A caller either inflates the layout through
 * one of the inflate methods, which hand the new root to bind, or passes an already inflated root
 * straight to bind. bind resolves ten required descendants in a fixed order and throws on the
 * first one it cannot find, so a returned binding holds every view non-null. The private
 * constructor only stores references, and bind is the only code shown that calls it.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class LoadingContainerSearchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which ViewBinding requires; it is the object bind
   * received, cast to FrameLayout.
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

  @NonNull
  public final ImageView timeoutImage;

  @NonNull
  public final TextView timeoutMessage;

  @NonNull
  public final TextView timeoutRefreshMessage;

  @NonNull
  public final TextView timeoutTextHeader;

  /**
   * Called only from bind after every lookup has succeeded, so none of these arguments arrives as
   * null.
   */
  private LoadingContainerSearchBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImage,
      @NonNull TextView errorMessage, @NonNull TextView errorMessageHeader,
      @NonNull TextView errorRefreshMessage, @NonNull RelativeLayout errorTimeoutContainer,
      @NonNull ImageView timeoutImage, @NonNull TextView timeoutMessage,
      @NonNull TextView timeoutRefreshMessage, @NonNull TextView timeoutTextHeader) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorMessageHeader = errorMessageHeader;
    this.errorRefreshMessage = errorRefreshMessage;
    this.errorTimeoutContainer = errorTimeoutContainer;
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
  public static LoadingContainerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflated root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingContainerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment and adds the view by hand afterwards, while
    // parent still supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.loading_container_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingContainerSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before its lookup, so when a break leaves this block, id
    // names exactly the view that was missing. For example, if error_image is absent, the break
    // fires there, error_message and the later views are never searched, and the message names
    // error_image.
    missingId: {
      // The two container IDs come from a different R class than the other eight, and each step
      // uses one constant for both id and the lookup, so the message always names the resource
      // actually searched.
      id = com.elnefen.android.kcci.R.id.errorContainer;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.errorContainer);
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

      id = com.elnefen.android.kcci.R.id.errorTimeoutContainer;
      RelativeLayout errorTimeoutContainer = ViewBindings.findChildViewById(rootView,
          com.elnefen.android.kcci.R.id.errorTimeoutContainer);
      if (errorTimeoutContainer == null) {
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

      // Casting rootView throws ClassCastException if the layout root is not a FrameLayout, even
      // though every lookup succeeded.
      return new LoadingContainerSearchBinding((FrameLayout) rootView, errorContainer, errorImage,
          errorMessage, errorMessageHeader, errorRefreshMessage, errorTimeoutContainer, timeoutImage,
          timeoutMessage, timeoutRefreshMessage, timeoutTextHeader);
    }
    // getResourceName turns the int ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
