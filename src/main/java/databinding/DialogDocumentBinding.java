/*
 * Holds the document dialog's cancel icon, progress bar, message text, accept container and action
 * label under a LinearLayout root. inflate creates the layout and passes the root to bind. bind
 * finds the five children in that order and builds the binding when none is null; otherwise it
 * throws for the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code dialog_document}: the dialog that prepares or downloads a
 * document, with its progress, message and accept/cancel actions.
 */
public final class DialogDocumentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView messageView;

  /**
   * Typed as a FrameLayout, not a Button, so through this field only FrameLayout and View methods
   * are available on the accept control.
   */
  @NonNull
  public final FrameLayout acceptButton;

  @NonNull
  public final TextView actionLabel;

  /**
   * Private; instances exist only after bind has found all five views.
   */
  private DialogDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ProgressBar progressView, @NonNull TextView messageView,
      @NonNull FrameLayout acceptButton, @NonNull TextView actionLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressView = progressView;
    this.messageView = messageView;
    this.acceptButton = acceptButton;
    this.actionLabel = actionLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false. Attaching is left to addView,
    // which throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static DialogDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup means the error path knows which view failed once a break
    // leaves the block.
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }
      id = R.id.accept_button;
      FrameLayout acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      id = R.id.action_label;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }
      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogDocumentBinding((LinearLayout) rootView, cancelButton, progressView,
          messageView, acceptButton, actionLabel);
    }
    // Example: if cancel_button and progress_view exist but message_view does not, the third check
    // breaks with id = R.id.message_view, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
