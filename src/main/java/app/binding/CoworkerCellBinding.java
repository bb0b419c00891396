/*
 * Collects the nine child views of the coworker_cell layout, which are image views, TextViewCF
 * texts and a UserInfoView, behind a LinearLayout root. inflate builds the tree, attaches it to a
 * parent only on request, and hands it to bind. bind resolves each ID in turn and casts it to the
 * declared class. It either returns a fully populated binding or throws an exception that names
 * the first absent ID. The fields are public and final, so callers read the views straight from
 * them.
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
import app.userinfo.UserInfoView;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for coworker_cell.
 */
public final class CoworkerCellBinding {
  /**
   * Kept private; getRoot and getRootView both return it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextViewCF textName;

  @NonNull
  public final TextViewCF textDelegations;

  @NonNull
  public final TextViewCF textFollowsMe;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ImageView imageAdmin;

  @NonNull
  public final ImageView imageAvailability;

  /**
   * Required like every other field, so a layout without text_load_more makes bind throw.
   */
  @NonNull
  public final TextViewCF textLoadMore;

  /**
   * UserInfoView comes from app.userinfo, and the cast in bind requires that class or a subclass
   * under user_info_view.
   */
  @NonNull
  public final UserInfoView userInfoView;

  private CoworkerCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAvatar, @NonNull TextViewCF textName, @NonNull TextViewCF textDelegations, @NonNull TextViewCF textFollowsMe, @NonNull ImageView imageAction, @NonNull ImageView imageAdmin, @NonNull ImageView imageAvailability, @NonNull TextViewCF textLoadMore, @NonNull UserInfoView userInfoView) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.textName = textName;
    this.textDelegations = textDelegations;
    this.textFollowsMe = textFollowsMe;
    this.imageAction = imageAction;
    this.imageAdmin = imageAdmin;
    this.imageAvailability = imageAvailability;
    this.textLoadMore = textLoadMore;
    this.userInfoView = userInfoView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are not derived from a container and the view
   * is not attached.
   */
  @NonNull
  public static CoworkerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoworkerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so this call returns the inflated root rather than the parent; the
    // addView below attaches only when asked.
    View root = inflater.inflate(R.layout.coworker_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoworkerCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each assigns id before searching, so a null result leaves id
    // at the lookup that failed.
    missingId: {
      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextViewCF textName = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_delegations;
      TextViewCF textDelegations = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (textDelegations == null) {
        break missingId;
      }

      id = R.id.text_follows_me;
      TextViewCF textFollowsMe = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (textFollowsMe == null) {
        break missingId;
      }

      id = R.id.image_action;
      ImageView imageAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.image_admin;
      ImageView imageAdmin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAdmin == null) {
        break missingId;
      }

      id = R.id.image_availability;
      ImageView imageAvailability = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvailability == null) {
        break missingId;
      }

      id = R.id.text_load_more;
      TextViewCF textLoadMore = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (textLoadMore == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      UserInfoView userInfoView = (UserInfoView) ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new CoworkerCellBinding((LinearLayout) rootView, imageAvatar, textName, textDelegations, textFollowsMe, imageAction, imageAdmin, imageAvailability, textLoadMore, userInfoView);
    }
    // For example, if image_admin is the first ID not found, the lookups after it are skipped and
    // the message ends in id/image_admin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
