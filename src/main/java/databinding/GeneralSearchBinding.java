/*
 * Binds the general_search layout: a LinearLayout root with a toolbar, a ClearableEditText and a
 * results container. inflate builds the tree and hands the root to bind. bind finds the three
 * children in order and builds the binding, or throws with the first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;

/**
 * Typed references to the views of layout general_search that its callers use.
 */
public final class GeneralSearchBinding {
  /**
   * Returned by getRoot; bind casts the layout's top view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ClearableEditText searchInput;

  @NonNull
  public final LinearLayout resultsContainer;

  private GeneralSearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ClearableEditText searchInput, @NonNull LinearLayout resultsContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.resultsContainer = resultsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached unless attachToParent is true, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.general_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralSearchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id on the missing view and skips the constructor call at the end of
    // the block.
    missingId: {
      id = R.id.toolbar;
      // No explicit cast: the type comes from the variable, so a view of another class with this
      // ID still throws ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_input;
      ClearableEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      // Reached only after toolbar, searchInput and resultsContainer were all found.
      return new GeneralSearchBinding((LinearLayout) rootView, toolbar, searchInput, resultsContainer);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
