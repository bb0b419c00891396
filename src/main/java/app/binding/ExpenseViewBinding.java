/*
 * Binds the expense_view layout to four fields: a nested ItemExpensesBinding, an extras container,
 * a detail text and a header view. bind resolves them in that order under a LinearLayout root and
 * throws, naming the first missing id. inflate creates the layout and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for expense_view.
 */
public final class ExpenseViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by ItemExpensesBinding.bind from the item_expenses child view.
   */
  @NonNull
  public final ItemExpensesBinding itemExpenses;

  @NonNull
  public final LinearLayout containerExtras;

  @NonNull
  public final TextView detail;

  /**
   * Held as a plain View, so any widget type under header_item_wall binds without a cast.
   */
  @NonNull
  public final View headerItemWall;

  private ExpenseViewBinding(@NonNull LinearLayout rootView, @NonNull ItemExpensesBinding itemExpenses, @NonNull LinearLayout containerExtras, @NonNull TextView detail, @NonNull View headerItemWall) {
    this.rootView = rootView;
    this.itemExpenses = itemExpenses;
    this.containerExtras = containerExtras;
    this.detail = detail;
    this.headerItemWall = headerItemWall;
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
  public static ExpenseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing because false is passed; addView attaches only on request and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.expense_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_expenses;
      View itemExpensesView = ViewBindings.findChildViewById(rootView, id);
      if (itemExpensesView == null) {
        break missingId;
      }
      // Called before containerExtras is looked up, so the nested binding is built even when a
      // later lookup in this method then fails.
      ItemExpensesBinding itemExpenses = ItemExpensesBinding.bind(itemExpensesView);

      id = R.id.container_extras;
      LinearLayout containerExtras = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerExtras == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.header_item_wall;
      View headerItemWall = ViewBindings.findChildViewById(rootView, id);
      if (headerItemWall == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView must be a LinearLayout for the
      // cast.
      return new ExpenseViewBinding((LinearLayout) rootView, itemExpenses, containerExtras, detail, headerItemWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
