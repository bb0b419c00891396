/*
 * Wraps the account_picker layout in typed fields: both inflate forms build the view tree
 * detached, attach it only on request, and hand it to bind, which finds the title, list and add
 * button by id and fails fast if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binds the views of the layout {@code account_picker}: the account picker dialog: the saved accounts to sign in with.
 */
public final class AccountPickerBinding {
  /**
   * The layout's top view; bind casts the view it is given to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ListView accountList;

  @NonNull
  public final ButtonView addAccountButton;

  private AccountPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ListView accountList, @NonNull ButtonView addAccountButton) {
    this.rootView = rootView;
    this.title = title;
    this.accountList = accountList;
    this.addAccountButton = addAccountButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater makes no layout parameters from the root's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached, so the binding holds the layout's root rather than the parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.account_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static AccountPickerBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it names the missing view: if title is found
    // but account_list is not, the message names account_list and add_account_button is never
    // looked up.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.account_list;
      ListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.add_account_button;
      ButtonView addAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (addAccountButton == null) {
        break missingId;
      }

      return new AccountPickerBinding((LinearLayout) rootView, title, accountList, addAccountButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
