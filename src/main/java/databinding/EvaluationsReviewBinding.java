/*
 * Binds the evaluations_review layout: a LinearLayout root holding a collapsing toolbar with its
 * header background and toolbar, a filter button, an empty-state container and a RecyclerView.
 * inflate builds the tree and passes its root to bind. bind resolves the six children in a fixed
 * order, and a single missing child makes it throw with that child's ID. The root can be read
 * through either getRoot or getRootView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for evaluations_review.
 */
public final class EvaluationsReviewBinding {
  /**
   * The single root object that both getRoot and getRootView return.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FloatingActionButton filterButton;

  /**
   * A LinearLayout here, whereas in empty_int_set the view with the same ID is a TextView; each
   * binding casts by its own layout.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reached only from bind, once all six children were found, so no field is null.
   */
  private EvaluationsReviewBinding(@NonNull LinearLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View headerBackground, @NonNull Toolbar toolbar, @NonNull FloatingActionButton filterButton, @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.headerBackground = headerBackground;
    this.toolbar = toolbar;
    this.filterButton = filterButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, so either accessor gives the same view to attach.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static EvaluationsReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationsReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; attaching is done afterwards by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.evaluations_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationsReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first null breaks out with id holding that view's ID. Example:
    // if filter_button is missing, the collapsing toolbar, header background and toolbar are
    // found, and the error names filter_button. empty_view and recycler_view are never looked up.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.filter_button;
      FloatingActionButton filterButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // The explicit cast matches the inferred type, so a view with this ID that is not a
      // LinearLayout throws ClassCastException instead of breaking out.
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after every child was found.
      return new EvaluationsReviewBinding((LinearLayout) rootView, collapsingToolbar, headerBackground, toolbar, filterButton, emptyView, recyclerView);
    }
    // Converts the numeric ID to its resource name for the exception message; an ID with no
    // resource throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
