/*
 * Holds typed references to the views of the expense_add layout. Inflation never attaches through
 * the inflater; the root is added to the parent afterwards, and only when asked. bind looks up the
 * required children by id in a fixed order: toolbar, form container, footer, save button. The
 * first missing one stops the lookup, and the call throws with that view's resource name.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for expense_add.
 */
public final class ExpenseAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ButtonView saveButton;

  private ExpenseAddBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout formContainer, @NonNull LinearLayout footer, @NonNull ButtonView saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.formContainer = formContainer;
    this.footer = footer;
    this.saveButton = saveButton;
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
  public static ExpenseAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. With attachToParent true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.expense_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseAddBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the error below names the view that was missing.
    int id;
    // Each break leaves this labelled block and goes to the exception below; only a complete
    // lookup returns.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonView saveButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ExpenseAddBinding((LinearLayout) rootView, toolbar, formContainer, footer, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
