/*
 * Turns the comment input layout into an object holding eleven child views, found by id, plus the
 * root, all as typed non-null fields. inflate builds the tree from the comment layout and passes
 * it to bind. bind checks the views one at a time and either constructs the binding or throws,
 * naming the first missing id. rootContainer is not searched for: it is the root view itself, cast
 * to ConstraintLayout, so rootContainer and the private rootView refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.multi_auto_complete.MultiAutoCompleteTextViewCF;

public final class CommentViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomCounter;

  /**
   * Same object as rootView. bind assigns the root itself here rather than a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView inlineCounter;

  @NonNull
  public final RelativeLayout layoutBottomCounter;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final TextView msgDisabled;

  @NonNull
  public final ImageView multimedia;

  @NonNull
  public final ImageView reaction;

  @NonNull
  public final RelativeLayout send;

  @NonNull
  public final ImageView sendArrow;

  @NonNull
  public final ImageView sendBackground;

  @NonNull
  public final MultiAutoCompleteTextViewCF textComment;

  /**
   * Arguments follow the field order. rootView and rootContainer receive the same reference from
   * bind.
   */
  private CommentViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomCounter,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView inlineCounter,
      @NonNull RelativeLayout layoutBottomCounter, @NonNull LinearLayout layoutInput,
      @NonNull TextView msgDisabled, @NonNull ImageView multimedia, @NonNull ImageView reaction,
      @NonNull RelativeLayout send, @NonNull ImageView sendArrow,
      @NonNull ImageView sendBackground, @NonNull MultiAutoCompleteTextViewCF textComment) {
    this.rootView = rootView;
    this.bottomCounter = bottomCounter;
    this.rootContainer = rootContainer;
    this.inlineCounter = inlineCounter;
    this.layoutBottomCounter = layoutBottomCounter;
    this.layoutInput = layoutInput;
    this.msgDisabled = msgDisabled;
    this.multimedia = multimedia;
    this.reaction = reaction;
    this.send = send;
    this.sendArrow = sendArrow;
    this.sendBackground = sendBackground;
    this.textComment = textComment;
  }

  @NonNull
  public static CommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching happens only through the addView below. That
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_counter;
      TextView bottomCounter = ViewBindings.findChildViewById(rootView, id);
      if (bottomCounter == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, even if later views are missing, and no
      // missing-id message is produced.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.inline_counter;
      TextView inlineCounter = ViewBindings.findChildViewById(rootView, id);
      if (inlineCounter == null) {
        break missingId;
      }

      id = R.id.layout_bottom_counter;
      RelativeLayout layoutBottomCounter = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomCounter == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.msg_disabled;
      TextView msgDisabled = ViewBindings.findChildViewById(rootView, id);
      if (msgDisabled == null) {
        break missingId;
      }

      id = R.id.multimedia;
      ImageView multimedia = ViewBindings.findChildViewById(rootView, id);
      if (multimedia == null) {
        break missingId;
      }

      id = R.id.reaction;
      ImageView reaction = ViewBindings.findChildViewById(rootView, id);
      if (reaction == null) {
        break missingId;
      }

      id = R.id.send;
      RelativeLayout send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_arrow;
      ImageView sendArrow = ViewBindings.findChildViewById(rootView, id);
      if (sendArrow == null) {
        break missingId;
      }

      id = R.id.send_background;
      ImageView sendBackground = ViewBindings.findChildViewById(rootView, id);
      if (sendBackground == null) {
        break missingId;
      }

      id = R.id.text_comment;
      // textComment is typed as MultiAutoCompleteTextViewCF, so the element with this id in the
      // layout must be that class or a subclass. Any other view type fails the assignment with
      // ClassCastException rather than producing the missing-view message.
      MultiAutoCompleteTextViewCF textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      // The root already passed the same cast above, so this second cast cannot fail at this
      // point.
      return new CommentViewBinding((ConstraintLayout) rootView, bottomCounter, rootContainer,
          inlineCounter, layoutBottomCounter, layoutInput, msgDisabled, multimedia, reaction, send,
          sendArrow, sendBackground, textComment);
    }
    // If only text_comment is missing, all ten earlier lookups succeed, id ends as
    // R.id.text_comment, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
