/*
 * Gives typed access to the add_notes layout: a LinearLayout root holding a Toolbar, an inner
 * LinearLayout container and an EditText for notes. inflate builds the tree and passes it to bind,
 * which resolves the three children in order and constructs an instance only if all exist. getRoot
 * and getRootView return the same root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for add_notes.
 */
public final class AddNotesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText notesInput;

  private AddNotesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout container, @NonNull EditText notesInput) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.notesInput = notesInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same value as getRoot; unlike View.getRootView, it does not search up any
   * hierarchy.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AddNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached here, so root stays the inflated layout even when a parent is
    // given.
    View root = inflater.inflate(R.layout.add_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container;
      // Here the container identifier must name a LinearLayout, while ActivityProcessListBinding
      // reads the same identifier as a FrameLayout. Each layout decides the class, and a mismatch
      // throws ClassCastException.
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.notes_input;
      EditText notesInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      return new AddNotesBinding((LinearLayout) rootView, toolbar, container, notesInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
