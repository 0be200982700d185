/*
 * Binds the chat answer layout, whose root is itself the answer Button, so both fields hold the
 * same object. inflate builds the layout and passes its root to bind, which only casts it.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.app.R;

public final class ChatAnswerBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Same object as rootView; there are no child views to find.
   */
  @NonNull
  public final Button answerBt;

  private ChatAnswerBinding(@NonNull Button rootView, @NonNull Button answerBt) {
    this.rootView = rootView;
    this.answerBt = answerBt;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerBinding bind(@NonNull View rootView) {
    // With no child lookups this explicit check is the only null handling, and it names the
    // parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast requires the root to be a Button; another type throws ClassCastException.
    Button answerBt = (Button) rootView;

    return new ChatAnswerBinding((Button) rootView, answerBt);
  }
}
