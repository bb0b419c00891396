/*
 * Binds the activity_favourites layout to its toolbar, a ClearableEditText search field and a
 * SlideMenuExpandableListView list, under a RelativeLayout root exposed only through getRoot. bind
 * looks up the three ids in order and throws NullPointerException naming the first one not found;
 * a returned binding has every field non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;
import slidemenuview.SlideMenuExpandableListView;

/**
 * Binding for activity_favourites.
 */
public final class ActivityFavouritesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ClearableEditText searchField;

  @NonNull
  public final SlideMenuExpandableListView list;

  private ActivityFavouritesBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull ClearableEditText searchField, @NonNull SlideMenuExpandableListView list) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchField = searchField;
    this.list = list;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavouritesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error code below with id still set to the absent view's id.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_field;
      ClearableEditText searchField = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.list;
      // The cast requires the view with id list to be a SlideMenuExpandableListView; a plain
      // ExpandableListView there throws ClassCastException.
      SlideMenuExpandableListView list = (SlideMenuExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityFavouritesBinding((RelativeLayout) rootView, toolbar, searchField, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
