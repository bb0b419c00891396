/*
 * Wraps an inflated fragment_groups layout with typed references to a group list, a search field,
 * a progress bar, a floating action button, a FABRevealMenu and a content RelativeLayout. bind
 * resolves the six IDs in order, each through the generic findChildViewById whose return type is
 * inferred from the variable. It throws naming the first ID not found. The inflate methods inflate
 * the layout, add it to the parent only when asked and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.valtevel.brasarex.customviews.ClearableEditText;

/**
 * Typed references to the views of layout fragment_groups that its callers use.
 */
public final class FragmentGroupsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final ClearableEditText searchInput;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final FABRevealMenu fabMenu;

  @NonNull
  public final RelativeLayout contentLayout;

  private FragmentGroupsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView groupsList, @NonNull ClearableEditText searchInput, @NonNull ProgressBar loadingView, @NonNull FloatingActionButton fabButton, @NonNull FABRevealMenu fabMenu, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.groupsList = groupsList;
    this.searchInput = searchInput;
    this.loadingView = loadingView;
    this.fabButton = fabButton;
    this.fabMenu = fabMenu;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the addView call below is the only attachment. It
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if groups_list, search_input and loading_view resolve but fab_button does not,
    // id is left at fab_button. The fab_menu and content_layout lookups never run, and the
    // exception names fab_button.
    missingId: {
      id = R.id.groups_list;
      // The type argument is inferred from the declared variable, so a view of a different class
      // under an ID fails with ClassCastException at the assignment, not with the missing-view
      // message.
      RecyclerView groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.search_input;
      ClearableEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.fab_button;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      FABRevealMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. contentLayout is a separate RelativeLayout found below
      // it, not the root itself.
      return new FragmentGroupsBinding((RelativeLayout) rootView, groupsList, searchInput, loadingView, fabButton, fabMenu, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
