/*
 * Binds the item_expense_actions layout: a LinearLayout root holding a title TextView, an actions
 * LinearLayout and two ButtonView buttons. Both inflate overloads end in bind. bind looks up the
 * four children in the order title, container, approve, reject, and throws on the first that is
 * absent, naming it by resource name. Callers get the views as public final fields and the root
 * through getRoot or getRootView, which return the same object.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for item_expense_actions.
 */
public final class ItemExpenseActionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ButtonView approveButton;

  @NonNull
  public final ButtonView rejectButton;

  private ItemExpenseActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull LinearLayout actionsContainer, @NonNull ButtonView approveButton, @NonNull ButtonView rejectButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.actionsContainer = actionsContainer;
    this.approveButton = approveButton;
    this.rejectButton = rejectButton;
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
  public static ItemExpenseActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpenseActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added with addView only if attachToParent is true. A
    // null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_expense_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpenseActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.actions_container;
      LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.approve_button;
      // The cast is checked at runtime, so a view with this id that is not a ButtonView throws
      // ClassCastException rather than the missing-view exception.
      ButtonView approveButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      ButtonView rejectButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      return new ItemExpenseActionsBinding((LinearLayout) rootView, titleView, actionsContainer, approveButton, rejectButton);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full resource
    // name, so the message names reject_button, for example, when that is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
