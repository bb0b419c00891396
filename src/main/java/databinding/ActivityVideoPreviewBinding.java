/*
 * Wraps the activity_video_preview layout: a FrameLayout root holding a LinearLayout, a media3
 * PlayerView and two buttons. bind checks the four children in turn and uses the root itself for
 * container, so container and getRoot refer to the same FrameLayout. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, then bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.media3.ui.PlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code activity_video_preview}: the preview of a recorded video, with accept and discard.
 */
public final class ActivityVideoPreviewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Identical to rootView, exposed as a public field under this name.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Unlike main in the photo preview binding, this main is a child found by id, not the root.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button discardButton;

  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull LinearLayout main, @NonNull PlayerView playerView, @NonNull Button acceptButton, @NonNull Button discardButton) {
    this.rootView = rootView;
    this.container = container;
    this.main = main;
    this.playerView = playerView;
    this.acceptButton = acceptButton;
    this.discardButton = discardButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value as the layout root rather than the parent. Attachment happens
    // afterwards only on request.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The order main, player_view, accept_button, discard_button decides which id the exception
    // names when several are missing.
    missingId: {
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The PlayerView is looked up like any other view. Binding neither creates a player nor
      // connects one to it.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.discard_button;
      Button discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
        break missingId;
      }

      // rootView fills both the private root and container. A root that is not a FrameLayout
      // throws ClassCastException at this point.
      return new ActivityVideoPreviewBinding((FrameLayout) rootView, (FrameLayout) rootView, main, playerView, acceptButton, discardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
