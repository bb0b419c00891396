/*
 * Binds the CoordinatorLayout at the top of empty_int_set to its five named children: a collapsing
 * toolbar, a toolbar, a header view, a categories grid and an empty-state text. inflate builds the
 * tree and hands it to bind. bind finds each child in order and either returns a binding or
 * throws, naming the ID of the first child it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for empty_int_set.
 */
public final class EmptyIntSet {
  /**
   * Exposed through getRoot; bind casts the layout's top view to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View headerView;

  @NonNull
  public final GridLayout categoriesGrid;

  @NonNull
  public final TextView emptyView;

  private EmptyIntSet(@NonNull CoordinatorLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull View headerView, @NonNull GridLayout categoriesGrid, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.headerView = headerView;
    this.categoriesGrid = categoriesGrid;
    this.emptyView = emptyView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyIntSet inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyIntSet inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always receives the layout's own top
    // view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_int_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyIntSet bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left on the missing view; the constructor
    // runs only when all five children were found.
    missingId: {
      id = R.id.collapsing_toolbar;
      // The search covers only rootView's descendants, so R.id.collapsing_toolbar, which other
      // layouts also use, cannot match a view outside this tree.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_view;
      // Kept as a plain View, because nothing here needs a more specific type for it.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.categories_grid;
      GridLayout categoriesGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoriesGrid == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a CoordinatorLayout; this is checked only
      // after every child lookup passed.
      return new EmptyIntSet((CoordinatorLayout) rootView, collapsingToolbar, toolbar, headerView, categoriesGrid, emptyView);
    }
    // Looks up the resource name for the ID that was missing; the NullPointerException below
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
