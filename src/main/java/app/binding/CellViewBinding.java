/*
 * Gives typed access to the two text views of the cell_view layout, ball and number. inflate
 * inflates the layout, attaches it to parent when asked, and passes the root to bind. bind looks
 * up both views and throws if either is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class CellViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ball;

  @NonNull
  public final AppCompatTextView number;

  private CellViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ball,
      @NonNull AppCompatTextView number) {
    this.rootView = rootView;
    this.ball = ball;
    this.number = number;
  }

  @NonNull
  public static CellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here, so callers always name a parent, which may be
    // null. attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ball is resolved first, so when both views are missing the message names ball.
      id = R.id.ball;
      AppCompatTextView ball = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.ball);
      if (ball == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.number);
      if (number == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CellViewBinding((LinearLayout) rootView, ball, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
