/*
 * Binds the calendar_view layout: two image views for back and next, a grid and a name text, all
 * found under a RelativeLayout root. inflate creates the layout and defers to bind, which either
 * returns a binding with every view set or throws NullPointerException naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

public final class CalendarViewBinding {
  /**
   * Set from the view passed to bind, cast to RelativeLayout; a root of any other type throws
   * ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  private CalendarViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull GridLayout grid, @NonNull TextView name, @NonNull ImageView next) {
    this.rootView = rootView;
    this.back = back;
    this.grid = grid;
    this.name = name;
    this.next = next;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the same add-then-bind path works whether or not the
    // caller wants the view in parent.
    View root = inflater.inflate(R.layout.calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run back, grid, name, next; when several ids are absent, the first absent one in
      // this order is the one reported.
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      return new CalendarViewBinding((RelativeLayout) rootView, back, grid, name, next);
    }
    // Reached only through a break, so id still holds the value assigned just before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
