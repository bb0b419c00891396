/*
 * Exposes the ViewPager2, the ComponentViewPagerPoints and the CommentView inside
 * full_screen_image_gallery, whose root is a LinearLayout. inflate creates the view tree and
 * passes its root to bind. bind resolves view_pager, page_indicator and comment_view in order,
 * then either returns a binding holding all three or throws NullPointerException naming the first
 * missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.customviews.ComponentViewPagerPoints;

/**
 * Typed references to the views of layout full_screen_image_gallery that its callers use.
 */
public final class FullScreenImageGalleryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ComponentViewPagerPoints pageIndicator;

  @NonNull
  public final CommentView commentView;

  private FullScreenImageGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 viewPager, @NonNull ComponentViewPagerPoints pageIndicator,
      @NonNull CommentView commentView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.commentView = commentView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the gallery root is returned and added to parent only in the
    // branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.full_screen_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenImageGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      // The target types, including the custom ComponentViewPagerPoints and CommentView below,
      // decide the class check. A view of another class at the id throws ClassCastException during
      // assignment.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      ComponentViewPagerPoints pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.comment_view;
      CommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the root passed to bind to
      // be a LinearLayout.
      return new FullScreenImageGalleryBinding((LinearLayout) rootView, viewPager, pageIndicator,
          commentView);
    }
    // For example, with view_pager and page_indicator present but comment_view absent, id is
    // R.id.comment_view and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
