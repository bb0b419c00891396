/*
 * Gives typed access to the item_multimedia_document layout: three ImageViews and a name TextView
 * under a ConstraintLayout root. inflate inflates the layout, attaches it to parent when
 * requested, and calls bind. bind resolves the four children in order and throws naming the first
 * one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class ItemMultimediaDocumentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the id prefixes: download is iv_download, icon is iv_icon, open is iv_open,
   * and textName is tv_text_name.
   */
  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView open;

  @NonNull
  public final TextView textName;

  private ItemMultimediaDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView download, @NonNull ImageView icon, @NonNull ImageView open,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.download = download;
    this.icon = icon;
    this.open = open;
    this.textName = textName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultimediaDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so that this method alone decides whether to add
    // it. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_multimedia_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultimediaDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup breaks out with id still set. For example, with iv_download present and
      // iv_icon absent, the message names iv_icon.
      id = R.id.iv_download;
      ImageView download = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_download);
      if (download == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView open = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_open);
      if (open == null) {
        break missingId;
      }

      id = R.id.tv_text_name;
      TextView textName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_text_name);
      if (textName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new ItemMultimediaDocumentBinding((ConstraintLayout) rootView, download, icon, open,
          textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
