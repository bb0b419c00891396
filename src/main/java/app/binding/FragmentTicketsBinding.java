package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for fragment_tickets.
 */
public final class FragmentTicketsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final View filterButton;

  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final View addButton;

  @NonNull
  public final View fabMenu;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterCount;

  private FragmentTicketsBinding(@NonNull LinearLayout rootView, @NonNull ImageView scanButton, @NonNull View filterButton, @NonNull RecyclerView ticketList, @NonNull View addButton, @NonNull View fabMenu, @NonNull ImageView filterIcon, @NonNull TextView filterCount) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.filterButton = filterButton;
    this.ticketList = ticketList;
    this.addButton = addButton;
    this.fabMenu = fabMenu;
    this.filterIcon = filterIcon;
    this.filterCount = filterCount;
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
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scan_button;
      ImageView scanButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.filter_button;
      View filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.ticket_list;
      RecyclerView ticketList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      id = R.id.add_button;
      View addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      View fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filter_count;
      TextView filterCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      return new FragmentTicketsBinding((LinearLayout) rootView, scanButton, filterButton, ticketList, addButton, fabMenu, filterIcon, filterCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
