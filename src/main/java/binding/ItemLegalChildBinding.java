/*
 * Exposes the item_legal_child layout through typed fields: a LinearLayout root with a
 * RelativeLayout container, two TextViews and an ImageView. inflate creates the tree detached and
 * passes it to bind. bind checks container, date, status text and status icon in that order before
 * constructing the binding. ItemLegalGroupBinding also calls bind on an included child view, so
 * bind runs on views that were not inflated here too.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code item_legal_child}: one response in the legal-texts history.
 */
public final class ItemLegalChildBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusIcon;

  private ItemLegalChildBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container, @NonNull TextView dateText, @NonNull TextView statusText, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.container = container;
    this.dateText = dateText;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegalChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegalChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred to the explicit addView below, which runs only if attachToParent is
    // true and so needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_legal_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ItemLegalChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById is generic, so the type is taken from the assignment. A view of the
      // wrong class fails with ClassCastException at this line, not with the missing-view message.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      return new ItemLegalChildBinding((LinearLayout) rootView, container, dateText, statusText, statusIcon);
    }
    // id still holds the lookup that returned null, for example R.id.status_text if only that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
