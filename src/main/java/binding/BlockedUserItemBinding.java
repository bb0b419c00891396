/*
 * Gives typed access to the blocked_user_item layout: a RelativeLayout root with an avatar
 * ImageView, three TextViewCF texts for name, status and detail, and status and action ImageViews.
 * inflate builds the tree and passes it to bind, which resolves the six children in the order they
 * are declared. It constructs an instance only when every one is found. The fields are public and
 * final, so each binding refers to one fixed set of views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code blocked_user_item}: one blocked user.
 */
public final class BlockedUserItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final TextViewCF statusText;

  @NonNull
  public final TextViewCF detailText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView actionIcon;

  private BlockedUserItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar, @NonNull TextViewCF nameText, @NonNull TextViewCF statusText, @NonNull TextViewCF detailText, @NonNull ImageView statusIcon, @NonNull ImageView actionIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.statusText = statusText;
    this.detailText = detailText;
    this.statusIcon = statusIcon;
    this.actionIcon = actionIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. attachToParent true calls addView on the parent, which then must
   * not be null.
   */
  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.blocked_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static BlockedUserItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the six lookups, so after a break it holds the identifier that
    // failed.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      // A view under name_text whose class is not TextViewCF throws ClassCastException here, not
      // the NullPointerException for an absent view.
      TextViewCF nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextViewCF statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextViewCF detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new BlockedUserItemBinding((RelativeLayout) rootView, avatar, nameText, statusText, detailText, statusIcon, actionIcon);
    }
    // getResourceName turns the integer identifier back into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
