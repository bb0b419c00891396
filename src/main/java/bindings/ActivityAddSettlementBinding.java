/*
 * Binds activity_add_settlement: it inflates or receives the root view and gathers its toolbar,
 * expenses list and add-expense button as typed fields. inflate calls bind, and bind looks each
 * child up in order. It throws a NullPointerException with the ID name of the first one missing,
 * so a built binding always holds all three.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for activity_add_settlement.
 */
public final class ActivityAddSettlementBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView expensesRecyclerView;

  @NonNull
  public final ButtonView addExpenseButton;

  private ActivityAddSettlementBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView expensesRecyclerView, @NonNull ButtonView addExpenseButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.expensesRecyclerView = expensesRecyclerView;
    this.addExpenseButton = addExpenseButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot; both accessors give callers the LinearLayout passed to the
   * constructor.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_settlement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSettlementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.expenses_recycler_view;
      RecyclerView expensesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (expensesRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_expense_button;
      // ButtonView comes from the app's customviews package. The cast fails with
      // ClassCastException if add_expense_button is declared as another type in the layout.
      ButtonView addExpenseButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (addExpenseButton == null) {
        break missingId;
      }

      return new ActivityAddSettlementBinding((LinearLayout) rootView, toolbar, expensesRecyclerView, addExpenseButton);
    }
    // Reached only by a break, with id holding whichever of the three IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
