/*
 * Gives typed access to the activity_search_period layout: a LinearLayout root with a Toolbar, a
 * ClearableEditText search field, a SwipeRefreshLayout, a RecyclerView list and an empty-state
 * LinearLayout. inflate builds the tree and passes it to bind, which resolves the five children by
 * identifier and constructs an instance only when every one is found. getRoot and getRootView both
 * return that same root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;

/**
 * Binding for activity_search_period.
 */
public final class ActivitySearchPeriodBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ClearableEditText searchField;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView periodList;

  @NonNull
  public final LinearLayout emptyView;

  private ActivitySearchPeriodBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ClearableEditText searchField, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView periodList, @NonNull LinearLayout emptyView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchField = searchField;
    this.refreshLayout = refreshLayout;
    this.periodList = periodList;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the stored root exactly as getRoot does; it does not walk up the view hierarchy the
   * way View.getRootView does.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the inflated layout itself. The
    // optional addView below then attaches it and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_search_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run in this order: toolbar, search_field, refresh_layout, period_list,
      // empty_view. id always holds the one being tried, so the exception after a break names it.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_field;
      // A view with this identifier that is not a ClearableEditText causes a ClassCastException
      // rather than the NullPointerException for an absent view.
      ClearableEditText searchField = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.period_list;
      RecyclerView periodList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (periodList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new ActivitySearchPeriodBinding((LinearLayout) rootView, toolbar, searchField, refreshLayout, periodList, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
