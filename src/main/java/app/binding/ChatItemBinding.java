/*
 * Binds one chat message row: a LinearLayout root with a body view, a time view and a TextViewCF
 * holding the message text. Inflation always goes through bind, which finds the three children in
 * order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for chat_item.
 */
public final class ChatItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bodyView and timeView are typed only as View, so bind does no cast on them and any view class
   * works at those ids.
   */
  @NonNull
  public final View bodyView;

  @NonNull
  public final View timeView;

  @NonNull
  public final TextViewCF messageText;

  private ChatItemBinding(@NonNull LinearLayout rootView, @NonNull View bodyView, @NonNull View timeView, @NonNull TextViewCF messageText) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.timeView = timeView;
    this.messageText = messageText;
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
   * With no parent, the inflated root gets no layout params from a container and comes back
   * unattached.
   */
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body_view;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.time_view;
      View timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.message_text;
      // The cast to TextViewCF runs before the null test, so a different view class at
      // message_text fails with ClassCastException rather than the missing-view message.
      TextViewCF messageText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ChatItemBinding((LinearLayout) rootView, bodyView, timeView, messageText);
    }
    // For example, if time_view is absent, id still holds it and the message ends with
    // :id/time_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
