/*
 * Holds the catalog screen's LinearLayout root with its RecyclerView list, a loading view and a
 * filter container, each found once and kept as a final field. Either inflate overload ends in
 * bind, which checks the three ids in order and throws on the first absent one before any instance
 * exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for catalog_fragment.
 */
public final class CatalogFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Kept as plain View because bind reads it with no cast, so the layout can use any view type at
   * this id.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final LinearLayout filterContainer;

  private CatalogFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull View loadingView, @NonNull LinearLayout filterContainer) {
    this.rootView = rootView;
    this.list = list;
    this.loadingView = loadingView;
    this.filterContainer = filterContainer;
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
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself is returned and passed to bind; addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.catalog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order, list then loading_view then filter_container, decides which id the error
    // reports when several are absent.
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast fails even though all three children were
      // found.
      return new CatalogFragmentBinding((LinearLayout) rootView, list, loadingView, filterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
