/*
 * Collects the ten required child views of create_group_detail under a LinearLayout root. These
 * are a toolbar, name and description EditTexts, three ImageViews, a SwitchCF, a TextViewCF, a
 * ButtonView and an AddMemberViewer. inflate builds the view tree and delegates to bind. bind
 * finds each view by id in declaration order and throws NullPointerException with the resource
 * name of the first one missing, so a returned binding has every field set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.SwitchCF;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.add_member.AddMemberViewer;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Typed references to the views of layout create_group_detail that its callers use.
 */
public final class CreateGroupDetailBinding {
  /**
   * Private and returned by getRoot; it is the view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final ImageView editPhotoIcon;

  @NonNull
  public final SwitchCF visibilitySwitch;

  @NonNull
  public final TextViewCF visibilityInfo;

  @NonNull
  public final ButtonView createButton;

  @NonNull
  public final AddMemberViewer coworkersList;

  private CreateGroupDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText nameInput, @NonNull EditText descriptionInput, @NonNull ImageView groupImage, @NonNull ImageView imagePlaceholder, @NonNull ImageView editPhotoIcon, @NonNull SwitchCF visibilitySwitch, @NonNull TextViewCF visibilityInfo, @NonNull ButtonView createButton, @NonNull AddMemberViewer coworkersList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.nameInput = nameInput;
    this.descriptionInput = descriptionInput;
    this.groupImage = groupImage;
    this.imagePlaceholder = imagePlaceholder;
    this.editPhotoIcon = editPhotoIcon;
    this.visibilitySwitch = visibilitySwitch;
    this.visibilityInfo = visibilityInfo;
    this.createButton = createButton;
    this.coworkersList = coworkersList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params to
    // the root without adding it. Adding is left to the branch below, which dereferences parent.
    View root = inflater.inflate(R.layout.create_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupDetailBinding bind(@NonNull View rootView) {
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // naming that view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.description_input;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.group_image;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.image_placeholder;
      ImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.edit_photo_icon;
      ImageView editPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoIcon == null) {
        break missingId;
      }

      id = R.id.visibility_switch;
      // The inferred type means the view with this id must be a SwitchCF or a subclass; otherwise
      // ClassCastException is thrown here rather than the NullPointerException used for missing
      // views.
      SwitchCF visibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySwitch == null) {
        break missingId;
      }

      id = R.id.visibility_info;
      TextViewCF visibilityInfo = ViewBindings.findChildViewById(rootView, id);
      if (visibilityInfo == null) {
        break missingId;
      }

      id = R.id.create_button;
      ButtonView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.coworkers_list;
      AddMemberViewer coworkersList = ViewBindings.findChildViewById(rootView, id);
      if (coworkersList == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CreateGroupDetailBinding((LinearLayout) rootView, toolbar, nameInput, descriptionInput, groupImage, imagePlaceholder, editPhotoIcon, visibilitySwitch, visibilityInfo, createButton, coworkersList);
    }
    // For example, if toolbar through visibility_info resolve but create_button does not, id is
    // R.id.create_button and the message names create_button. coworkers_list is then never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
