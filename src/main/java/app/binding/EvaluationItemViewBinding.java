/*
 * Exposes the evaluation_item_view layout as five typed fields under a LinearLayout root: a
 * CircleImageView avatar, three texts and a state icon. Both inflate methods inflate that layout
 * and call bind. bind resolves the five ids in order and throws with the resource name of the
 * first one not found.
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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for evaluation_item_view.
 */
public final class EvaluationItemViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView, so bind fails with ClassCastException if the layout uses a plain
   * ImageView here.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView evaluatorName;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final ImageView stateIcon;

  private EvaluationItemViewBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar, @NonNull TextView evaluatorName, @NonNull TextView titleText, @NonNull TextView stateText, @NonNull ImageView stateIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.evaluatorName = evaluatorName;
    this.titleText = titleText;
    this.stateText = stateText;
    this.stateIcon = stateIcon;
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
  public static EvaluationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. With attachToParent true the view is
    // attached by addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.evaluation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup. If state_icon alone is missing, the four earlier views
    // are found, the break leaves id on state_icon and the message names it.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.evaluator_name;
      TextView evaluatorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatorName == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the root itself must be a LinearLayout for
      // the cast.
      return new EvaluationItemViewBinding((LinearLayout) rootView, avatar, evaluatorName, titleText, stateText, stateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
