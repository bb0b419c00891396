/*
 * Binds the layout_form layout, whose root must be a LinearLayout holding nine identified views,
 * to typed public fields. It is used on its own through inflate and bind, and
 * ItemDetailTicketBinding also calls bind on an included form view. Its lookups therefore define
 * what that included view must contain. bind checks the ids in alphabetical order and throws a
 * NullPointerException naming the first one that is absent.
 */
package databinding;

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
 * Binding for layout_form.
 */
public final class LayoutFormBinding {
  /**
   * The view passed to bind; when the form is bound as part of another layout, this can be a view
   * inside that layout rather than a freshly inflated root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionsLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextViewCF dateText;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextViewCF subtitleText;

  @NonNull
  public final TextViewCF titleText;

  @NonNull
  public final TextViewCF valueText;

  private LayoutFormBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout actionsLayout, @NonNull ImageView avatarImage, @NonNull TextViewCF dateText, @NonNull LinearLayout header, @NonNull ImageView iconImage, @NonNull ImageView statusIcon, @NonNull TextViewCF subtitleText, @NonNull TextViewCF titleText, @NonNull TextViewCF valueText) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.avatarImage = avatarImage;
    this.dateText = dateText;
    this.header = header;
    this.iconImage = iconImage;
    this.statusIcon = statusIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for a detached form: with no parent, the root element's layout params are not
    // generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind always
    // receives the form's own root. Had the inflater attached the view, it would have returned the
    // parent instead.
    View root = inflater.inflate(R.layout.layout_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so after the labelled block it
    // identifies the missing view.
    int id;
    missingId: {
      id = R.id.actions_layout;
      RelativeLayout actionsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.date_text;
      // dateText, subtitleText, titleText and valueText are cast to TextViewCF, so a view of
      // another class under one of these ids fails with ClassCastException.
      TextViewCF dateText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextViewCF subtitleText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCF titleText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextViewCF valueText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Built only once all nine lookups succeed; the root cast requires the form's root to be a
      // LinearLayout.
      return new LayoutFormBinding((LinearLayout) rootView, actionsLayout, avatarImage, dateText, header, iconImage, statusIcon, subtitleText, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
