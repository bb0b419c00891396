/*
 * Binds the add_event_list_selector layout, which combines a toolbar, a search field, a
 * RecyclerView, an info text and an action button under a LinearLayout root. The two inflate
 * overloads create the tree and delegate to bind. bind resolves the five children in order and
 * either constructs the binding or throws naming the first missing id. The binding only holds
 * references: setting an adapter on the RecyclerView or listeners on the search field is left to
 * its users.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for add_event_list_selector.
 */
public final class AddEventListSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the custom ButtonView type. The layout must declare that class or a subclass under this
   * id, or the cast in bind fails.
   */
  @NonNull
  public final ButtonView addLocationButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ClearableEditText despite the searchView name, so callers get that edit text type, not a
   * platform SearchView.
   */
  @NonNull
  public final ClearableEditText searchView;

  @NonNull
  public final Toolbar toolbar;

  private AddEventListSelectorBinding(@NonNull LinearLayout rootView, @NonNull ButtonView addLocationButton, @NonNull TextView infoText, @NonNull RecyclerView recyclerView, @NonNull ClearableEditText searchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addLocationButton = addLocationButton;
    this.infoText = infoText;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEventListSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEventListSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, which bind searches. Attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.add_event_list_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEventListSelectorBinding bind(@NonNull View rootView) {
    int id;
    // If recycler_view is missing, for example, id equals R.id.recycler_view at the break and the
    // message ends with that id's full resource name.
    missingId: {
      id = R.id.add_location_button;
      ButtonView addLocationButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (addLocationButton == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      ClearableEditText searchView = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Construction happens only when all five lookups returned non-null, which is what makes the
      // @NonNull field annotations hold.
      return new AddEventListSelectorBinding((LinearLayout) rootView, addLocationButton, infoText, recyclerView, searchView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
