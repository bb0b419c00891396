/*
 * Binds the videocall layout: an action area with its text and progress bar, a fullscreen button
 * and icon, a content container, a RelativeLayout container for a web view, a close button with
 * its icon, a status text, an overlay and an inner container. inflate creates the tree, and bind
 * resolves twelve children in a fixed order. bind returns a binding only when every child is found
 * and castable to its declared type. getRoot and getRootView both return the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for videocall.
 */
public final class VideocallBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, like fullscreenButton, closeButton and overlay, so these ids accept any
   * view type. The icon, text and layout fields beside them are cast and can fail with
   * ClassCastException.
   */
  @NonNull
  public final View actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View fullscreenButton;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RelativeLayout webViewContainer;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ImageView closeButtonIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View overlay;

  /**
   * Found by R.id.container among the root's descendants, never the root itself. If several
   * descendants carry that id, the first one found in child order is bound.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Private, so an instance is obtained only through bind, directly or via inflate. The argument
   * order must mirror the call in bind, because several parameters share the View, ImageView and
   * LinearLayout types.
   */
  private VideocallBinding(@NonNull LinearLayout rootView, @NonNull View actionLayout, @NonNull TextView actionText, @NonNull ProgressBar progressBar, @NonNull View fullscreenButton, @NonNull ImageView fullscreenIcon, @NonNull LinearLayout contentContainer, @NonNull RelativeLayout webViewContainer, @NonNull View closeButton, @NonNull ImageView closeButtonIcon, @NonNull TextView statusText, @NonNull View overlay, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.progressBar = progressBar;
    this.fullscreenButton = fullscreenButton;
    this.fullscreenIcon = fullscreenIcon;
    this.contentContainer = contentContainer;
    this.webViewContainer = webViewContainer;
    this.closeButton = closeButton;
    this.closeButtonIcon = closeButtonIcon;
    this.statusText = statusText;
    this.overlay = overlay;
    this.container = container;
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
  public static VideocallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies layout parameters. The add below runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.videocall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideocallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow this order and stop at the first null. For a root missing both status_text
      // and overlay, the block is left at status_text, so only that id appears in the message.
      id = R.id.action_layout;
      View actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      View fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_icon;
      ImageView fullscreenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIcon == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      // Cast to RelativeLayout to match the field type. Any other layout type under
      // web_view_container throws ClassCastException here instead of the missing-view error.
      RelativeLayout webViewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_icon;
      ImageView closeButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new VideocallBinding((LinearLayout) rootView, actionLayout, actionText, progressBar, fullscreenButton, fullscreenIcon, contentContainer, webViewContainer, closeButton, closeButtonIcon, statusText, overlay, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
