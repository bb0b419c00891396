/*
 * Gives typed access to the process_list view tree: three tab text views, their row, a
 * RecyclerView and an EmptyView. inflate creates the tree, and bind looks up all six views in a
 * fixed order, empty_view first and tabs last. It returns a binding only when every one is found
 * and otherwise throws for the first missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;

/**
 * Binding for process_list.
 */
public final class ProcessListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tabAvailable;

  @NonNull
  public final TextView tabCompleted;

  @NonNull
  public final TextView tabPending;

  /**
   * The row container, looked up separately from the three tab text views and last of all.
   */
  @NonNull
  public final LinearLayout tabs;

  private ProcessListBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView, @NonNull TextView tabAvailable, @NonNull TextView tabCompleted, @NonNull TextView tabPending, @NonNull LinearLayout tabs) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.tabAvailable = tabAvailable;
    this.tabCompleted = tabCompleted;
    this.tabPending = tabPending;
    this.tabs = tabs;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.process_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessListBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path after the block reports the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_available;
      TextView tabAvailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabAvailable == null) {
        break missingId;
      }

      id = R.id.tab_completed;
      TextView tabCompleted = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabCompleted == null) {
        break missingId;
      }

      id = R.id.tab_pending;
      TextView tabPending = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabPending == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or the cast throws ClassCastException.
      return new ProcessListBinding((LinearLayout) rootView, emptyView, recyclerView, tabAvailable, tabCompleted, tabPending, tabs);
    }
    // For example, with empty_view, recycler_view and tab_available found but tab_completed
    // missing, id is R.id.tab_completed and the message ends in id/tab_completed; tab_pending and
    // tabs are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
