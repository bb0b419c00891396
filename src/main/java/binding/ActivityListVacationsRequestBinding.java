/*
 * Binds the activity_list_vacations_request layout to a toolbar, a RecyclerView, a
 * FloatingActionButton and a FABRevealMenu under a FrameLayout root, returned by both getRoot and
 * getRootView. inflate creates the layout and passes it to bind. bind finds the four child ids in
 * order and throws NullPointerException naming the first one not found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.fabmenu.view.FABRevealMenu;

/**
 * Binding for activity_list_vacations_request.
 */
public final class ActivityListVacationsRequestBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FABRevealMenu fabMenu;

  /**
   * Private; bind calls it only once all four views were found, so no field is null.
   */
  private ActivityListVacationsRequestBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fab, @NonNull FABRevealMenu fabMenu) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.fab = fab;
    this.fabMenu = fabMenu;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityListVacationsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListVacationsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind gets the new root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_list_vacations_request, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListVacationsRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so if fab is absent the break leaves id as R.id.fab and the
    // message names it.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      FABRevealMenu fabMenu = (FABRevealMenu) ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other root type throws ClassCastException here.
      return new ActivityListVacationsRequestBinding((FrameLayout) rootView, toolbar, recyclerView, fab, fabMenu);
    }
    // getResourceName yields the full name, for example one ending in :id/fab_menu when the menu
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
