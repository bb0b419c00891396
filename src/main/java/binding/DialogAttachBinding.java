/*
 * Binds dialog_attach, a layout with a LinearLayout root, and exposes its single required child, a
 * GridLayout. Inflation always goes through bind, which throws NullPointerException naming
 * attach_grid when the grid is not found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout dialog_attach that its callers use.
 */
public final class DialogAttachBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout attachGrid;

  private DialogAttachBinding(@NonNull LinearLayout rootView, @NonNull GridLayout attachGrid) {
    this.rootView = rootView;
    this.attachGrid = attachGrid;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root only when attachToParent is true. A null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attach_grid;
      GridLayout attachGrid = ViewBindings.findChildViewById(rootView, id);
      if (attachGrid == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a LinearLayout root; any other class throws
      // ClassCastException.
      return new DialogAttachBinding((LinearLayout) rootView, attachGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
