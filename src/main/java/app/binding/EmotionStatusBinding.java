/*
 * Binds an existing view tree with a ConstraintLayout root and exposes three icon and title pairs
 * named happy, normal and sad, plus the root itself as root. No inflate method is present, so
 * callers must pass a tree that is already inflated to bind. bind checks the six children by id in
 * a fixed order and throws a NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class EmotionStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView happyIcon;

  @NonNull
  public final TextView happyTitle;

  /**
   * The same object as rootView, made public; bind fills it by cast rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView normalIcon;

  @NonNull
  public final TextView normalTitle;

  @NonNull
  public final ImageView sadIcon;

  @NonNull
  public final TextView sadTitle;

  /**
   * Private; reached only after bind has found all six children, with the root passed as both
   * rootView and root.
   */
  private EmotionStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView happyIcon,
      @NonNull TextView happyTitle, @NonNull ConstraintLayout root, @NonNull ImageView normalIcon,
      @NonNull TextView normalTitle, @NonNull ImageView sadIcon, @NonNull TextView sadTitle) {
    this.rootView = rootView;
    this.happyIcon = happyIcon;
    this.happyTitle = happyTitle;
    this.root = root;
    this.normalIcon = normalIcon;
    this.normalTitle = normalTitle;
    this.sadIcon = sadIcon;
    this.sadTitle = sadTitle;
  }

  /**
   * rootView must contain children with ids happy_icon, happy_title, normal_icon, normal_title,
   * sad_icon and sad_title, and must itself be a ConstraintLayout.
   */
  @NonNull
  public static EmotionStatusBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before it searches, so the error path after the block reports the view
    // whose lookup returned null.
    missingId: {
      id = R.id.happy_icon;
      ImageView happyIcon = ViewBindings.findChildViewById(rootView, id);
      if (happyIcon == null) {
        break missingId;
      }

      id = R.id.happy_title;
      TextView happyTitle = ViewBindings.findChildViewById(rootView, id);
      if (happyTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws ClassCastException here, between
      // the happy and normal lookups.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.normal_icon;
      ImageView normalIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalIcon == null) {
        break missingId;
      }

      id = R.id.normal_title;
      TextView normalTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalTitle == null) {
        break missingId;
      }

      id = R.id.sad_icon;
      ImageView sadIcon = ViewBindings.findChildViewById(rootView, id);
      if (sadIcon == null) {
        break missingId;
      }

      id = R.id.sad_title;
      TextView sadTitle = ViewBindings.findChildViewById(rootView, id);
      if (sadTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null.
      return new EmotionStatusBinding((ConstraintLayout) rootView, happyIcon, happyTitle, root,
          normalIcon, normalTitle, sadIcon, sadTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
