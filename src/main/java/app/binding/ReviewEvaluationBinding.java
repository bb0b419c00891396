/*
 * Binds the item_review_evaluation layout: five text views and a next icon inside a RelativeLayout
 * root. Only the parent-aware inflate is offered, so every caller decides whether the row is
 * attached. bind resolves the six views or throws, naming the first missing one, and getRootView
 * hands back the RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class ReviewEvaluationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView evaluated;

  @NonNull
  public final TextView evaluation;

  @NonNull
  public final TextView evaluator;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView status;

  /**
   * Receives the six checked views and the root from bind, in field order.
   */
  private ReviewEvaluationBinding(@NonNull RelativeLayout rootView, @NonNull TextView evaluated,
      @NonNull TextView evaluation, @NonNull TextView evaluator, @NonNull ImageView next,
      @NonNull TextView period, @NonNull TextView status) {
    this.rootView = rootView;
    this.evaluated = evaluated;
    this.evaluation = evaluation;
    this.evaluator = evaluator;
    this.next = next;
    this.period = period;
    this.status = status;
  }

  /**
   * Returns the root cast by bind, the same view that was inflated or passed to bind.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ReviewEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive the row's layout params. The row is attached
    // only by the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewEvaluationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is evaluated, evaluation, evaluator, next, period, status. If both next and status
      // are missing, the exception names next.
      id = R.id.evaluated;
      TextView evaluated = ViewBindings.findChildViewById(rootView, id);
      if (evaluated == null) {
        break missingId;
      }

      id = R.id.evaluation;
      TextView evaluation = ViewBindings.findChildViewById(rootView, id);
      if (evaluation == null) {
        break missingId;
      }

      id = R.id.evaluator;
      TextView evaluator = ViewBindings.findChildViewById(rootView, id);
      if (evaluator == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all six lookups
      // succeeded.
      return new ReviewEvaluationBinding((RelativeLayout) rootView, evaluated, evaluation,
          evaluator, next, period, status);
    }
    // Reached only by a break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
