/*
 * Wraps the settlement_item layout in an object with typed references to its title text, name
 * label and name input. The inflate overloads build the view tree and hand it to bind, and bind
 * can also be called alone on a tree inflated elsewhere. bind looks up each required child under
 * the root and throws if any one is absent, so a returned instance always has all three fields
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for settlement_item.
 */
public final class SettlementItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final EditText nameInput;

  private SettlementItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView nameLabel, @NonNull EditText nameInput) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.nameLabel = nameLabel;
    this.nameInput = nameInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    // Returns the same object as getRoot.
    return rootView;
  }

  @NonNull
  public static SettlementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettlementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; the view is
    // not attached here, and is attached below only when asked.
    View root = inflater.inflate(R.layout.settlement_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettlementItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, id still names
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      return new SettlementItemBinding((LinearLayout) rootView, titleText, nameLabel, nameInput);
    }
    // Example: if title_text and name_label are found but name_input is not, id holds
    // R.id.name_input here and the message ends with its full resource name, of the form
    // package:id/name_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
