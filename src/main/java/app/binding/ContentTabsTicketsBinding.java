/*
 * Provides typed references to the content_tabs_tickets layout: a Material TabLayout and two
 * FrameLayout containers, pager and contentWallNotif, under a LinearLayout root. Either inflate
 * overload builds the tree and passes it to bind. bind looks up tab_layout, pager and
 * contentWallNotif in that order and builds the binding only when all three exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout content_tabs_tickets.
 */
public final class ContentTabsTicketsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as FrameLayout, so bind rejects any other class under the pager ID with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout pager;

  @NonNull
  public final FrameLayout contentWallNotif;

  private ContentTabsTicketsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull FrameLayout pager, @NonNull FrameLayout contentWallNotif) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.contentWallNotif = contentWallNotif;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTabsTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTabsTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root for bind; the parent is used only
    // for layout params, and addView below attaches on request.
    View root = inflater.inflate(R.layout.content_tabs_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTabsTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      FrameLayout pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.contentWallNotif;
      FrameLayout contentWallNotif = ViewBindings.findChildViewById(rootView, id);
      if (contentWallNotif == null) {
        break missingId;
      }

      return new ContentTabsTicketsBinding((LinearLayout) rootView, tabLayout, pager, contentWallNotif);
    }
    // For example, with tab_layout and pager present but contentWallNotif missing, the message
    // ends in id/contentWallNotif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
