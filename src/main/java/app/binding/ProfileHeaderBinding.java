/*
 * Gathers sixteen views of the profile_header layout into final fields beside its LinearLayout
 * root. They include images, texts, plain View fields, a LinearLayout, an InfoList and a
 * FollowProfileView. Callers either inflate the layout, which passes the result to bind, or call
 * bind on an existing root. bind searches for each id in a fixed order and creates the instance
 * only if every lookup succeeds; the first missing view stops the search and is named in a
 * NullPointerException. Where bind casts, a view of another class under an id fails with a
 * ClassCastException instead.
 */
package app.binding;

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
import com.valtevel.brasarex.customviews.FollowProfileView;
import infolist.InfoList;

/**
 * Binding for profile_header.
 */
public final class ProfileHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Plain View with no cast in bind, so any view class under deactivated_layout is accepted.
   */
  @NonNull
  public final View deactivatedLayout;

  @NonNull
  public final TextView deactivatedText;

  @NonNull
  public final TextView skillsLabel;

  @NonNull
  public final View editButton;

  @NonNull
  public final View nameBackground;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View nameEditIcon;

  @NonNull
  public final View nameContainer;

  @NonNull
  public final ImageView availabilityIcon;

  @NonNull
  public final LinearLayout cardsContainer;

  /**
   * bind casts this to InfoList, so the view under user_info_list must be of that class or a
   * subclass.
   */
  @NonNull
  public final InfoList userInfoList;

  /**
   * The same rule as userInfoList applies: bind casts this to FollowProfileView.
   */
  @NonNull
  public final FollowProfileView followButton;

  @NonNull
  public final View avatarEditButton;

  @NonNull
  public final View shareButton;

  /**
   * Private; bind calls it only after all sixteen lookups succeed.
   */
  private ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull ImageView avatarImage, @NonNull View deactivatedLayout, @NonNull TextView deactivatedText, @NonNull TextView skillsLabel, @NonNull View editButton, @NonNull View nameBackground, @NonNull TextView nameText, @NonNull View nameEditIcon, @NonNull View nameContainer, @NonNull ImageView availabilityIcon, @NonNull LinearLayout cardsContainer, @NonNull InfoList userInfoList, @NonNull FollowProfileView followButton, @NonNull View avatarEditButton, @NonNull View shareButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.deactivatedLayout = deactivatedLayout;
    this.deactivatedText = deactivatedText;
    this.skillsLabel = skillsLabel;
    this.editButton = editButton;
    this.nameBackground = nameBackground;
    this.nameText = nameText;
    this.nameEditIcon = nameEditIcon;
    this.nameContainer = nameContainer;
    this.availabilityIcon = availabilityIcon;
    this.cardsContainer = cardsContainer;
    this.userInfoList = userInfoList;
    this.followButton = followButton;
    this.avatarEditButton = avatarEditButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * No parent is given, so the root has no container layout params and stays detached.
   */
  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the root bind needs. Parent still
    // supplies layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the message after the block names the one that failed.
    int id;
    // The lookup order matters for reporting: if cover_image and share_button are both absent,
    // only cover_image is named, because the first break ends the search.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.deactivated_layout;
      View deactivatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (deactivatedLayout == null) {
        break missingId;
      }

      id = R.id.deactivated_text;
      TextView deactivatedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deactivatedText == null) {
        break missingId;
      }

      id = R.id.skills_label;
      TextView skillsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skillsLabel == null) {
        break missingId;
      }

      id = R.id.edit_button;
      View editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.name_background;
      View nameBackground = ViewBindings.findChildViewById(rootView, id);
      if (nameBackground == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.name_edit_icon;
      View nameEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameEditIcon == null) {
        break missingId;
      }

      id = R.id.name_container;
      View nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.availability_icon;
      ImageView availabilityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityIcon == null) {
        break missingId;
      }

      id = R.id.cards_container;
      LinearLayout cardsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.user_info_list;
      InfoList userInfoList = (InfoList) ViewBindings.findChildViewById(rootView, id);
      if (userInfoList == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowProfileView followButton = (FollowProfileView) ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.avatar_edit_button;
      View avatarEditButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarEditButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      View shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top view is not a LinearLayout.
      return new ProfileHeaderBinding((LinearLayout) rootView, coverImage, avatarImage, deactivatedLayout, deactivatedText, skillsLabel, editButton, nameBackground, nameText, nameEditIcon, nameContainer, availabilityIcon, cardsContainer, userInfoList, followButton, avatarEditButton, shareButton);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
