/*
 * Binds the expense_item layout: a LinearLayout holding a check icon and a content view, which is
 * itself wrapped in an ExpenseItemContentBinding. bind resolves the icon, then the content view,
 * and delegates the content's own children to ExpenseItemContentBinding.bind. A failure at either
 * level throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for expense_item.
 */
public final class ExpenseItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Nested binding for the content view; its fields reach the header, amount and container inside
   * it.
   */
  @NonNull
  public final ExpenseItemContentBinding content;

  private ExpenseItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon, @NonNull ExpenseItemContentBinding content) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.content = content;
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
  public static ExpenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.content;
      // Looked up as a plain View and passed to ExpenseItemContentBinding.bind, which casts it to
      // LinearLayout and checks its three children. An exception thrown there propagates directly
      // rather than through the break below.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      ExpenseItemContentBinding content = ExpenseItemContentBinding.bind(contentView);

      return new ExpenseItemBinding((LinearLayout) rootView, checkIcon, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
