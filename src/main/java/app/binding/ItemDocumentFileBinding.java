/*
 * Holds typed references into the item_document_file layout: an outer container, a thumbnail, a
 * name label, an action strip and a play-overlay holder. The inflate overloads build the tree from
 * the layout resource and delegate to bind, which resolves the five children in turn and
 * constructs the binding only when every one exists.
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
 * Binding for item_document_file.
 */
public final class ItemDocumentFileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final RelativeLayout playContainer;

  private ItemDocumentFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView thumbnail, @NonNull TextViewCF nameText, @NonNull LinearLayout actionLayout, @NonNull RelativeLayout playContainer) {
    this.rootView = rootView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.nameText = nameText;
    this.actionLayout = actionLayout;
    this.playContainer = playContainer;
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
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached; addView attaches
    // it only on request, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_document_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so once the block is left it names the view not found;
    // with play_container absent, the other four lookups succeed and the message ends in
    // id/play_container.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the views below rootView, not rootView itself, so a root that
      // carries the container ID does not satisfy this lookup.
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.play_container;
      RelativeLayout playContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      return new ItemDocumentFileBinding((LinearLayout) rootView, container, thumbnail, nameText, actionLayout, playContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/thumbnail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
