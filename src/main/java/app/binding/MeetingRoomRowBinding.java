/*
 * Maps the row layout R.layout.meeting_room_row to seven typed views: four images and three
 * TextViewCF text views. inflate builds the row, optionally adds it to a parent and passes it to
 * bind. bind resolves each child by id in a fixed order and throws, naming the first absent one.
 * Instances exist only through bind, and their final fields stay tied to that one row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for meeting_room_row.
 */
public final class MeetingRoomRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Declared as TextViewCF, so the layout must use that class under name_text or the cast in bind
   * fails. The same holds for descriptionText and capacityText.
   */
  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final TextViewCF descriptionText;

  @NonNull
  public final TextViewCF capacityText;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView statusImage;

  /**
   * Stores references only and does no checks, relying on bind to pass non-null views.
   */
  private MeetingRoomRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextViewCF nameText, @NonNull TextViewCF descriptionText, @NonNull TextViewCF capacityText, @NonNull ImageView lockImage, @NonNull ImageView avatarImage, @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.capacityText = capacityText;
    this.lockImage = lockImage;
    this.avatarImage = avatarImage;
    this.statusImage = statusImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MeetingRoomRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater for layout params, with attach set to false. The row is
   * added only by the addView below when attachToParent is true, and that needs a non-null parent.
   */
  @NonNull
  public static MeetingRoomRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_room_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is icon_image, name_text, description_text, capacity_text, lock_image,
   * avatar_image, status_image. When several are missing, the first in this order is reported.
   */
  @NonNull
  public static MeetingRoomRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextViewCF descriptionText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.capacity_text;
      TextViewCF capacityText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // Reached only when all seven are non-null; the root cast requires a LinearLayout.
      return new MeetingRoomRowBinding((LinearLayout) rootView, iconImage, nameText, descriptionText, capacityText, lockImage, avatarImage, statusImage);
    }
    // Example: if lock_image is absent, id remains R.id.lock_image and its resource name is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
