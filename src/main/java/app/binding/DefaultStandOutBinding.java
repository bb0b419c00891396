/*
 * Wraps the default_stand_out layout, whose root is a LinearLayout exposed as container, with a
 * date text view and a calendar image. inflate builds the tree detached and hands it to bind,
 * which looks up the two children by id. If either is missing, bind throws a NullPointerException
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class DefaultStandOutBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private rootView, taken by cast in bind rather than by id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCF date;

  @NonNull
  public final ImageView imgCalendar;

  private DefaultStandOutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextViewCF date, @NonNull ImageView imgCalendar) {
    this.rootView = rootView;
    this.container = container;
    this.date = date;
    this.imgCalendar = imgCalendar;
  }

  @NonNull
  public static DefaultStandOutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the root is added to it afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.default_stand_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultStandOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked. id is still unassigned here, but every break
      // follows an assignment, so the error path always has a value.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.date;
      TextViewCF date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container.
      return new DefaultStandOutBinding((LinearLayout) rootView, container, date, imgCalendar);
    }
    // Names the missing id as a full resource name in the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
