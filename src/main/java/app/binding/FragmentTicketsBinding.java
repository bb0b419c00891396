/*
 * Gives typed access to the fragment_tickets layout: a FrameLayout root holding the ticket
 * RecyclerView, a filter button with its icon and count label, two FloatingActionButtons and a
 * FABRevealMenu. Inflation goes through inflate, which always ends in bind. bind resolves the
 * seven child ids in a fixed order and either returns the filled holder or throws for the first
 * absent id. Only getRoot exposes the root here; there is no getRootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.fabmenu.view.FABRevealMenu;

/**
 * Typed references to the views of layout fragment_tickets.
 */
public final class FragmentTicketsBinding {
  /**
   * Root of the layout; bind casts the view it is given to FrameLayout, so binding any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final FrameLayout filterButton;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final FloatingActionButton scanButton;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FABRevealMenu fabMenu;

  private FragmentTicketsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView ticketList, @NonNull FrameLayout filterButton, @NonNull ImageView filterIcon, @NonNull TextView filterCount, @NonNull FloatingActionButton scanButton, @NonNull FloatingActionButton addButton, @NonNull FABRevealMenu fabMenu) {
    this.rootView = rootView;
    this.ticketList = ticketList;
    this.filterButton = filterButton;
    this.filterIcon = filterIcon;
    this.filterCount = filterCount;
    this.scanButton = scanButton;
    this.addButton = addButton;
    this.fabMenu = fabMenu;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so that its LayoutParams are built from the root's layout_
    // attributes, but never lets the inflater attach the view. Attaching is done below, so the
    // same bind call covers both cases.
    View root = inflater.inflate(R.layout.fragment_tickets, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call fails with a NullPointerException;
      // the one-argument overload always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the labeled block is left early it still holds the
    // id that failed.
    int id;
    missingId: {
      id = R.id.ticket_list;
      RecyclerView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      id = R.id.filter_button;
      FrameLayout filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filter_count;
      TextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.scan_button;
      FloatingActionButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      FABRevealMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      return new FragmentTicketsBinding((FrameLayout) rootView, ticketList, filterButton, filterIcon, filterCount, scanButton, addButton, fabMenu);
    }
    // Example: if scan_button is absent while ticket_list, filter_button, filter_icon and
    // filter_count were found, id is R.id.scan_button and the message ends with a resource name
    // such as <package>:id/scan_button. Later ids such as add_button are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
