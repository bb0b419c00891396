/*
 * Holds typed references to the two text views and four option images of the rating layout, whose
 * root is a LinearLayout. Both inflate overloads lead into bind, which looks up each child by id
 * in a fixed order and either builds the binding or throws on the first id it cannot find. The
 * binding keeps no state beyond these final view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for rating.
 */
public final class RatingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView questionGroup;

  @NonNull
  public final ImageView optionZero;

  @NonNull
  public final ImageView optionQuarter;

  @NonNull
  public final ImageView optionThreeQuarters;

  @NonNull
  public final ImageView optionFull;

  private RatingBinding(@NonNull LinearLayout rootView, @NonNull TextView questionTitle, @NonNull TextView questionGroup, @NonNull ImageView optionZero, @NonNull ImageView optionQuarter, @NonNull ImageView optionThreeQuarters, @NonNull ImageView optionFull) {
    this.rootView = rootView;
    this.questionTitle = questionTitle;
    this.questionGroup = questionGroup;
    this.optionZero = optionZero;
    this.optionQuarter = optionQuarter;
    this.optionThreeQuarters = optionThreeQuarters;
    this.optionFull = optionFull;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same root instance as getRoot, so the two accessors are interchangeable.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout parameters and
    // attaches only when asked; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed; if option_zero and option_full are both absent, the message names option_zero, the
      // earlier one.
      id = R.id.question_title;
      TextView questionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.question_group;
      TextView questionGroup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.option_zero;
      ImageView optionZero = ViewBindings.findChildViewById(rootView, id);
      if (optionZero == null) {
        break missingId;
      }

      id = R.id.option_quarter;
      ImageView optionQuarter = ViewBindings.findChildViewById(rootView, id);
      if (optionQuarter == null) {
        break missingId;
      }

      id = R.id.option_three_quarters;
      ImageView optionThreeQuarters = ViewBindings.findChildViewById(rootView, id);
      if (optionThreeQuarters == null) {
        break missingId;
      }

      id = R.id.option_full;
      ImageView optionFull = ViewBindings.findChildViewById(rootView, id);
      if (optionFull == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view error.
      return new RatingBinding((LinearLayout) rootView, questionTitle, questionGroup, optionZero, optionQuarter, optionThreeQuarters, optionFull);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
