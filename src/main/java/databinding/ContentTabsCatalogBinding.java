/*
 * Wraps the catalog tab layout: a TabLayout and a FrameLayout with id contentWallNotif inside a
 * LinearLayout root. inflate builds the view tree and passes the root to bind, which locates both
 * children and constructs the binding only when both exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for content_tabs_catalog.
 */
public final class ContentTabsCatalogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout contentWallNotif;

  private ContentTabsCatalogBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull FrameLayout contentWallNotif) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.contentWallNotif = contentWallNotif;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same LinearLayout as getRoot, because both accessors read the one rootView field.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ContentTabsCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that inflate returns it rather than parent. addView runs
   * only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ContentTabsCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_tabs_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTabsCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      // A view with this id that is not a TabLayout raises ClassCastException here instead of
      // producing a null.
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.contentWallNotif;
      // tab_layout is checked first, so if both views are missing the exception names tab_layout,
      // not contentWallNotif.
      FrameLayout contentWallNotif = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentWallNotif == null) {
        break missingId;
      }

      return new ContentTabsCatalogBinding((LinearLayout) rootView, tabLayout, contentWallNotif);
    }
    // getResourceName gives the package:type/entry form of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
