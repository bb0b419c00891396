/*
 * Collects the thirteen child views of R.layout.mailbox_ideas into final fields: a container,
 * three icon, title and text groups (two of them with a header view) and an info box. inflate
 * creates the tree from the layout, and bind resolves every child by id in the order the
 * constructor takes them. If any is absent, bind stops at the first one and throws a
 * NullPointerException naming that id, so a partial binding is never returned. The root must be a
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for mailbox_ideas.
 */
public final class MailboxIdeasBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ideasContainer;

  @NonNull
  public final ImageView anonymityIcon;

  @NonNull
  public final TextView anonymityTitle;

  @NonNull
  public final TextView anonymityText;

  /**
   * Typed as View and not cast in bind, so any kind of view with id target_header fits.
   */
  @NonNull
  public final View targetHeader;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final ImageView targetIcon;

  @NonNull
  public final TextView targetTitle;

  @NonNull
  public final View procedureHeader;

  @NonNull
  public final TextView procedureText;

  @NonNull
  public final ImageView procedureIcon;

  @NonNull
  public final TextView procedureTitle;

  /**
   * Likewise uncast; bind accepts whatever view carries id info_box.
   */
  @NonNull
  public final View infoBox;

  private MailboxIdeasBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ideasContainer, @NonNull ImageView anonymityIcon, @NonNull TextView anonymityTitle, @NonNull TextView anonymityText, @NonNull View targetHeader, @NonNull TextView targetText, @NonNull ImageView targetIcon, @NonNull TextView targetTitle, @NonNull View procedureHeader, @NonNull TextView procedureText, @NonNull ImageView procedureIcon, @NonNull TextView procedureTitle, @NonNull View infoBox) {
    this.rootView = rootView;
    this.ideasContainer = ideasContainer;
    this.anonymityIcon = anonymityIcon;
    this.anonymityTitle = anonymityTitle;
    this.anonymityText = anonymityText;
    this.targetHeader = targetHeader;
    this.targetText = targetText;
    this.targetIcon = targetIcon;
    this.targetTitle = targetTitle;
    this.procedureHeader = procedureHeader;
    this.procedureText = procedureText;
    this.procedureIcon = procedureIcon;
    this.procedureTitle = procedureTitle;
    this.infoBox = infoBox;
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
  public static MailboxIdeasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params without letting the inflater attach. addView runs
   * only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static MailboxIdeasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mailbox_ideas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Thirteen lookups run in field order. The id variable is rewritten before each one, so a break
   * leaves it on the failing lookup.
   */
  @NonNull
  public static MailboxIdeasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ideas_container;
      LinearLayout ideasContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ideasContainer == null) {
        break missingId;
      }

      id = R.id.anonymity_icon;
      ImageView anonymityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (anonymityIcon == null) {
        break missingId;
      }

      id = R.id.anonymity_title;
      TextView anonymityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (anonymityTitle == null) {
        break missingId;
      }

      id = R.id.anonymity_text;
      TextView anonymityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (anonymityText == null) {
        break missingId;
      }

      // No cast here: this view and the other plain-View ones keep whatever subclass the layout
      // gives them.
      id = R.id.target_header;
      View targetHeader = ViewBindings.findChildViewById(rootView, id);
      if (targetHeader == null) {
        break missingId;
      }

      id = R.id.target_text;
      TextView targetText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.target_icon;
      ImageView targetIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (targetIcon == null) {
        break missingId;
      }

      id = R.id.target_title;
      TextView targetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (targetTitle == null) {
        break missingId;
      }

      id = R.id.procedure_header;
      View procedureHeader = ViewBindings.findChildViewById(rootView, id);
      if (procedureHeader == null) {
        break missingId;
      }

      id = R.id.procedure_text;
      TextView procedureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (procedureText == null) {
        break missingId;
      }

      id = R.id.procedure_icon;
      ImageView procedureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (procedureIcon == null) {
        break missingId;
      }

      id = R.id.procedure_title;
      TextView procedureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (procedureTitle == null) {
        break missingId;
      }

      id = R.id.info_box;
      View infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      // The root cast happens last, after all children are found, so a wrong root type shows up as
      // ClassCastException rather than the missing-view error.
      return new MailboxIdeasBinding((LinearLayout) rootView, ideasContainer, anonymityIcon, anonymityTitle, anonymityText, targetHeader, targetText, targetIcon, targetTitle, procedureHeader, procedureText, procedureIcon, procedureTitle, infoBox);
    }
    // Example: if ideas_container through target_title are present but procedure_header is absent,
    // id equals R.id.procedure_header and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
