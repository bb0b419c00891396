/*
 * Wraps the views of R.layout.list_dialog: a title, a RecyclerView list and a close image. inflate
 * builds the tree, then bind resolves the three children by id and throws naming the first one
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for list_dialog.
 */
public final class ListDialogBinding {
  /**
   * Private; exposed through getRoot and getRootView, which return the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView closeButton;

  private ListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView listView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.listView = listView;
    this.closeButton = closeButton;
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
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent needs to be non-null only when attachToParent is true, since addView is then called on
   * it.
   */
  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up title_text, list_view, then close_button. id always holds the last id tried, so after
   * a break it names the missing view.
   */
  @NonNull
  public static ListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Built only when all three lookups are non-null; the root cast needs a LinearLayout.
      return new ListDialogBinding((LinearLayout) rootView, titleText, listView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
