/*
 * Exposes the expense_item_content layout's HeaderItemWall header, amount text and inner
 * LinearLayout container as typed fields. It is used on its own through inflate or bind, and
 * ExpenseItemBinding also calls bind on its content child. Either way, the view given to bind must
 * be a LinearLayout holding these three ids.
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
import com.valtevel.brasarex.customviews.wall.items.HeaderItemWall;

/**
 * Binding for expense_item_content.
 */
public final class ExpenseItemContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderItemWall header;

  @NonNull
  public final TextView amount;

  /**
   * Found as a child of the root, so it is a separate LinearLayout from rootView.
   */
  @NonNull
  public final LinearLayout container;

  private ExpenseItemContentBinding(@NonNull LinearLayout rootView, @NonNull HeaderItemWall header, @NonNull TextView amount, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.header = header;
    this.amount = amount;
    this.container = container;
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
  public static ExpenseItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; addView below does it when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.expense_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseItemContentBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so a missing amount view, for example, leaves id at R.id.amount
    // for the message.
    int id;
    missingId: {
      id = R.id.header;
      HeaderItemWall header = (HeaderItemWall) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind received a view other than a LinearLayout.
      return new ExpenseItemContentBinding((LinearLayout) rootView, header, amount, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
