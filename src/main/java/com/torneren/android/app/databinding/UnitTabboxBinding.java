/*
 * Binds the unit_tabbox layout: a CustomLinearLayout root holding a TabHost, its TabWidget strip,
 * its FrameLayout content area and a separate LinearLayout container. inflate creates the view
 * tree and hands it to bind. bind resolves the four children in order and returns an instance only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

@SuppressWarnings("ALL")
public final class UnitTabboxBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose declared return type is the custom layout class,
   * so callers get that type without casting.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final LinearLayout tabsVpContainer;

  private UnitTabboxBinding(@NonNull CustomLinearLayout rootView, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull LinearLayout tabsVpContainer) {
    this.rootView = rootView;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.tabsVpContainer = tabsVpContainer;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitTabboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitTabboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here instead of by the inflater, so inflating and binding stay separate
    // steps. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_tabbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitTabboxBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child so its resource name can be reported.
    int id;
    missingId: {
      // The tab strip and the content frame use the framework ids TabHost looks up when it is set
      // up: android.R.id.tabs and android.R.id.tabcontent.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root. The tabhost and the
      // framework-id views must therefore be descendants of the root, at any depth, never the root
      // itself.
      id = R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_vp_container;
      LinearLayout tabsVpContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsVpContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CustomLinearLayout.
      return new UnitTabboxBinding((CustomLinearLayout) rootView, tabcontent, tabhost, tabs,
          tabsVpContainer);
    }
    // Only the first missing id is named, because the block is left on the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
