/*
 * Inflates the notifications layout, or binds an existing root, and finds the swipe-to-refresh
 * container, the expandable swipe-menu list and the read-all button by ID. Both inflate overloads
 * funnel into bind. bind checks these three views in order, throws on the first absent one and
 * otherwise builds the binding around the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.melnenix.library.swipelist.expandable.SwipeMenuExpandableListView;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binds the views of the layout {@code notifications}: the notifications list screen.
 */
public final class NotificationsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwipeMenuExpandableListView notificationsList;

  @NonNull
  public final ButtonView readAllButton;

  /**
   * Private, so only bind creates instances, after every view has passed its null check.
   */
  private NotificationsBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull SwipeMenuExpandableListView notificationsList, @NonNull ButtonView readAllButton) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.notificationsList = notificationsList;
    this.readAllButton = readAllButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout parameters.
    // addView below performs the attach, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    int id;
    // This String shares its name with the block label. Java keeps labels and variables apart, so
    // the breaks target the label and the variable is set only after the block.
    String missingId;
    missingId: {
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.notifications_list;
      // The lookup is generic and takes its type from this assignment, so a view of another class
      // under this ID fails with ClassCastException instead of being reported missing.
      SwipeMenuExpandableListView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }
      id = R.id.read_all_button;
      ButtonView readAllButton = ViewBindings.findChildViewById(rootView, id);
      if (readAllButton == null) {
        break missingId;
      }
      return new NotificationsBinding((LinearLayout) rootView, swipeRefresh, notificationsList, readAllButton);
    }
    // Reached only through a break, when id holds the first ID whose lookup returned null.
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
