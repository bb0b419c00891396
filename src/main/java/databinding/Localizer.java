/*
 * Binds the evaluations_group layout to typed fields: a toolbar, a collapsing toolbar, a plain
 * header background view, a content LinearLayout and an expandable list. The inflate overloads
 * create the tree and both end in bind. bind looks up the five ids in that order and constructs an
 * instance only when all are found. getRoot and getRootView return the same stored root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for evaluations_group.
 */
public final class Localizer {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Bound as a plain View with no cast, so any view class under this id is accepted.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ExpandableListView expandableList;

  private Localizer(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View headerBackground, @NonNull LinearLayout contentLayout, @NonNull ExpandableListView expandableList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.headerBackground = headerBackground;
    this.contentLayout = contentLayout;
    this.expandableList = expandableList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static Localizer inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Localizer inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added below when attachToParent is true,
    // and there a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.evaluations_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Localizer bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      // A view of a class other than CollapsingToolbarLayout under this id fails the cast with
      // ClassCastException.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expandable_list;
      ExpandableListView expandableList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; rootView must itself be a
      // LinearLayout for this cast to succeed.
      return new Localizer((LinearLayout) rootView, toolbar, collapsingToolbar, headerBackground, contentLayout, expandableList);
    }
    // Example: if the toolbar is present but collapsing_toolbar is not, id still holds
    // collapsing_toolbar, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
