/*
 * Wraps an inflated camera layout in one object that holds direct references to its preview,
 * recording timer, lens switch, photo and video tabs and capture button. Callers either inflate
 * the layout through one of the inflate overloads, which all end in bind, or pass a root they
 * inflated themselves to bind. bind resolves each child by id in a fixed order and builds the
 * instance only when every lookup succeeds. The fields are final, so the references stay the same
 * for the binding's lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.camera.view.PreviewView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code camera}: the camera screen (preview, capture and lens buttons, photo/video tabs, recording time).
 */
public final class CameraBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same FrameLayout as rootView. bind passes the root for both constructor arguments
   * instead of looking up a child, so this name refers to the layout's root.
   */
  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Chronometer recordingTimer;

  @NonNull
  public final ImageView switchCameraButton;

  @NonNull
  public final LinearLayout modeSelector;

  @NonNull
  public final TextView photoTab;

  @NonNull
  public final TextView videoTab;

  @NonNull
  public final ImageView captureButton;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null.
   */
  private CameraBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cameraContainer, @NonNull PreviewView previewView, @NonNull Chronometer recordingTimer, @NonNull ImageView switchCameraButton, @NonNull LinearLayout modeSelector, @NonNull TextView photoTab, @NonNull TextView videoTab, @NonNull ImageView captureButton) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.previewView = previewView;
    this.recordingTimer = recordingTimer;
    this.switchCameraButton = switchCameraButton;
    this.modeSelector = modeSelector;
    this.photoTab = photoTab;
    this.videoTab = videoTab;
    this.captureButton = captureButton;
  }

  /**
   * Returns the top-level view of the inflated layout; every other field is a descendant of it,
   * except cameraContainer, which is this same view.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater applies none of the root's layout_* attributes as layout
    // params and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's root instead of parent, which
    // is the view bind needs. parent is still passed so the root's layout params are built for it.
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the error path. id is
    // set before each lookup, so after a break it holds the id that was not found. Example: if
    // preview_view exists but recording_timer does not, the second check breaks with id =
    // R.id.recording_timer.
    missingId: {
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recording_timer;
      Chronometer recordingTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimer == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      ImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.mode_selector;
      LinearLayout modeSelector = ViewBindings.findChildViewById(rootView, id);
      if (modeSelector == null) {
        break missingId;
      }

      id = R.id.photo_tab;
      TextView photoTab = ViewBindings.findChildViewById(rootView, id);
      if (photoTab == null) {
        break missingId;
      }

      id = R.id.video_tab;
      TextView videoTab = ViewBindings.findChildViewById(rootView, id);
      if (videoTab == null) {
        break missingId;
      }

      id = R.id.capture_button;
      ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a FrameLayout.
      return new CameraBinding((FrameLayout) rootView, (FrameLayout) rootView, previewView, recordingTimer, switchCameraButton, modeSelector, photoTab, videoTab, captureButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // lookups run in field order, so only the first absent view is reported even when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
