/*
 * Holds the activity_add_ticket root LinearLayout plus eight views found under it, among them a
 * ProgressBar, three LinearLayouts and a ButtonView. inflate builds the view tree and hands it to
 * bind. bind resolves the ids in order from toolbar to send_button, then returns the filled object
 * or throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Typed references to the views of layout activity_add_ticket.
 */
public final class ActivityAddTicketBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A separate LinearLayout found under the root through root_layout. It cannot be rootView
   * itself, because the lookup never matches the root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Both progressView and contentView are required; bind fails if either is absent from the
   * layout.
   */
  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView attachHeader;

  /**
   * Typed as LinearLayout, so rows can be added to it directly.
   */
  @NonNull
  public final LinearLayout fieldsContainer;

  /**
   * ButtonView comes from a custom views package; its lookup goes through the same null check as
   * the platform widgets.
   */
  @NonNull
  public final ButtonView sendButton;

  private ActivityAddTicketBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout rootLayout, @NonNull ProgressBar progressView, @NonNull LinearLayout contentView, @NonNull TextView titleText, @NonNull TextView attachHeader, @NonNull LinearLayout fieldsContainer, @NonNull ButtonView sendButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.progressView = progressView;
    this.contentView = contentView;
    this.titleText = titleText;
    this.attachHeader = attachHeader;
    this.fieldsContainer = fieldsContainer;
    this.sendButton = sendButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent and no attaching.
   */
  @NonNull
  public static ActivityAddTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attach false and only added to parent afterwards when asked, so it
   * is never attached twice. A true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityAddTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTicketBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id of the view that was not found, and the message below
    // names it.
    int id;
    missingId: {
      id = R.id.toolbar;
      // These lookups have no explicit casts and rely on the generic return type. A view of the
      // wrong class under an id throws ClassCastException at the assignment, not the missing-id
      // NullPointerException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.attach_header;
      TextView attachHeader = ViewBindings.findChildViewById(rootView, id);
      if (attachHeader == null) {
        break missingId;
      }

      id = R.id.fields_container;
      LinearLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.send_button;
      ButtonView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root must also be a
      // LinearLayout or this cast throws.
      return new ActivityAddTicketBinding((LinearLayout) rootView, toolbar, rootLayout, progressView, contentView, titleText, attachHeader, fieldsContainer, sendButton);
    }
    // For example, a layout without send_button produces "Missing required view with ID: "
    // followed by the resource name of send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
