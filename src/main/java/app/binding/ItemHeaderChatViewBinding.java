/*
 * Binds the item_header_chat layout, a LinearLayout root around one date text view, created
 * through inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.viewbinding.ViewBindings;

public final class ItemHeaderChatViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF date;

  private ItemHeaderChatViewBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF date) {
    this.rootView = rootView;
    this.date = date;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching happens through the addView
    // below.
    View root = inflater.inflate(R.layout.item_header_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderChatViewBinding bind(@NonNull View rootView) {
    // With a single view there is no labelled block; a null result throws at once, naming
    // R.id.date through getResourceName.
    TextViewCF date = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.date);
    if (date == null) {
      String missingId = rootView.getResources().getResourceName(R.id.date);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root view is not a LinearLayout.
    return new ItemHeaderChatViewBinding((LinearLayout) rootView, date);
  }
}
