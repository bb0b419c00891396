/*
 * Binds the seek_bar_question layout: a LinearLayout root, a SeekBar and four TextViews for the
 * question, the group title and the left and right labels. Both inflate overloads inflate the
 * layout and then call bind, which checks the five children in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import android.widget.SeekBar;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for seek_bar_question.
 */
public final class SeekBarQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; the binding sets no range, progress or listener on the SeekBar.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  private SeekBarQuestionBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar, @NonNull TextView questionText, @NonNull TextView groupTitle, @NonNull TextView leftLabel, @NonNull TextView rightLabel) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.questionText = questionText;
    this.groupTitle = groupTitle;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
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
  public static SeekBarQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a non-null parent only supplies layout parameters; attaching is left
    // to the addView call, which requires that parent to be non-null.
    View root = inflater.inflate(R.layout.seek_bar_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the failure path can name it; if seek_bar is present
      // and only right_label is missing, the message names right_label.
      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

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

      id = R.id.left_label;
      TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.right_label;
      TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      // Built only after all five children are found; the root cast throws ClassCastException for
      // a root that is not a LinearLayout.
      return new SeekBarQuestionBinding((LinearLayout) rootView, seekBar, questionText, groupTitle, leftLabel, rightLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
