/*
 * Gives typed access to the five views of one survey answer row, inflated from item_survey_answer.
 * The inflate overloads build the tree and pass its root to bind. bind looks up the date, icon,
 * score, status and title views in that order and constructs the binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package databinding;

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
 * Binding for item_survey_answer.
 */
public final class ItemSurveyAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private ItemSurveyAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull ImageView icon, @NonNull TextView scoreText, @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.icon = icon;
    this.scoreText = scoreText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false, so the parent only supplies layout params; the row
    // is added afterwards by addView when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_survey_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_text;
      // Each lookup is cast to its declared type, so a view with this id but of another class
      // fails with ClassCastException instead of being skipped.
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemSurveyAnswerBinding((LinearLayout) rootView, dateText, icon, scoreText, statusText, titleText);
    }
    // Example: if date_text and icon are found but score_text is not, the block breaks with id set
    // to score_text, and getResourceName turns it into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
