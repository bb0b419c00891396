/*
 * Binds the events_fragment layout: a FrameLayout holding an add button, a FABRevealMenu and a
 * RecyclerView. inflate builds the tree from R.layout.events_fragment and passes its root to bind.
 * bind finds the three children in order and returns a binding only if all three exist; otherwise
 * it throws with the ID that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.fabmenu.view.FABRevealMenu;

/**
 * Binding for events_fragment.
 */
public final class EventsFragmentBinding {
  /**
   * Private and reached through getRoot; bind casts the top view to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  /**
   * A view from a separate library; it is bound here exactly like the platform views.
   */
  @NonNull
  public final FABRevealMenu fabMenu;

  @NonNull
  public final RecyclerView recyclerView;

  private EventsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton addButton, @NonNull FABRevealMenu fabMenu, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.fabMenu = fabMenu;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView only after inflating detached, which requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.events_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with id still set to it, skipping the constructor.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      FABRevealMenu fabMenu = (FABRevealMenu) ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root has another type; it
      // runs only after all three children are found.
      return new EventsFragmentBinding((FrameLayout) rootView, addButton, fabMenu, recyclerView);
    }
    // Resolves the missing ID's resource name so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
