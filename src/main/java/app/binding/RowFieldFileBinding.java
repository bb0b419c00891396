/*
 * Binds a file row layout, a LinearLayout with a file icon, a file name text, and delete and
 * download images. Callers inflate row_field_file with or without a parent, or hand an existing
 * row to bind. bind resolves file_delete, file_download, file_icon and file_name in that order and
 * returns a binding only when all four exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class RowFieldFileBinding {
  private final LinearLayout rootView;

  /**
   * The public final fields are assigned once in the private constructor, so a binding's views
   * never change after bind returns.
   */
  public final ImageView fileDelete;

  public final ImageView fileDownload;

  public final ImageView fileIcon;

  public final TextView fileName;

  private RowFieldFileBinding(LinearLayout rootView, ImageView fileDelete,
      ImageView fileDownload, ImageView fileIcon, TextView fileName) {
    this.rootView = rootView;
    this.fileDelete = fileDelete;
    this.fileDownload = fileDownload;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowFieldFileBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the returned root carries no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  public static RowFieldFileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_field_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowFieldFileBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.file_delete;
      ImageView fileDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileDelete == null) {
        break missingId;
      }

      id = R.id.file_download;
      ImageView fileDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileDownload == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      return new RowFieldFileBinding((LinearLayout) rootView, fileDelete, fileDownload, fileIcon,
          fileName);
    }
    // For example, a row with an icon and a name but no file_delete fails on the first check, and
    // the message names file_delete; file_download is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
