/*
 * Inflates or wraps the attachment layout and resolves its eight required child views into public
 * final fields, so callers reach each view by field instead of by repeated id lookups. Callers
 * either use inflate, which creates the view tree and hands it to bind, or call bind directly on a
 * tree they already hold. Both paths return a fully populated instance or throw. The FrameLayout
 * root is stored in a private field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class AttachmentViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addFile;

  @NonNull
  public final LinearLayout containerFiles;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutFiles;

  @NonNull
  public final LinearLayout layoutPreview;

  @NonNull
  public final ProgressBar loading;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so each
   * field is non-null for the life of the instance.
   */
  private AttachmentViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView addFile,
      @NonNull LinearLayout containerFiles, @NonNull ImageView delete, @NonNull ImageView download,
      @NonNull ImageView image, @NonNull LinearLayout layoutFiles,
      @NonNull LinearLayout layoutPreview, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.containerFiles = containerFiles;
    this.delete = delete;
    this.download = download;
    this.image = image;
    this.layoutFiles = layoutFiles;
    this.layoutPreview = layoutPreview;
    this.loading = loading;
  }

  @NonNull
  public static AttachmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is always left to the explicit addView below. With attachToParent true, the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.attachment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // first one. For example, if delete and loading are both absent, id holds R.id.delete when
      // the block is left.
      id = R.id.add_file;
      ImageView addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.container_files;
      LinearLayout containerFiles = ViewBindings.findChildViewById(rootView, id);
      if (containerFiles == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_files;
      LinearLayout layoutFiles = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiles == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      LinearLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new AttachmentViewBinding((FrameLayout) rootView, addFile, containerFiles, delete,
          download, image, layoutFiles, layoutPreview, loading);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
