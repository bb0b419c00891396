/*
 * Gives typed access to the change_log_item layout: a LinearLayout root, three TextViews for user
 * name, date and description, and three views typed only as View. inflate builds the tree and
 * passes it to bind, which looks up six children and builds an instance only when all exist. The
 * itemLayout field is not looked up; it holds the root itself.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for change_log_item.
 */
public final class ChangeLogItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, since bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Typed as plain View, so any view class under options_view is accepted; the same holds for the
   * footer and detail fields.
   */
  @NonNull
  public final View optionsView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View detailView;

  private ChangeLogItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout, @NonNull TextView userNameText, @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull View optionsView, @NonNull View footerView, @NonNull View detailView) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.userNameText = userNameText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.optionsView = optionsView;
    this.footerView = footerView;
    this.detailView = detailView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot and itemLayout.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ChangeLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLogItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is user_name_text, date_text, description_text, options_view, footer_view,
    // detail_view. id holds the current identifier, so a break reports the first one absent.
    missingId: {
      id = R.id.user_name_text;
      TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.options_view;
      // There is no cast here, so this lookup can only fail by returning null, never by a wrong
      // class.
      View optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.detail_view;
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout twice, once for the private root and once for itemLayout.
      // A root of any other type throws ClassCastException.
      return new ChangeLogItemBinding((LinearLayout) rootView, (LinearLayout) rootView, userNameText, dateText, descriptionText, optionsView, footerView, detailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
