/*
 * Exposes the views of item_document_folder under ten public field names while bind looks up only
 * five children. The constructor fills the other five fields as extra references to those same
 * objects, so no further views are searched for, and a change made through one name shows through
 * its alias. The inflate overloads build the tree and defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Typed references to the views of layout item_document_folder that its callers use. The folder's
 * name is nameText to some adapters and title to others: the same view.
 */
public final class ItemDocumentFolderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final LinearLayout providerRow;

  @NonNull
  public final ImageView providerIcon;

  /** The category rows and the documents list name the folder's icon, row and footer so. */
  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * The constructor takes only the looked-up values and derives the aliases itself: categoryImage
   * and thumbnail point at icon, clickArea at container, actionLayout at providerRow. So thumbnail
   * == icon holds for every instance.
   */
  private ItemDocumentFolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextViewCF nameText, @NonNull TextViewCF title, @NonNull LinearLayout providerRow, @NonNull ImageView providerIcon) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.nameText = nameText;
    this.title = title;
    this.providerRow = providerRow;
    this.providerIcon = providerIcon;
    this.categoryImage = icon;
    this.thumbnail = icon;
    this.clickArea = container;
    this.actionLayout = providerRow;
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
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; a true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_document_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // No cast is written because findChildViewById is generic and infers its type from the
      // assignment; a view of the wrong class still fails, with ClassCastException at this
      // assignment.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // title reuses the found name view instead of a second lookup, so it can never be missing on
      // its own apart from name_text.
      TextViewCF title = nameText;

      id = R.id.provider_row;
      LinearLayout providerRow = ViewBindings.findChildViewById(rootView, id);
      if (providerRow == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
      if (providerIcon == null) {
        break missingId;
      }

      return new ItemDocumentFolderBinding((LinearLayout) rootView, container, icon, nameText, title, providerRow, providerIcon);
    }
    // id holds the last ID tried, so the message names the first of the five lookups that returned
    // null, for example id/provider_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
