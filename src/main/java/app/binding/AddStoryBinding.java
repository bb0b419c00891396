/*
 * Gives typed access to the views of the add_story layout: the story text input, the photo and URL
 * preview areas, the action icons, the reaction title and the parts of the send button. Either
 * inflate overload inflates the layout without attaching it, adds it to the parent when asked,
 * then calls bind. bind resolves every child by id in a fixed order. It either returns a binding
 * holding all of them or throws on the first one not found, so callers never see a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.multi_auto_complete.MultiAutoCompleteTextViewCF;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.customviews.url.URLPreview;

public final class AddStoryBinding {
  /**
   * This field is held privately and exposed through getRoot. It is the same view as mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddPhotoView addPhotoView;

  @NonNull
  public final LinearLayout animAnonymous;

  @NonNull
  public final ImageView anonymous;

  @NonNull
  public final ImageView images;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final MultiAutoCompleteTextViewCF message;

  @NonNull
  public final ImageView poll;

  @NonNull
  public final ImageView reaction;

  @NonNull
  public final ImageView removeReaction;

  @NonNull
  public final RelativeLayout send;

  @NonNull
  public final ImageView sendArrow;

  @NonNull
  public final ImageView sendBackground;

  @NonNull
  public final TextViewCF titleReaction;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final URLPreview urlPreview;

  private AddStoryBinding(@NonNull RelativeLayout rootView, @NonNull AddPhotoView addPhotoView,
      @NonNull LinearLayout animAnonymous, @NonNull ImageView anonymous,
      @NonNull ImageView images, @NonNull LinearLayout layoutAction,
      @NonNull LinearLayout layoutStatus, @NonNull RelativeLayout mainLayout,
      @NonNull MultiAutoCompleteTextViewCF message, @NonNull ImageView poll,
      @NonNull ImageView reaction, @NonNull ImageView removeReaction, @NonNull RelativeLayout send,
      @NonNull ImageView sendArrow, @NonNull ImageView sendBackground,
      @NonNull TextViewCF titleReaction, @NonNull Toolbar toolbar, @NonNull URLPreview urlPreview) {
    this.rootView = rootView;
    this.addPhotoView = addPhotoView;
    this.animAnonymous = animAnonymous;
    this.anonymous = anonymous;
    this.images = images;
    this.layoutAction = layoutAction;
    this.layoutStatus = layoutStatus;
    this.mainLayout = mainLayout;
    this.message = message;
    this.poll = poll;
    this.reaction = reaction;
    this.removeReaction = removeReaction;
    this.send = send;
    this.sendArrow = sendArrow;
    this.sendBackground = sendBackground;
    this.titleReaction = titleReaction;
    this.toolbar = toolbar;
    this.urlPreview = urlPreview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this call so that the binding controls the add, while parent
    // still shapes the root's layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.add_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddStoryBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress. When a lookup fails, the break leaves the labelled
    // block with id still naming that view, and the code after the block turns it into the error.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are missing only the first one in
      // this sequence is reported.
      id = R.id.addPhotoView;
      // findChildViewById searches inside rootView. The cast throws ClassCastException if the view
      // with this id has another type.
      AddPhotoView addPhotoView = (AddPhotoView) ViewBindings.findChildViewById(rootView, R.id.addPhotoView);
      if (addPhotoView == null) {
        break missingId;
      }

      id = R.id.anim_annonimous;
      LinearLayout animAnonymous = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.anim_annonimous);
      if (animAnonymous == null) {
        break missingId;
      }

      id = R.id.anonymous;
      ImageView anonymous = (ImageView) ViewBindings.findChildViewById(rootView, R.id.anonymous);
      if (anonymous == null) {
        break missingId;
      }

      id = R.id.images;
      ImageView images = (ImageView) ViewBindings.findChildViewById(rootView, R.id.images);
      if (images == null) {
        break missingId;
      }

      id = R.id.layout_action;
      LinearLayout layoutAction = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_action);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_status);
      if (layoutStatus == null) {
        break missingId;
      }

      // The root doubles as mainLayout, and this cast can only fail with ClassCastException. It
      // runs after six lookups, so a missing earlier child is reported before a wrong root type.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.message;
      MultiAutoCompleteTextViewCF message =
          (MultiAutoCompleteTextViewCF) ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.poll;
      ImageView poll = (ImageView) ViewBindings.findChildViewById(rootView, R.id.poll);
      if (poll == null) {
        break missingId;
      }

      id = R.id.reaction;
      ImageView reaction = (ImageView) ViewBindings.findChildViewById(rootView, R.id.reaction);
      if (reaction == null) {
        break missingId;
      }

      id = R.id.remove_reaction;
      ImageView removeReaction = (ImageView) ViewBindings.findChildViewById(rootView, R.id.remove_reaction);
      if (removeReaction == null) {
        break missingId;
      }

      id = R.id.send;
      RelativeLayout send = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.send);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_arrow;
      ImageView sendArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.send_arrow);
      if (sendArrow == null) {
        break missingId;
      }

      id = R.id.send_background;
      ImageView sendBackground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.send_background);
      if (sendBackground == null) {
        break missingId;
      }

      id = R.id.title_reaction;
      TextViewCF titleReaction = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.title_reaction);
      if (titleReaction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup, so a failure here means every earlier view was found.
      id = R.id.urlPreview;
      URLPreview urlPreview = (URLPreview) ViewBindings.findChildViewById(rootView, R.id.urlPreview);
      if (urlPreview == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private field.
      return new AddStoryBinding((RelativeLayout) rootView, addPhotoView, animAnonymous, anonymous,
          images, layoutAction, layoutStatus, mainLayout, message, poll, reaction, removeReaction,
          send, sendArrow, sendBackground, titleReaction, toolbar, urlPreview);
    }
    // getResourceName gives the package:type/entry form, so the message names the layout id, for
    // example ending in id/send when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
