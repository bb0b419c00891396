/*
 * Binds the manage_attendance layout, whose root is a ConstraintLayout rather than a LinearLayout,
 * holding a RecyclerView, a ClearableEditText for searching and a Toolbar. inflate creates the
 * tree and delegates to bind. bind checks the three ids in order and throws on the first absent
 * one, so the binding's fields are all non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;

/**
 * Binding for manage_attendance.
 */
public final class ManageAttendanceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ClearableEditText searchEditText;

  @NonNull
  public final Toolbar toolbar;

  private ManageAttendanceBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ClearableEditText searchEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. The addView below attaches it only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.manage_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageAttendanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it pointing at the missing view,
      // for example search_edit_text when only the RecyclerView was found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      ClearableEditText searchEditText = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new ManageAttendanceBinding((ConstraintLayout) rootView, recyclerView, searchEditText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
