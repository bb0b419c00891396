/*
 * Binds the generic product list screen: a toolbar, a RecyclerView of products, a search box with
 * a clearable field, and an empty-state text under a ConstraintLayout root. bind resolves five
 * views by id. The constructor stores the list and search field twice, under
 * listProducts/searchField and again under productsList/searchInput. Both names of each pair refer
 * to the same view object, so a change made through one is visible through the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class GenericListProductsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listProducts;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final ClearableEditText searchField;

  /**
   * Looked up by R.id.text_view_empty, so the field name and the layout id differ.
   */
  @NonNull
  public final TextViewCF emptyText;

  @NonNull
  public final Toolbar toolbar;

  /** The products screen names its list and search field so. */
  @NonNull
  public final RecyclerView productsList;

  /**
   * Assigned from searchField in the constructor. No separate view with this name is looked up.
   */
  @NonNull
  public final ClearableEditText searchInput;

  /**
   * Takes only five views. productsList and searchInput have no parameters of their own and are
   * filled from listProducts and searchField.
   */
  private GenericListProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listProducts, @NonNull LinearLayout searchBox,
      @NonNull ClearableEditText searchField, @NonNull TextViewCF emptyText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listProducts = listProducts;
    this.searchBox = searchBox;
    this.searchField = searchField;
    this.emptyText = emptyText;
    this.productsList = listProducts;
    this.searchInput = searchField;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GenericListProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericListProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_generic_list_products. Passing the parent only lets the inflater derive
    // layout params; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_generic_list_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericListProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order list_products, searchBox, searchField, text_view_empty, toolbar. With
      // an empty layout, the exception names list_products.
      id = R.id.list_products;
      RecyclerView listProducts = ViewBindings.findChildViewById(rootView, id);
      if (listProducts == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchField;
      ClearableEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.text_view_empty;
      TextViewCF emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a wrong root type throws
      // ClassCastException rather than the missing-view message.
      return new GenericListProductsBinding((ConstraintLayout) rootView, listProducts, searchBox,
          searchField, emptyText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
