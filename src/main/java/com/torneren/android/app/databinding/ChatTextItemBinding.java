/*
 * Holds the chat_text_item layout's root and its single message TextView, found once by bind so
 * callers can set the text directly on the field.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * A view binding for {@link R.layout#chat_text_item} View Types.
 */
public final class ChatTextItemBinding implements ViewBinding {
  /**
   * Same object as chatBubbleRoot; both come from the one cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatBubbleMessageTV;

  @NonNull
  public final ConstraintLayout chatBubbleRoot;

  private ChatTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatBubbleMessageTV, @NonNull ConstraintLayout chatBubbleRoot) {
    this.rootView = rootView;
    this.chatBubbleMessageTV = chatBubbleMessageTV;
    this.chatBubbleRoot = chatBubbleRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root. When
    // attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTextItemBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required child here. If chatBubble_messageTV is absent, the break skips
    // construction and the exception reports that id's resource name.
    missingId: {
      id = com.elnefen.android.kcci.R.id.chatBubble_messageTV;
      TextView chatBubbleMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleMessageTV == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after the message view has been found.
      ConstraintLayout chatBubbleRoot = (ConstraintLayout) rootView;

      return new ChatTextItemBinding((ConstraintLayout) rootView, chatBubbleMessageTV,
          chatBubbleRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
