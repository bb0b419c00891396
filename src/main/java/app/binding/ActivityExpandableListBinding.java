/*
 * Inflates or wraps the expandable-list screen layout and exposes its root, search field, search
 * bar container, expandable list and toolbar as final fields. Both inflate overloads funnel into
 * bind, which resolves every required child by id and only then calls the private constructor, so
 * a returned binding never holds a null view. A layout that lacks any of the four ids, or whose
 * root is not a ConstraintLayout, fails inside bind instead of producing a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.ClearableEditText;

public final class ActivityExpandableListBinding {
  /**
   * Kept private and exposed through getRoot so the root stays typed as ConstraintLayout; the cast
   * in bind is what gives it that type.
   */
  private final ConstraintLayout rootView;

  public final ClearableEditText etSearch;

  public final ExpandableListView list;

  public final LinearLayout searchLayout;

  public final Toolbar toolbar;

  private ActivityExpandableListBinding(ConstraintLayout rootView,
      ClearableEditText etSearch, ExpandableListView list,
      LinearLayout searchLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.list = list;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityExpandableListBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated root gets no layout params from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityExpandableListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given: the parent only supplies
    // layout params. Attaching is done below, so bind always receives the layout's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.activity_expandable_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the single-argument overload never reaches
      // this line because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityExpandableListBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.et_search;
      ClearableEditText etSearch = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.list;
      ExpandableListView list = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityExpandableListBinding((ConstraintLayout) rootView, etSearch, list,
          searchLayout, toolbar);
    }
    // id still holds the value tried last, so the message names the first missing view. For
    // example, if et_search and list resolve but search_layout does not, the message ends with the
    // resource name of search_layout in the form package:id/search_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
