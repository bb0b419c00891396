/*
 * Inflates the story_item layout, or binds an existing root, and finds nine child views by ID.
 * These cover the cover and type images, the date and title texts, the favourite, hidden and state
 * icons, the section container and a type bar. Both inflate overloads funnel into bind. bind
 * resolves the views in alphabetical field order and stops at the first missing one, naming it by
 * resource name. The root must be a LinearLayout.
 */
package databinding;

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

/**
 * Binding for story_item.
 */
public final class StoryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final ImageView hiddenIcon;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Held as a plain View, so any view class under type_bar is accepted.
   */
  @NonNull
  public final View typeBar;

  @NonNull
  public final ImageView typeIcon;

  /**
   * Private, so instances come only from bind after all nine lookups have succeeded.
   */
  private StoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull TextView dateText, @NonNull ImageView favouriteIcon, @NonNull ImageView hiddenIcon, @NonNull LinearLayout sectionContainer, @NonNull ImageView stateIcon, @NonNull TextView titleText, @NonNull View typeBar, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.dateText = dateText;
    this.favouriteIcon = favouriteIcon;
    this.hiddenIcon = hiddenIcon;
    this.sectionContainer = sectionContainer;
    this.stateIcon = stateIcon;
    this.titleText = titleText;
    this.typeBar = typeBar;
    this.typeIcon = typeIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters, since attachToRoot is false. addView below
    // attaches the root only when asked, and a null parent then fails.
    View root = inflater.inflate(R.layout.story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView in turn. A null result ends the labelled block, and the
   * following views are not searched. The failure is reported as a NullPointerException carrying
   * the resource name of that ID.
   */
  @NonNull
  public static StoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it holds the failing ID; for example,
    // with all views found up to state_icon but title_text missing, it holds R.id.title_text.
    missingId: {
      id = R.id.cover_image;
      // The explicit casts mean a view of the wrong class under these IDs throws
      // ClassCastException rather than counting as missing.
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.hidden_icon;
      ImageView hiddenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenIcon == null) {
        break missingId;
      }

      id = R.id.section_container;
      LinearLayout sectionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.type_bar;
      // No cast here, matching the plain View field, so only absence can fail this step.
      View typeBar = ViewBindings.findChildViewById(rootView, id);
      if (typeBar == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout is detected only after
      // every child was found.
      return new StoryItemBinding((LinearLayout) rootView, coverImage, dateText, favouriteIcon, hiddenIcon, sectionContainer, stateIcon, titleText, typeBar, typeIcon);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
