/*
 * Holds typed references into the item_block layout: title and question count texts, a progress
 * container and answer bar, score and max score texts, and missing, edit, warning and expand
 * icons, all under a LinearLayout root. inflate creates the tree, and bind resolves the ten child
 * ids in field order. The holder is constructed only when every one is found. A missing id stops
 * the walk and throws, naming that id.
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
 * Binding for item_block.
 */
public final class ItemBlockBinding {
  /**
   * Root of item_block; bind casts to LinearLayout, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView questionCount;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final LinearLayout answerBar;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView maxScoreText;

  /**
   * The four ImageViews from missingIcon to expandIcon are separate required views; this class
   * never changes their visibility or content.
   */
  @NonNull
  public final ImageView missingIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final ImageView expandIcon;

  /**
   * Argument order matches the field order and the order of lookups in bind. A swapped pair of
   * same-typed arguments, such as scoreText and maxScoreText, would still compile.
   */
  private ItemBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView questionCount, @NonNull LinearLayout progressContainer, @NonNull LinearLayout answerBar, @NonNull TextView scoreText, @NonNull TextView maxScoreText, @NonNull ImageView missingIcon, @NonNull ImageView editIcon, @NonNull ImageView warningIcon, @NonNull ImageView expandIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.questionCount = questionCount;
    this.progressContainer = progressContainer;
    this.answerBar = answerBar;
    this.scoreText = scoreText;
    this.maxScoreText = maxScoreText;
    this.missingIcon = missingIcon;
    this.editIcon = editIcon;
    this.warningIcon = warningIcon;
    this.expandIcon = expandIcon;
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
  public static ItemBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only builds LayoutParams from the parent; attaching
    // happens in the next step when asked.
    View root = inflater.inflate(R.layout.item_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBinding bind(@NonNull View rootView) {
    // Ten lookups share one failure path: each assigns id first, so a break leaves the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.question_count;
      TextView questionCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionCount == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.answer_bar;
      LinearLayout answerBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (answerBar == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.max_score_text;
      TextView maxScoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxScoreText == null) {
        break missingId;
      }

      id = R.id.missing_icon;
      ImageView missingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (missingIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // expand_icon is the last check; the exception names it only when the nine earlier views
      // were all present.
      id = R.id.expand_icon;
      ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      return new ItemBlockBinding((LinearLayout) rootView, titleText, questionCount, progressContainer, answerBar, scoreText, maxScoreText, missingIcon, editIcon, warningIcon, expandIcon);
    }
    // Example: a tree lacking both edit_icon and warning_icon reports only edit_icon, because the
    // walk stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
