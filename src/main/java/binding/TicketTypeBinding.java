/*
 * Gives typed access to one ticket_type view tree. inflate creates it and bind looks up
 * background_view, icon, pending_text and title in that order, returning a binding only when all
 * four are found and otherwise throwing for the first missing ID.
 */
package binding;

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
 * Binding for ticket_type.
 */
public final class TicketTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so any view type with this ID passes bind.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView pendingText;

  @NonNull
  public final TextView title;

  private TicketTypeBinding(@NonNull LinearLayout rootView, @NonNull View backgroundView, @NonNull ImageView icon, @NonNull TextView pendingText, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.icon = icon;
    this.pendingText = pendingText;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pending_text;
      TextView pendingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new TicketTypeBinding((LinearLayout) rootView, backgroundView, icon, pendingText, title);
    }
    // With background_view and icon found but pending_text missing, id is R.id.pending_text and
    // the message ends in id/pending_text; title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
