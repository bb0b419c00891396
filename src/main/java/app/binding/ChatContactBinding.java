/*
 * Binds a chat contact row, a LinearLayout holding a contact icon, a name and a phone text, so
 * callers get those three views as final fields. Either inflate path ends in bind, which requires
 * all three ids beneath the root and throws on the first absent one.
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
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for chat_contact.
 */
public final class ChatContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactPhone;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ChatContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactIcon, @NonNull TextView contactName, @NonNull TextView contactPhone) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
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
  public static ChatContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the row root is returned; the optional addView below
    // attaches it to parent.
    View root = inflater.inflate(R.layout.chat_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as icon, then name, then phone, so with name and phone both absent the error
    // reports contact_name.
    missingId: {
      id = R.id.contact_icon;
      ImageView contactIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_phone;
      TextView contactPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a row with another root type throws
      // ClassCastException here.
      return new ChatContactBinding((LinearLayout) rootView, contactIcon, contactName, contactPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
