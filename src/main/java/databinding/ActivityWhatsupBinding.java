/*
 * Binds activity_whatsup: a FrameLayout root with a card, a ScrollView, a LinearLayout of items, a
 * FrameLayout close control and a close icon. bind resolves five children in a fixed order and
 * fails as soon as one is absent. Otherwise it returns a binding whose fields are final and never
 * change. inflate always binds the root it just inflated, attaching it to the parent only on
 * request.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code activity_whatsup}: the what's up summary.
 */
public final class ActivityWhatsupBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * Typed as a FrameLayout rather than a Button. The icon is a separate lookup exposed as
   * closeIcon.
   */
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageView closeIcon;

  private ActivityWhatsupBinding(@NonNull FrameLayout rootView, @NonNull CardView contentCard, @NonNull ScrollView scrollView, @NonNull LinearLayout itemsContainer, @NonNull FrameLayout closeButton, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.scrollView = scrollView;
    this.itemsContainer = itemsContainer;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here makes the inflater return the layout root, which is what bind must receive. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_whatsup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityWhatsupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the whole subtree below the root, so views such as items_container resolve
    // directly without going through contentCard or scrollView.
    missingId: {
      id = R.id.content_card;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      // If close_button is the first missing id, for example, id equals R.id.close_button at the
      // break and its resource name ends the exception message.
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens only after all five lookups pass.
      return new ActivityWhatsupBinding((FrameLayout) rootView, contentCard, scrollView, itemsContainer, closeButton, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
