/*
 * Binds the document_item layout to one object of typed fields. The layout is a LinearLayout row
 * with a file icon, five text fields of the TextViewCF type, five image buttons and three
 * containers. Either inflate method inflates the layout and hands the root to bind. bind looks up
 * the fourteen children one after another, stops at the first that is absent and throws an
 * exception naming its resource id, so no instance exists with a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for document_item.
 */
public final class DocumentItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final TextViewCF sizeText;

  @NonNull
  public final TextViewCF dateText;

  @NonNull
  public final TextViewCF userNameText;

  @NonNull
  public final TextViewCF openText;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView linkButton;

  @NonNull
  public final ImageView emailButton;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Bound from the layout_options id, which does not match the field name, so renaming that id in
   * the layout must be reflected in bind.
   */
  @NonNull
  public final LinearLayout optionsPanel;

  @NonNull
  public final LinearLayout extraPanel;

  /**
   * The only RelativeLayout field; the cast in bind fails if the layout changes this view to
   * another container type.
   */
  @NonNull
  public final RelativeLayout extraLayout;

  @NonNull
  public final ImageView favouriteButton;

  /**
   * Takes all fourteen views already resolved; being private, it is reachable only through bind.
   */
  private DocumentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileIcon, @NonNull TextViewCF nameText, @NonNull TextViewCF sizeText, @NonNull TextViewCF dateText, @NonNull TextViewCF userNameText, @NonNull TextViewCF openText, @NonNull ImageView downloadButton, @NonNull ImageView linkButton, @NonNull ImageView emailButton, @NonNull ImageView deleteButton, @NonNull LinearLayout optionsPanel, @NonNull LinearLayout extraPanel, @NonNull RelativeLayout extraLayout, @NonNull ImageView favouriteButton) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.userNameText = userNameText;
    this.openText = openText;
    this.downloadButton = downloadButton;
    this.linkButton = linkButton;
    this.emailButton = emailButton;
    this.deleteButton = deleteButton;
    this.optionsPanel = optionsPanel;
    this.extraPanel = extraPanel;
    this.extraLayout = extraLayout;
    this.favouriteButton = favouriteButton;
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
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the returned root has no
    // parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException; the inflater itself never attaches, since false is passed.
    View root = inflater.inflate(R.layout.document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was missing. For example, if
    // name_text is absent, file_icon was found and the error reports name_text.
    int id;
    missingId: {
      id = R.id.file_icon;
      ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextViewCF sizeText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextViewCF dateText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextViewCF userNameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.open_text;
      TextViewCF openText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageView downloadButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.link_button;
      ImageView linkButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.email_button;
      ImageView emailButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.layout_options;
      LinearLayout optionsPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsPanel == null) {
        break missingId;
      }

      id = R.id.extra_panel;
      LinearLayout extraPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraPanel == null) {
        break missingId;
      }

      id = R.id.extra_layout;
      RelativeLayout extraLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      // Last lookup: if favourite_button alone is missing, the thirteen earlier views are found
      // and then discarded when the exception is thrown.
      id = R.id.favourite_button;
      ImageView favouriteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated or passed view is not a
      // LinearLayout.
      return new DocumentItemBinding((LinearLayout) rootView, fileIcon, nameText, sizeText, dateText, userNameText, openText, downloadButton, linkButton, emailButton, deleteButton, optionsPanel, extraPanel, extraLayout, favouriteButton);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
