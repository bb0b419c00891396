/*
 * Binds the activity_evaluations_list layout to its app bar, collapsing toolbar, toolbar, nested
 * scroll view, container and expandable list, under a LinearLayout root returned by both getRoot
 * and getRootView. bind checks the six child ids in order and throws NullPointerException naming
 * the first one not found; otherwise it returns a binding whose fields are all non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_evaluations_list.
 */
public final class ActivityEvaluationsListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ExpandableListView expandableList;

  /**
   * Only bind calls this, after each of the six views has been found.
   */
  private ActivityEvaluationsListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull NestedScrollView contentView, @NonNull LinearLayout container, @NonNull ExpandableListView expandableList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.contentView = contentView;
    this.container = container;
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
  public static ActivityEvaluationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's own root; the parent, if any,
    // only lends layout params here.
    View root = inflater.inflate(R.layout.activity_evaluations_list, parent, false);
    // attachToParent true needs a non-null parent, or this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationsListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that failed, for example
    // R.id.content_view when only the scroll view is absent.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Descendants of the root are searched; a view found under this id but of another class
      // fails the cast with ClassCastException.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_view;
      NestedScrollView contentView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expandable_list;
      ExpandableListView expandableList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root must itself be a LinearLayout or the cast
      // throws.
      return new ActivityEvaluationsListBinding((LinearLayout) rootView, appBar, collapsingToolbar, toolbar, contentView, container, expandableList);
    }
    // The message carries the full resource name, such as one ending in :id/expandable_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
