/*
 * Wraps the banner_content layout, which has twenty-five required children of mixed platform and
 * custom view types under a LinearLayout root. It is built either by inflate, which creates the
 * tree and passes it to bind, or by BannerBinding calling bind on an already inflated child view.
 * bind checks every child in a fixed order and returns a binding only when all are present, so
 * code holding an instance can use any field without null checks.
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
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.RoundedImageView;
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.TextViewEllipsable;
import com.valtevel.brasarex.customviews.event_view.DateEventSmallView;
import com.valtevel.brasarex.customviews.story.actions.ActionsView;

/**
 * Binding for banner_content.
 */
public final class BannerContentBinding {
  /**
   * Root of the tree; bind casts the view it receives, so that view must be the LinearLayout at
   * the top of banner_content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RoundedImageView, not a plain ImageView. R.id.image is also used by balance_item as
   * an ImageView; ids are shared across the project, but each bind searches only under its own
   * root, so the two do not interfere.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextViewCF subtitle;

  @NonNull
  public final TextViewEllipsable textPrimary;

  @NonNull
  public final TextViewEllipsable textSecondary;

  @NonNull
  public final TextViewCF dateText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout body;

  /**
   * Plain View, so the layout may use any view class for divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final GroupStory groupStory;

  @NonNull
  public final DateEventSmallView eventView;

  @NonNull
  public final TextViewCF footer;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final LinearLayout authorRow;

  @NonNull
  public final LinearLayout mediaRow;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout tagsRow;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView flagIcon;

  /**
   * The last lookup in bind, so it is named in the exception only when all twenty-four earlier
   * children were found.
   */
  @NonNull
  public final ActionsView actionsView;

  /**
   * Twenty-five positional arguments with repeated types (six LinearLayout, five ImageView, four
   * TextViewCF, three RelativeLayout, two TextViewEllipsable) mean a misordered argument here or
   * in bind compiles yet binds the wrong view; the order must follow the field list.
   */
  private BannerContentBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView image, @NonNull ImageView icon, @NonNull TextViewCF title, @NonNull RelativeLayout container, @NonNull LinearLayout textLayout, @NonNull ImageView avatar, @NonNull TextViewCF subtitle, @NonNull TextViewEllipsable textPrimary, @NonNull TextViewEllipsable textSecondary, @NonNull TextViewCF dateText, @NonNull RelativeLayout header, @NonNull LinearLayout body, @NonNull View divider, @NonNull RelativeLayout mediaContainer, @NonNull GroupStory groupStory, @NonNull DateEventSmallView eventView, @NonNull TextViewCF footer, @NonNull LinearLayout actionsRow, @NonNull LinearLayout authorRow, @NonNull LinearLayout mediaRow, @NonNull ImageView moreIcon, @NonNull LinearLayout tagsRow, @NonNull ImageView badge, @NonNull ImageView flagIcon, @NonNull ActionsView actionsView) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
    this.title = title;
    this.container = container;
    this.textLayout = textLayout;
    this.avatar = avatar;
    this.subtitle = subtitle;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.dateText = dateText;
    this.header = header;
    this.body = body;
    this.divider = divider;
    this.mediaContainer = mediaContainer;
    this.groupStory = groupStory;
    this.eventView = eventView;
    this.footer = footer;
    this.actionsRow = actionsRow;
    this.authorRow = authorRow;
    this.mediaRow = mediaRow;
    this.moreIcon = moreIcon;
    this.tagsRow = tagsRow;
    this.badge = badge;
    this.flagIcon = flagIcon;
    this.actionsView = actionsView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BannerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is not attached and its layout_ attributes are not
    // turned into LayoutParams, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_content, parent, false);
    // addView keeps whatever LayoutParams the inflater built from parent; attachToParent true
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerContentBinding bind(@NonNull View rootView) {
    // Runs twenty-five lookups in the order written, and the first null breaks out with id
    // pointing at that child. Example: if both footer and badge are missing, footer comes first,
    // so the break happens there and badge is never looked up; the message names footer.
    int id;
    missingId: {
      id = R.id.image;
      // Each cast throws ClassCastException if the found view has another type, which is a
      // different failure from the missing-view NullPointerException below.
      RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewCF subtitle = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_primary;
      TextViewEllipsable textPrimary = (TextViewEllipsable) ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextViewEllipsable textSecondary = (TextViewEllipsable) ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextViewCF dateText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.media_container;
      RelativeLayout mediaContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.group_story;
      // GroupStory, DateEventSmallView and ActionsView are concrete classes in these casts, so a
      // layout element of another class with these ids fails here.
      GroupStory groupStory = (GroupStory) ViewBindings.findChildViewById(rootView, id);
      if (groupStory == null) {
        break missingId;
      }

      id = R.id.event_view;
      DateEventSmallView eventView = (DateEventSmallView) ViewBindings.findChildViewById(rootView, id);
      if (eventView == null) {
        break missingId;
      }

      id = R.id.footer;
      TextViewCF footer = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.actions_row;
      LinearLayout actionsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = R.id.author_row;
      LinearLayout authorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (authorRow == null) {
        break missingId;
      }

      id = R.id.media_row;
      LinearLayout mediaRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaRow == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.tags_row;
      LinearLayout tagsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsRow == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.flag_icon;
      ImageView flagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.actions_view;
      ActionsView actionsView = (ActionsView) ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. rootView is the view passed in, not a found
      // child, which is why the root itself needs no lookup.
      return new BannerContentBinding((LinearLayout) rootView, image, icon, title, container, textLayout, avatar, subtitle, textPrimary, textSecondary, dateText, header, body, divider, mediaContainer, groupStory, eventView, footer, actionsRow, authorRow, mediaRow, moreIcon, tagsRow, badge, flagIcon, actionsView);
    }
    // getResourceName gives package:type/entry, so the message ends in id/ plus the missing
    // child's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
