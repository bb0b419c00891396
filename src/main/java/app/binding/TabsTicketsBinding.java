/*
 * Gives typed access to the views of an inflated tabs_tickets layout: a toolbar, a nested binding
 * for the content section and an error view. Both inflate methods end in bind, which can also be
 * called on a root inflated elsewhere. bind resolves the views in a fixed order and throws on the
 * first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout tabs_tickets.
 */
public final class TabsTicketsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentTabsTicketsBinding content;

  @NonNull
  public final View errorView;

  private TabsTicketsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ContentTabsTicketsBinding content, @NonNull View errorView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
    this.errorView = errorView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and the view is added on the next line
    // instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tabs_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsTicketsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. For
    // example, a root lacking R.id.content reports that id even if error_view is also absent.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The content view is bound through its own binding before error_view is searched, so
      // anything thrown by that nested bind surfaces before a missing error view would be
      // reported.
      ContentTabsTicketsBinding content = ContentTabsTicketsBinding.bind(contentView);

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new TabsTicketsBinding((LinearLayout) rootView, toolbar, content, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
