/*
 * Binds the chat_question_answer_item layout, exposing its bubble, question text and options
 * RecyclerView next to the root. Inflation goes through bind, which resolves the three child ids
 * one after another. It either returns a binding holding all of them or throws naming the first
 * missing id.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * A view binding for {@link R.layout#chat_question_answer_item} View Types.
 */
public final class ChatQuestionAnswerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatQuestionAnswerBubble;

  @NonNull
  public final RecyclerView chatQuestionAnswerOptionsRecycler;

  @NonNull
  public final TextView chatQuestionAnswerQuestionTV;

  /**
   * Same instance as the private root, because bind passes the single cast rootView for both.
   */
  @NonNull
  public final ConstraintLayout chatQuestionAnswerRoot;

  private ChatQuestionAnswerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chatQuestionAnswerBubble,
      @NonNull RecyclerView chatQuestionAnswerOptionsRecycler,
      @NonNull TextView chatQuestionAnswerQuestionTV,
      @NonNull ConstraintLayout chatQuestionAnswerRoot) {
    this.rootView = rootView;
    this.chatQuestionAnswerBubble = chatQuestionAnswerBubble;
    this.chatQuestionAnswerOptionsRecycler = chatQuestionAnswerOptionsRecycler;
    this.chatQuestionAnswerQuestionTV = chatQuestionAnswerQuestionTV;
    this.chatQuestionAnswerRoot = chatQuestionAnswerRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatQuestionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatQuestionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point. Attaching is left to the
    // explicit addView call, so inflate returns the layout's own root rather than the parent and
    // bind always receives that root.
    View root = inflater.inflate(R.layout.chat_question_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatQuestionAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so that after a break it still holds the id being looked
    // up, and getResourceName turns it into a readable name for the exception. For example, a
    // missing question text reports chatQuestionAnswer_questionTV.
    missingId: {
      id = com.elnefen.android.kcci.R.id.chatQuestionAnswer_bubble;
      View chatQuestionAnswerBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatQuestionAnswerBubble == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.chatQuestionAnswer_optionsRecycler;
      RecyclerView chatQuestionAnswerOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatQuestionAnswerOptionsRecycler == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.chatQuestionAnswer_questionTV;
      TextView chatQuestionAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (chatQuestionAnswerQuestionTV == null) {
        break missingId;
      }

      // Once all three lookups succeed, a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout chatQuestionAnswerRoot = (ConstraintLayout) rootView;

      return new ChatQuestionAnswerItemBinding((ConstraintLayout) rootView,
          chatQuestionAnswerBubble, chatQuestionAnswerOptionsRecycler,
          chatQuestionAnswerQuestionTV, chatQuestionAnswerRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
