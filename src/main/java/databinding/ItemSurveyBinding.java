/*
 * Binds the item_survey layout to one object with a public field for each of its twenty identified
 * views. Both inflate overloads create the tree and lead into bind, which checks the ids one after
 * another in alphabetical order of their names and casts each result to its declared class. The
 * first id that is not found stops the checks and is reported by name in a NullPointerException.
 * The private constructor runs only when all twenty are present, so every field is non-null for
 * the life of the binding.
 */
package databinding;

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
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.TextViewEllipsable;
import com.valtevel.brasarex.customviews.event_view.DateEventSmallView;
import com.valtevel.brasarex.customviews.story.actions.ActionsView;

/**
 * Binding for item_survey.
 */
public final class ItemSurveyBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionsView actionsView;

  @NonNull
  public final LinearLayout answersLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextViewCF commentText;

  @NonNull
  public final TextViewEllipsable contentText;

  @NonNull
  public final TextViewCF dateText;

  @NonNull
  public final DateEventSmallView eventView;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final GroupStory groupStory;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextViewCF subtitleText;

  @NonNull
  public final LinearLayout surveyContainer;

  @NonNull
  public final TextViewEllipsable titleText;

  /**
   * Private, so bind is its only caller and calls it only after all twenty lookups succeed; the
   * fields are stored as given, with no further checks.
   */
  private ItemSurveyBinding(@NonNull LinearLayout rootView, @NonNull ActionsView actionsView, @NonNull LinearLayout answersLayout, @NonNull ImageView avatar, @NonNull TextViewCF commentText, @NonNull TextViewEllipsable contentText, @NonNull TextViewCF dateText, @NonNull DateEventSmallView eventView, @NonNull ImageView favouriteIcon, @NonNull LinearLayout footerLayout, @NonNull GroupStory groupStory, @NonNull RelativeLayout headerLayout, @NonNull ImageView icon, @NonNull RelativeLayout mediaContainer, @NonNull TextViewCF nameText, @NonNull ImageView optionsIcon, @NonNull LinearLayout optionsLayout, @NonNull LinearLayout statusLayout, @NonNull TextViewCF subtitleText, @NonNull LinearLayout surveyContainer, @NonNull TextViewEllipsable titleText) {
    this.rootView = rootView;
    this.actionsView = actionsView;
    this.answersLayout = answersLayout;
    this.avatar = avatar;
    this.commentText = commentText;
    this.contentText = contentText;
    this.dateText = dateText;
    this.eventView = eventView;
    this.favouriteIcon = favouriteIcon;
    this.footerLayout = footerLayout;
    this.groupStory = groupStory;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.mediaContainer = mediaContainer;
    this.nameText = nameText;
    this.optionsIcon = optionsIcon;
    this.optionsLayout = optionsLayout;
    this.statusLayout = statusLayout;
    this.subtitleText = subtitleText;
    this.surveyContainer = surveyContainer;
    this.titleText = titleText;
  }

  /**
   * Returns the same LinearLayout that bind received and cast; every other field is a view found
   * inside it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater does not apply the layout params declared on the
    // root element of item_survey.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches the view itself; addView
    // attaches it only when attachToParent is true, and then a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the code after the labelled block can
    // name the view that caused the break.
    int id;
    missingId: {
      id = R.id.actions_view;
      // A view that carries this id but is of a different class makes the cast throw
      // ClassCastException instead of being reported as missing.
      ActionsView actionsView = (ActionsView) ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      id = R.id.answers_layout;
      LinearLayout answersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (answersLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextViewCF commentText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextViewEllipsable contentText = (TextViewEllipsable) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextViewCF dateText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.event_view;
      DateEventSmallView eventView = (DateEventSmallView) ViewBindings.findChildViewById(rootView, id);
      if (eventView == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.group_story;
      GroupStory groupStory = (GroupStory) ViewBindings.findChildViewById(rootView, id);
      if (groupStory == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The checks run in a fixed order, so when several views are missing only the earliest is
      // named, for example actions_view before icon.
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_container;
      RelativeLayout mediaContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.options_icon;
      ImageView optionsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextViewCF subtitleText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.survey_container;
      LinearLayout surveyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (surveyContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewEllipsable titleText = (TextViewEllipsable) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast of rootView throws
      // ClassCastException if the root of the layout is not a LinearLayout.
      return new ItemSurveyBinding((LinearLayout) rootView, actionsView, answersLayout, avatar, commentText, contentText, dateText, eventView, favouriteIcon, footerLayout, groupStory, headerLayout, icon, mediaContainer, nameText, optionsIcon, optionsLayout, statusLayout, subtitleText, surveyContainer, titleText);
    }
    // Example: with every view present except media_container, the block breaks there and the
    // message reads "Missing required view with ID: " followed by its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
