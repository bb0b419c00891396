/*
 * Wraps the personal_info_item layout, a LinearLayout root with one icon and one value text view.
 * inflate builds the tree detached and hands it to bind, which finds both children by id. If
 * either is missing, bind throws a NullPointerException naming the first one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class PersonalInfoItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found in bind under the id icon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Found in bind under the id value; the lookup fails with ClassCastException if that view is not
   * a TextView.
   */
  @NonNull
  public final TextView value;

  private PersonalInfoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.value = value;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams; addView attaches the root only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.personal_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // icon is checked before value, so if both are missing the error names icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PersonalInfoItemBinding((LinearLayout) rootView, icon, value);
    }
    // Reports the missing child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
