/*
 * Binds the date_question layout: two TextViews, questionText and groupTitle, and a calendar view
 * under a LinearLayout root. Instances come from bind, called directly or through either inflate
 * overload. bind checks question_text, group_title and calendar in that order and throws, naming
 * the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for date_question.
 */
public final class DateQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView groupTitle;

  /**
   * Typed as plain View, so any class under the calendar ID is accepted without a cast; callers
   * need their own cast to reach the methods of a specific class.
   */
  @NonNull
  public final View calendar;

  private DateQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView questionText, @NonNull TextView groupTitle, @NonNull View calendar) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.groupTitle = groupTitle;
    this.calendar = calendar;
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
  public static DateQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attach stays false so bind receives the layout
    // root; attaching happens below when requested.
    View root = inflater.inflate(R.layout.date_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.question_text;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.calendar;
      View calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root cast comes after the three lookups, so a non-LinearLayout root throws
      // ClassCastException only once all children were found.
      return new DateQuestionBinding((LinearLayout) rootView, questionText, groupTitle, calendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
