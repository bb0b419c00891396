/*
 * Binds the item_detail_ticket layout by finding a LinearLayout child and an included form view,
 * then wrapping that form view in its own LayoutFormBinding. The ticket binding succeeds only when
 * both of its own ids and every id the form requires are present. Both inflate overloads end in
 * bind, which is the only place an instance is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for item_detail_ticket.
 */
public final class ItemDetailTicketBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LayoutFormBinding layoutForm;

  private ItemDetailTicketBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout, @NonNull LayoutFormBinding layoutForm) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.layoutForm = layoutForm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTicketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_layout;
      LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.layout_form;
      View layoutFormView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormView == null) {
        break missingId;
      }
      // Delegates to LayoutFormBinding.bind, which searches only inside layoutFormView and casts
      // it to LinearLayout. If one of the form's views is missing, the NullPointerException from
      // there names that inner id, not one of this layout's ids.
      LayoutFormBinding layoutForm = LayoutFormBinding.bind(layoutFormView);

      return new ItemDetailTicketBinding((LinearLayout) rootView, itemLayout, layoutForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
