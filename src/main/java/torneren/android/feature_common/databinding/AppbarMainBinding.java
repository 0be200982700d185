/*
 * Inflates or binds the appbar_main layout and holds its views; the root Toolbar is also exposed
 * as appbar. bind is the one place views are looked up, and both inflate overloads end in it.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

/**
 * Binds the main app bar: a Toolbar root holding the action bar tray.
 */
public final class AppbarMainBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final FrameLayout actionbarTrayFrag;

  @NonNull
  public final Toolbar appbar;

  private AppbarMainBinding(@NonNull Toolbar rootView, @NonNull FrameLayout actionbarTrayFrag,
      @NonNull Toolbar appbar) {
    this.rootView = rootView;
    this.actionbarTrayFrag = actionbarTrayFrag;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without attaching it, so the parent's layout
    // params apply; it is added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.appbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarMainBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of the labelled block to the throw below, which names the missing
    // id by its resource name.
    missingId: {
      id = R.id.actionbar_tray_frag;
      FrameLayout actionbarTrayFrag = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTrayFrag == null) {
        break missingId;
      }

      // The root must itself be a Toolbar; any other root fails this cast with ClassCastException.
      Toolbar appbar = (Toolbar) rootView;

      return new AppbarMainBinding((Toolbar) rootView, actionbarTrayFrag, appbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
