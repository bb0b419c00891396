/*
 * Ties the activity_document_detail layout to typed references for its toolbar, progress bar,
 * preview and icons, the title, size, URL and email texts, and the download, open, share,
 * favourite and delete rows. inflate creates the layout and hands it to bind, which looks up every
 * child by id. bind either returns a binding whose fields are all non-null or throws, naming the
 * first id it could not find. The fields are final, so a binding always points at the views of the
 * one layout it was built from.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_document_detail.
 */
public final class ActivityDocumentDetailBinding {
  /**
   * Kept private; callers reach it through getRoot or getRootView, which return this same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView urlText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout downloadToggle;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final LinearLayout openLayout;

  @NonNull
  public final TextView openText;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final LinearLayout favouriteLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView deleteText;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null.
   */
  private ActivityDocumentDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressView, @NonNull ImageView previewImage, @NonNull ImageView iconView, @NonNull ImageView fileIcon, @NonNull TextView titleText, @NonNull TextView sizeText, @NonNull TextView urlText, @NonNull TextView emailText, @NonNull LinearLayout infoLayout, @NonNull ImageView menuButton, @NonNull ImageView moreIcon, @NonNull LinearLayout downloadToggle, @NonNull ImageView statusIcon, @NonNull TextView downloadText, @NonNull LinearLayout openLayout, @NonNull TextView openText, @NonNull LinearLayout shareLayout, @NonNull ImageView shareIcon, @NonNull TextView shareText, @NonNull LinearLayout favouriteLayout, @NonNull LinearLayout deleteLayout, @NonNull ImageView deleteIcon, @NonNull TextView deleteText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressView = progressView;
    this.previewImage = previewImage;
    this.iconView = iconView;
    this.fileIcon = fileIcon;
    this.titleText = titleText;
    this.sizeText = sizeText;
    this.urlText = urlText;
    this.emailText = emailText;
    this.infoLayout = infoLayout;
    this.menuButton = menuButton;
    this.moreIcon = moreIcon;
    this.downloadToggle = downloadToggle;
    this.statusIcon = statusIcon;
    this.downloadText = downloadText;
    this.openLayout = openLayout;
    this.openText = openText;
    this.shareLayout = shareLayout;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.favouriteLayout = favouriteLayout;
    this.deleteLayout = deleteLayout;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns exactly what getRoot returns; the two are interchangeable.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the view passed to bind is the inflated root rather
    // than the parent that inflate would return when attaching; a given parent only supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_document_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentDetailBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; reaching
    // the return inside means every view was found.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches below the root view, not the root itself; the cast throws
      // ClassCastException if the view with this id is of another type.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent only the first is reported:
      // with both preview_image and delete_text absent, the message names preview_image.
      id = R.id.preview_image;
      ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.url_text;
      TextView urlText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.download_toggle;
      LinearLayout downloadToggle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadToggle == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.open_layout;
      LinearLayout openLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openLayout == null) {
        break missingId;
      }

      id = R.id.open_text;
      TextView openText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.favourite_layout;
      LinearLayout favouriteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (favouriteLayout == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // delete_text is the last check; passing it means all twenty-four child views were found.
      id = R.id.delete_text;
      TextView deleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a layout whose root is another view type
      // throws ClassCastException even after all lookups succeed.
      return new ActivityDocumentDetailBinding((LinearLayout) rootView, toolbar, progressView, previewImage, iconView, fileIcon, titleText, sizeText, urlText, emailText, infoLayout, menuButton, moreIcon, downloadToggle, statusIcon, downloadText, openLayout, openText, shareLayout, shareIcon, shareText, favouriteLayout, deleteLayout, deleteIcon, deleteText);
    }
    // getResourceName gives the full package:type/entry name, so an absent toolbar yields a
    // message ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Absent views are reported as NullPointerException, not as a null return, so callers never
    // see a partly bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
