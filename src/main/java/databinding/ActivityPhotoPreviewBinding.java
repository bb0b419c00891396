/*
 * Wraps the activity_photo_preview layout in a binding that exposes its root FrameLayout, two
 * image views and two buttons. bind looks up the four children in order. For the main field it
 * reuses the root itself rather than looking it up, so main and getRoot return the same object.
 * Either inflate overload ends in bind on the freshly inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code activity_photo_preview}: the preview of a captured photo, with accept and discard.
 */
public final class ActivityPhotoPreviewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView. bind passes the root for both because the child lookups only search
   * beneath the root.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView portraitPreviewImage;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button discardButton;

  private ActivityPhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout main, @NonNull ImageView previewImage, @NonNull ImageView portraitPreviewImage, @NonNull Button acceptButton, @NonNull Button discardButton) {
    this.rootView = rootView;
    this.main = main;
    this.previewImage = previewImage;
    this.portraitPreviewImage = portraitPreviewImage;
    this.acceptButton = acceptButton;
    this.discardButton = discardButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the layout root itself, which bind requires. A true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at a break it still holds the id that came back
    // null.
    missingId: {
      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Both image views are required, and the binding fails if either is absent from the layout.
      id = R.id.portrait_preview_image;
      ImageView portraitPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitPreviewImage == null) {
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

      // The single rootView argument fills both the private root and the public main field. A root
      // that is not a FrameLayout throws ClassCastException here, after all four lookups have
      // succeeded.
      return new ActivityPhotoPreviewBinding((FrameLayout) rootView, (FrameLayout) rootView, previewImage, portraitPreviewImage, acceptButton, discardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
