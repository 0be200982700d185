/*
 * Gives typed access to the chat_typing_item layout: its ConstraintLayout root and a
 * SimpleDraweeView, both looked up once by bind. If the image view is absent, bind throws instead
 * of returning a binding.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

/**
 * A view binding for {@link R.layout#chat_typing_item} View Types.
 */
public final class ChatTypingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as SimpleDraweeView, so the view at typingBubble_IV must be one. A view of another
   * type fails with ClassCastException when the lookup result is assigned in bind.
   */
  @NonNull
  public final SimpleDraweeView typingBubbleIV;

  @NonNull
  public final ConstraintLayout typingBubbleRoot;

  private ChatTypingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView typingBubbleIV, @NonNull ConstraintLayout typingBubbleRoot) {
    this.rootView = rootView;
    this.typingBubbleIV = typingBubbleIV;
    this.typingBubbleRoot = typingBubbleRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTypingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTypingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_typing_item, parent, false);
    // addView throws NullPointerException if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTypingItemBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup either succeeds and the binding is built, or breaks out with id set to
    // typingBubble_IV so the message can name it.
    missingId: {
      id = com.elnefen.android.kcci.R.id.typingBubble_IV;
      SimpleDraweeView typingBubbleIV = ViewBindings.findChildViewById(rootView, id);
      if (typingBubbleIV == null) {
        break missingId;
      }

      ConstraintLayout typingBubbleRoot = (ConstraintLayout) rootView;

      return new ChatTypingItemBinding((ConstraintLayout) rootView, typingBubbleIV,
          typingBubbleRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
