/*
 * Binds the thumbs_evaluation layout to typed fields for its title, description and optional
 * texts, a more button, and up and down icons. The inflate overloads create the view tree and hand
 * it to bind. bind resolves the six children in declaration order and returns a binding only when
 * all are found. getRoot and getRootView return the same LinearLayout.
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
 * Binding for thumbs_evaluation.
 */
public final class ThumbsEvaluationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView optionalText;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView upIcon;

  @NonNull
  public final ImageView downIcon;

  private ThumbsEvaluationBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView optionalText, @NonNull ImageView moreButton, @NonNull ImageView upIcon, @NonNull ImageView downIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.optionalText = optionalText;
    this.moreButton = moreButton;
    this.upIcon = upIcon;
    this.downIcon = downIcon;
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
  public static ThumbsEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbsEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters while the add below
    // happens only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.thumbs_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbsEvaluationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      // ViewBindings.findChildViewById searches within the children of rootView, not rootView
      // itself, and returns null when rootView is not a ViewGroup. In that case this first lookup
      // breaks out and the exception names title_text. The cast throws ClassCastException if the
      // view with this id is not a TextView.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.optional_text;
      TextView optionalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.up_icon;
      ImageView upIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      id = R.id.down_icon;
      ImageView downIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }

      // Reaching here means all six lookups succeeded. The root itself must be a LinearLayout, or
      // this cast throws ClassCastException instead of the missing-view error.
      return new ThumbsEvaluationBinding((LinearLayout) rootView, titleText, descriptionText, optionalText, moreButton, upIcon, downIcon);
    }
    // getResourceName turns the numeric id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
