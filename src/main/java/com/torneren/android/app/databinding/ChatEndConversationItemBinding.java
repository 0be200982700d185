/*
 * Holds typed references to the views of the chat_end_conversation_item layout, so callers can
 * reach the bubble, close button and message text without doing their own lookups. Both inflate
 * overloads end in bind. bind finds each required child by id and builds the object only when all
 * of them are present; otherwise it throws, so a returned binding never holds a null view.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * A view binding for {@link R.layout#chat_end_conversation_item} View Types.
 */
public final class ChatEndConversationItemBinding implements ViewBinding {
  /**
   * Same object as chatEndConversationRoot, because bind casts the one root view to
   * ConstraintLayout for both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatEndConversationBubble;

  @NonNull
  public final Button chatEndConversationCloseBT;

  @NonNull
  public final TextView chatEndConversationMessageTV;

  @NonNull
  public final ConstraintLayout chatEndConversationRoot;

  private ChatEndConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chatEndConversationBubble, @NonNull Button chatEndConversationCloseBT,
      @NonNull TextView chatEndConversationMessageTV,
      @NonNull ConstraintLayout chatEndConversationRoot) {
    this.rootView = rootView;
    this.chatEndConversationBubble = chatEndConversationBubble;
    this.chatEndConversationCloseBT = chatEndConversationCloseBT;
    this.chatEndConversationMessageTV = chatEndConversationMessageTV;
    this.chatEndConversationRoot = chatEndConversationRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEndConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEndConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. The attach is done by addView just below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chat_end_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEndConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id that was
    // tried, so the message below names that view. For example, if the bubble is found but the
    // close button is missing, the error reports chatEndConversation_closeBT.
    missingId: {
      id = com.elnefen.android.kcci.R.id.chatEndConversation_bubble;
      View chatEndConversationBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatEndConversationBubble == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.chatEndConversation_closeBT;
      Button chatEndConversationCloseBT = ViewBindings.findChildViewById(rootView, id);
      if (chatEndConversationCloseBT == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.chatEndConversation_messageTV;
      TextView chatEndConversationMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (chatEndConversationMessageTV == null) {
        break missingId;
      }

      ConstraintLayout chatEndConversationRoot = (ConstraintLayout) rootView;

      return new ChatEndConversationItemBinding((ConstraintLayout) rootView,
          chatEndConversationBubble, chatEndConversationCloseBT, chatEndConversationMessageTV,
          chatEndConversationRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
