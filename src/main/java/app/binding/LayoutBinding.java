/*
 * Holds typed references to the views of layout R.layout.layout so callers avoid repeated lookups.
 * inflate builds the view tree and hands it to bind, which looks up nine required child views by
 * id in a fixed order. bind either builds the binding or throws, naming the first id it could not
 * find. The root must be a LinearLayout, and the constructor is private, so bind is the only way
 * an instance is made. The fields are final and set once, so a binding stays tied to the one tree
 * it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for layout.
 */
public final class LayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout track;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final HorizontalScrollView scroll;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout handle;

  @NonNull
  public final ImageView icon;

  private LayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull RelativeLayout track, @NonNull ShimmerFrameLayout shimmer, @NonNull TextView primaryButton, @NonNull TextView secondaryButton, @NonNull HorizontalScrollView scroll, @NonNull TextView label, @NonNull RelativeLayout handle, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.track = track;
    this.shimmer = shimmer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.scroll = scroll;
    this.label = label;
    this.handle = handle;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same instance as getRoot, so the two accessors are interchangeable.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until someone
   * adds it.
   */
  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params can be created for it,
   * and the inflater does not attach. Attaching is done here with addView when attachToParent is
   * true, and that needs a non-null parent.
   */
  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown after the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Looks up the nine views in order. Each null lookup leaves the labeled block early, with id
   * still holding that view's id. Example: if container is found but track is not, id stays
   * R.id.track and the exception message ends with a resource name ending in id/track.
   */
  @NonNull
  public static LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.track;
      RelativeLayout track = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextView primaryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.scroll;
      HorizontalScrollView scroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.handle;
      RelativeLayout handle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires rootView to be a LinearLayout
      // and fails with ClassCastException otherwise.
      return new LayoutBinding((LinearLayout) rootView, container, track, shimmer, primaryButton, secondaryButton, scroll, label, handle, icon);
    }
    // Turns the numeric id into its readable resource name, so the message names the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
