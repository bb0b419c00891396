/*
 * Binds the option_wall_detail layout, rooted at a LinearLayout, into a holder of its required
 * child views, several of them custom view types. inflate builds the tree and optionally adds it
 * to a parent before bind resolves each child by ID in a fixed order. bind aborts with an
 * exception naming the first missing ID. The root is exposed twice, privately as rootView through
 * getRoot and publicly as the rootLayout field, and both point at the same object.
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
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.story.actions.ActionsView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Clase que enlaza las vistas del layout {@code option_wall_detail}.
 */
public final class OptionWallDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ActionsView, GroupStory, TextViewCF and CircleImageView are not Android framework classes.
   * bind casts the found views to them, so the layout must declare matching classes under these
   * IDs.
   */
  @NonNull
  public final ActionsView actionsView;

  @NonNull
  public final TextViewCF body;

  @NonNull
  public final TextView confirmRead;

  @NonNull
  public final LinearLayout containerAdditionalInfo;

  @NonNull
  public final LinearLayout containerBelowBody;

  @NonNull
  public final TextViewCF date;

  @NonNull
  public final RelativeLayout detailHeaderLayout;

  @NonNull
  public final TextViewCF editDate;

  @NonNull
  public final LinearLayout eventDateLocation;

  @NonNull
  public final GroupStory groupStory;

  @NonNull
  public final RelativeLayout imagesLayout;

  /**
   * Not a child lookup: bind fills this with the root view cast to LinearLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout reactionsLayout;

  @NonNull
  public final TextViewCF statusEvent;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final ImageView userAvailability;

  @NonNull
  public final LinearLayout userDataLayout;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextViewCF userName;

  /**
   * Receives rootView and rootLayout as separate parameters, although bind passes the same view
   * for both.
   */
  private OptionWallDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionsView actionsView, @NonNull TextViewCF body, @NonNull TextView confirmRead,
      @NonNull LinearLayout containerAdditionalInfo, @NonNull LinearLayout containerBelowBody,
      @NonNull TextViewCF date, @NonNull RelativeLayout detailHeaderLayout,
      @NonNull TextViewCF editDate, @NonNull LinearLayout eventDateLocation,
      @NonNull GroupStory groupStory, @NonNull RelativeLayout imagesLayout,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout reactionsLayout,
      @NonNull TextViewCF statusEvent, @NonNull ImageView statusImage, @NonNull TextViewCF title,
      @NonNull ImageView userAvailability, @NonNull LinearLayout userDataLayout,
      @NonNull CircleImageView userImage, @NonNull TextViewCF userName) {
    this.rootView = rootView;
    this.actionsView = actionsView;
    this.body = body;
    this.confirmRead = confirmRead;
    this.containerAdditionalInfo = containerAdditionalInfo;
    this.containerBelowBody = containerBelowBody;
    this.date = date;
    this.detailHeaderLayout = detailHeaderLayout;
    this.editDate = editDate;
    this.eventDateLocation = eventDateLocation;
    this.groupStory = groupStory;
    this.imagesLayout = imagesLayout;
    this.rootLayout = rootLayout;
    this.reactionsLayout = reactionsLayout;
    this.statusEvent = statusEvent;
    this.statusImage = statusImage;
    this.title = title;
    this.userAvailability = userAvailability;
    this.userDataLayout = userDataLayout;
    this.userImage = userImage;
    this.userName = userName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionWallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the inflated LinearLayout. With attach true the
    // inflater would return parent, and the cast in bind would target the container.
    View root = inflater.inflate(R.layout.option_wall_detail, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionWallDetailBinding bind(@NonNull View rootView) {
    // Busca cada vista obligatoria; si falta alguna, sale del bloque y lanza con el nombre de su ID.
    int id;
    missingId: {
      // The first null lookup in this sequence decides the reported ID. For example, with body and
      // userName both absent, the message names body.
      id = R.id.actions_view;
      ActionsView actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      id = R.id.body;
      TextViewCF body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.confirm_read;
      TextView confirmRead = ViewBindings.findChildViewById(rootView, id);
      if (confirmRead == null) {
        break missingId;
      }

      id = R.id.container_additional_info;
      LinearLayout containerAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.container_below_body;
      LinearLayout containerBelowBody = ViewBindings.findChildViewById(rootView, id);
      if (containerBelowBody == null) {
        break missingId;
      }

      id = R.id.date;
      TextViewCF date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // IDs here mix snake_case and camelCase, such as detailHeaderLayout next to
      // event_date_location. Each must match the layout's ID exactly, since R.id fields are
      // generated from those names.
      id = R.id.detailHeaderLayout;
      RelativeLayout detailHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderLayout == null) {
        break missingId;
      }

      id = R.id.editDate;
      TextViewCF editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.event_date_location;
      LinearLayout eventDateLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventDateLocation == null) {
        break missingId;
      }

      id = R.id.group_story;
      GroupStory groupStory = ViewBindings.findChildViewById(rootView, id);
      if (groupStory == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      RelativeLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      // rootLayout is taken from rootView directly rather than searched for, so it never breaks to
      // missingId. This cast and the one in the return both require a LinearLayout root.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // findChildViewById searches the children of rootView, not rootView itself, so the root is
      // assigned directly above.
      id = R.id.reactionsLayout;
      RelativeLayout reactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionsLayout == null) {
        break missingId;
      }

      id = R.id.status_event;
      TextViewCF statusEvent = ViewBindings.findChildViewById(rootView, id);
      if (statusEvent == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_availability;
      ImageView userAvailability = ViewBindings.findChildViewById(rootView, id);
      if (userAvailability == null) {
        break missingId;
      }

      id = R.id.userDataLayout;
      LinearLayout userDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataLayout == null) {
        break missingId;
      }

      id = R.id.userImage;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextViewCF userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Arguments follow field order, with rootLayout between imagesLayout and reactionsLayout.
      // Many share TextViewCF or LinearLayout, so a swap here would still compile.
      return new OptionWallDetailBinding((LinearLayout) rootView, actionsView, body, confirmRead,
          containerAdditionalInfo, containerBelowBody, date, detailHeaderLayout, editDate,
          eventDateLocation, groupStory, imagesLayout, rootLayout, reactionsLayout, statusEvent,
          statusImage, title, userAvailability, userDataLayout, userImage, userName);
    }
    // id holds the failed lookup's ID, for example user_availability when that view is the first
    // one missing. getResourceName formats it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
