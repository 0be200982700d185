/*
 * Holds typed references to the views of the time_picker_dialog layout: start and end TimePickers,
 * each with its own LinearLayout group, a TabHost with its tab strip and content frame, and set
 * and cancel buttons. Callers either call inflate, which creates the view tree and passes it to
 * bind, or call bind on a root they already have. bind looks up all nine children by id and builds
 * the instance only when every one is found. Otherwise it throws before any object exists, so
 * every public field is non-null once construction succeeds.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class TimePickerDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCancelTimeRange;

  @NonNull
  public final Button bSetTimeRange;

  @NonNull
  public final LinearLayout endTimeGroup;

  @NonNull
  public final TimePicker endTimePicker;

  @NonNull
  public final LinearLayout startTimeGroup;

  @NonNull
  public final TimePicker startTimePicker;

  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  private TimePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button bCancelTimeRange, @NonNull Button bSetTimeRange,
      @NonNull LinearLayout endTimeGroup, @NonNull TimePicker endTimePicker,
      @NonNull LinearLayout startTimeGroup, @NonNull TimePicker startTimePicker,
      @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.bCancelTimeRange = bCancelTimeRange;
    this.bSetTimeRange = bSetTimeRange;
    this.endTimeGroup = endTimeGroup;
    this.endTimePicker = endTimePicker;
    this.startTimeGroup = startTimeGroup;
    this.startTimePicker = startTimePicker;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters against,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters
    // here. The view is added by hand afterwards, which means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child so its resource name can be reported.
    int id;
    missingId: {
      // Each step stores its id in id before searching. When a break leaves the block, id still
      // holds the id that failed.
      id = R.id.bCancelTimeRange;
      Button bCancelTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (bCancelTimeRange == null) {
        break missingId;
      }

      id = R.id.bSetTimeRange;
      Button bSetTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (bSetTimeRange == null) {
        break missingId;
      }

      id = R.id.endTimeGroup;
      LinearLayout endTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (endTimeGroup == null) {
        break missingId;
      }

      // Both TimePicker ids come from a separate R class rather than the app's own. A lookup
      // succeeds only if that value equals the id assigned in the inflated layout.
      id = com.elnefen.android.kcci.R.id.endTimePicker;
      TimePicker endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.startTimeGroup;
      LinearLayout startTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (startTimeGroup == null) {
        break missingId;
      }

      id = com.elnefen.android.kcci.R.id.startTimePicker;
      TimePicker startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // The tab strip and content frame carry the framework ids, not app ids, because TabHost
      // finds them by those ids itself.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If it is not a LinearLayout, a ClassCastException
      // is thrown instead of the missing-view error.
      return new TimePickerDialogBinding((LinearLayout) rootView, bCancelTimeRange, bSetTimeRange,
          endTimeGroup, endTimePicker, startTimeGroup, startTimePicker, tabHost, tabcontent, tabs);
    }
    // getResourceName gives the id in package:type/entry form. For example, a missing cancel
    // button is reported by its bCancelTimeRange entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
