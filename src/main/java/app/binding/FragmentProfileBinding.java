/*
 * Wraps an inflated fragment_profile layout, giving typed access to a VideoPlayerRecyclerView, the
 * TextView under empty_text and a floating action button. bind resolves feed_list, empty_text and
 * fab in that order, and throws naming the first one that is absent. The inflate methods inflate
 * the layout, optionally add it to a parent and call bind. The binding only stores references, and
 * its fields cannot be reassigned after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnenix.core.media.exoplayer.views.recyclerview.VideoPlayerRecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for fragment_profile.
 */
public final class FragmentProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoPlayerRecyclerView feedList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FloatingActionButton fab;

  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull VideoPlayerRecyclerView feedList, @NonNull TextView emptyText, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.feedList = feedList;
    this.emptyText = emptyText;
    this.fab = fab;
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
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; the view is attached once, below, and only
    // when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // feed_list must be a VideoPlayerRecyclerView or a subclass of it; a plain RecyclerView
      // under that ID throws ClassCastException at this cast.
      id = R.id.feed_list;
      VideoPlayerRecyclerView feedList = (VideoPlayerRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, feedList, emptyText, fab);
    }
    // id still holds the ID that failed, for example fab when the first two lookups succeeded, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
