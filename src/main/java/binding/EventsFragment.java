/*
 * Holds typed references to the nine required views of activity_cropper under a LinearLayout root.
 * These are a toolbar, two FrameLayouts, a PhotoView, an ImageView, a TextView and three views
 * typed only as View. inflate inflates that layout and calls bind. bind looks up the nine ids in
 * order and returns a binding only when all are present; otherwise it throws NullPointerException
 * with the first missing name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.github.chrisbanes.photoview.PhotoView;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_cropper (the cropper screen).
 */
public final class EventsFragment {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout cropArea;

  /**
   * The view with id photo_view must be a PhotoView from the PhotoView library, or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as plain View, so bind accepts any view class at this id, and callers get no
   * widget-specific methods without a cast. touchView and loadingView below are typed the same
   * way.
   */
  @NonNull
  public final View frameView;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final View touchView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final TextView errorText;

  private EventsFragment(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout cropArea, @NonNull PhotoView photoView, @NonNull ImageView imageView, @NonNull View frameView, @NonNull FrameLayout overlayContainer, @NonNull View touchView, @NonNull View loadingView, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cropArea = cropArea;
    this.photoView = photoView;
    this.imageView = imageView;
    this.frameView = frameView;
    this.overlayContainer = overlayContainer;
    this.touchView = touchView;
    this.loadingView = loadingView;
    this.errorText = errorText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsFragment inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root gets no parent
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsFragment inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The cropper layout is inflated unattached; the addView below attaches it only when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsFragment bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findChildViewById, so a break leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.crop_area;
      FrameLayout cropArea = ViewBindings.findChildViewById(rootView, id);
      if (cropArea == null) {
        break missingId;
      }
      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.frame_view;
      // This assignment cannot throw ClassCastException because the target type is View; only a
      // missing id stops binding here.
      View frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }
      id = R.id.overlay_container;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }
      id = R.id.touch_view;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      return new EventsFragment((LinearLayout) rootView, toolbar, cropArea, photoView, imageView, frameView, overlayContainer, touchView, loadingView, errorText);
    }
    // For example, if loading_view is missing, id is R.id.loading_view, the message names
    // loading_view and error_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
