/*
 * Wraps the app_bar layout, whose root is an AppBarLayout, with a toolbar and an included tab bar.
 * bind finds both ids, then binds the tab bar view through TabBarBinding.bind and keeps that
 * nested object. It throws NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout app_bar that its callers use: the toolbar and the
 * included tab bar.
 */
public final class AppBarBinding {
  /**
   * bind casts the root to AppBarLayout, so this class fits only a layout rooted in one.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding, not a View; the tab bar's own views are reached through it.
   */
  @NonNull
  public final TabBarBinding tabBar;

  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar, @NonNull TabBarBinding tabBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabBar = tabBar;
  }

  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only for layout params. When attachToParent is true, addView attaches the
   * root and needs a non-null parent.
   */
  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The include's root is looked up by tab_bar here, so a missing tab bar is reported with
      // that id before any nested binding runs.
      id = R.id.tab_bar;
      View tabBarView = ViewBindings.findChildViewById(rootView, id);
      if (tabBarView == null) {
        break missingId;
      }
      // Any exception from TabBarBinding.bind passes straight out of this method.
      TabBarBinding tabBar = TabBarBinding.bind(tabBarView);

      // Both views were found; the cast to AppBarLayout is the last step that can fail.
      return new AppBarBinding((AppBarLayout) rootView, toolbar, tabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
