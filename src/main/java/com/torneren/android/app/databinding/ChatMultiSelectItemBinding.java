/*
 * Wraps the chat_multi_select_item layout: a bubble, a title, an options RecyclerView and a done
 * button, each found once by bind and kept in final fields. Callers can inflate through either
 * overload or pass an already inflated view to bind. bind checks the four child ids in a fixed
 * order and throws on the first absent one, so a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * A view binding for {@link R.layout#chat_multi_select_item} View Types.
 */
public final class ChatMultiSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatMultiSelectBubble;

  @NonNull
  public final Button chatMultiSelectDoneBT;

  @NonNull
  public final RecyclerView chatMultiSelectOptionsRecycler;

  /**
   * Refers to the same object as the private root field; the layout root itself is exposed under
   * this name.
   */
  @NonNull
  public final ConstraintLayout chatMultiSelectRoot;

  @NonNull
  public final TextView chatMultiSelectTitleTV;

  private ChatMultiSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chatMultiSelectBubble, @NonNull Button chatMultiSelectDoneBT,
      @NonNull RecyclerView chatMultiSelectOptionsRecycler,
      @NonNull ConstraintLayout chatMultiSelectRoot, @NonNull TextView chatMultiSelectTitleTV) {
    this.rootView = rootView;
    this.chatMultiSelectBubble = chatMultiSelectBubble;
    this.chatMultiSelectDoneBT = chatMultiSelectDoneBT;
    this.chatMultiSelectOptionsRecycler = chatMultiSelectOptionsRecycler;
    this.chatMultiSelectRoot = chatMultiSelectRoot;
    this.chatMultiSelectTitleTV = chatMultiSelectTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here and attaching happens next. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.chat_multi_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMultiSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bubble, done button, options list, then title. The first null ends the block
    // with id holding that view's id, which is then reported by resource name.
    missingId: {
      id = com.elnefen.android.kcci.R.id.chatMultiSelect_bubble;
      View chatMultiSelectBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiSelectBubble == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.chatMultiSelect_doneBT;
      Button chatMultiSelectDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiSelectDoneBT == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.chatMultiSelect_optionsRecycler;
      RecyclerView chatMultiSelectOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiSelectOptionsRecycler == null) {
        break missingId;
      }

      // The cast runs before the title lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when the title would be missing too.
      ConstraintLayout chatMultiSelectRoot = (ConstraintLayout) rootView;

      id = com.elnefen.android.kcci.R.id.chatMultiSelect_titleTV;
      TextView chatMultiSelectTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiSelectTitleTV == null) {
        break missingId;
      }

      return new ChatMultiSelectItemBinding((ConstraintLayout) rootView, chatMultiSelectBubble,
          chatMultiSelectDoneBT, chatMultiSelectOptionsRecycler, chatMultiSelectRoot,
          chatMultiSelectTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
