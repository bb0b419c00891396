/*
 * Binds the item_change_log layout, whose LinearLayout root contains one child view. That child is
 * itself bound by ChangeLogItemBinding and exposed as a nested binding. inflate builds the tree
 * and passes it to bind, which must find the child before delegating to the nested binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for item_change_log.
 */
public final class ItemChangeLogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeLogItemBinding changeLogItem;

  private ItemChangeLogBinding(@NonNull LinearLayout rootView, @NonNull ChangeLogItemBinding changeLogItem) {
    this.rootView = rootView;
    this.changeLogItem = changeLogItem;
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
  public static ItemChangeLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_change_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_log_item;
      View changeLogItemView = ViewBindings.findChildViewById(rootView, id);
      if (changeLogItemView == null) {
        break missingId;
      }
      // Lookup of the child's own views is left to ChangeLogItemBinding.bind, with the found view
      // as its root. This class checks only that the child exists.
      ChangeLogItemBinding changeLogItem = ChangeLogItemBinding.bind(changeLogItemView);

      return new ItemChangeLogBinding((LinearLayout) rootView, changeLogItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
