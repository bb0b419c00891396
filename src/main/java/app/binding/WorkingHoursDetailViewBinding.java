/*
 * Binds the working_hours_detail_fragment layout under a RelativeLayout root: an empty-state
 * image, an empty-state LinearLayout, a recycler view and a swipe-refresh layout. inflate passes
 * the inflated root to bind, which resolves the four ids in order and either returns a fully set
 * binding or throws NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

public final class WorkingHoursDetailViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the four views and the root as given; only bind calls it, after every lookup has
   * succeeded.
   */
  private WorkingHoursDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImage, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WorkingHoursDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout's root, not parent; the addView
    // below then does the attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.working_hours_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkingHoursDetailViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // empty_image is looked up before empty_view, so if both are missing the error names
      // empty_image.
      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If the swipe-refresh id is absent, the three views already found are discarded and the
      // method throws.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new WorkingHoursDetailViewBinding((RelativeLayout) rootView, emptyImage, emptyView,
          recyclerView, swipeRefreshLayout);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
