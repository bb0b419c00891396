/*
 * Gives typed access to the ticket_code view tree: a close button, two cards, two text views and a
 * QR image view. inflate creates the tree, and bind looks up the six views in a fixed order,
 * close_button first and title_text last. It returns a binding only when every one is found and
 * otherwise throws for the first missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for ticket_code.
 */
public final class TicketCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * This is the androidx CardView, so the layout must use that class or a subclass for the cast in
   * bind to succeed.
   */
  @NonNull
  public final CardView codeCard;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView titleText;

  private TicketCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull CardView codeCard, @NonNull CardView infoCard, @NonNull TextView infoText, @NonNull ImageView qrImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.codeCard = codeCard;
    this.infoCard = infoCard;
    this.infoText = infoText;
    this.qrImage = qrImage;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketCodeBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.code_card;
      CardView codeCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (codeCard == null) {
        break missingId;
      }

      id = R.id.info_card;
      CardView infoCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new TicketCodeBinding((LinearLayout) rootView, closeButton, codeCard, infoCard, infoText, qrImage, titleText);
    }
    // For example, with close_button and both cards found but info_text missing, id is
    // R.id.info_text and the message ends in id/info_text; qr_image and title_text are not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
