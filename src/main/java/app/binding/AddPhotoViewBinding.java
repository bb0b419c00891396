/*
 * Wraps the add_photo_view layout, which has a LinearLayout root, and exposes six children: three
 * ImageViews, a TextView and two LinearLayouts. inflate builds the tree detached and passes the
 * root to bind, which finds each child by id in a fixed order. A missing child makes bind throw a
 * NullPointerException naming the first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once an instance exists.
 */
public final class AddPhotoViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addPhoto;

  @NonNull
  public final ImageView fileDelete;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearLayout layoutDocuments;

  @NonNull
  public final LinearLayout layoutImages;

  private AddPhotoViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView addPhoto,
      @NonNull ImageView fileDelete, @NonNull ImageView fileIcon, @NonNull TextView fileName,
      @NonNull LinearLayout layoutDocuments, @NonNull LinearLayout layoutImages) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.fileDelete = fileDelete;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.layoutDocuments = layoutDocuments;
    this.layoutImages = layoutImages;
  }

  /**
   * parent is required here. The inflater uses it to build the root's LayoutParams even though it
   * attaches nothing; attachment happens only through addView when attachToParent is true.
   */
  @NonNull
  public static AddPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming that view; the block exits normally only through the return.
    missingId: {
      id = R.id.addPhoto;
      ImageView addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.file_delete;
      ImageView fileDelete = ViewBindings.findChildViewById(rootView, id);
      if (fileDelete == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      // findChildViewById is generic, so if the file_name view is not a TextView, the cast implied
      // by this assignment throws ClassCastException rather than returning null.
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.layoutDocuments;
      LinearLayout layoutDocuments = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocuments == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new AddPhotoViewBinding((LinearLayout) rootView, addPhoto, fileDelete, fileIcon,
          fileName, layoutDocuments, layoutImages);
    }
    // Converts the failing id to its resource name, such as package:id/entry, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
