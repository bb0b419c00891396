/*
 * Binds the item_legal_group layout, all under a LinearLayout root: a title TextView, an arrow
 * ImageView, and a child view that is bound as an ItemLegalChildBinding. bind resolves the title
 * and arrow, then finds the child view and calls ItemLegalChildBinding.bind on it. So a group
 * binding only exists when the nested row's four views were found too.
 */
package binding;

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
 * Binds the views of the layout {@code item_legal_group}: a legal text with its latest response.
 */
public final class ItemLegalGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ItemLegalChildBinding childLayout;

  private ItemLegalGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView arrowIcon, @NonNull ItemLegalChildBinding childLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.arrowIcon = arrowIcon;
    this.childLayout = childLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegalGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_legal_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ItemLegalGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.child_layout;
      // The child is fetched as a plain View because its contents are typed by the nested binding
      // rather than by this class.
      View childLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (childLayoutView == null) {
        break missingId;
      }
      // The nested bind looks up its ids inside this child view only and throws its own
      // NullPointerException. A failure here may therefore name a view of item_legal_child, such
      // as date_text, instead of one of this layout.
      ItemLegalChildBinding childLayout = ItemLegalChildBinding.bind(childLayoutView);

      return new ItemLegalGroupBinding((LinearLayout) rootView, titleText, arrowIcon, childLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
