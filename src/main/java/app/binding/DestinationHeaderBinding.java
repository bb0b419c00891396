/*
 * Gives typed access to the destination_header layout, a LinearLayout root with one TextViewCF
 * title. inflate inflates it, attaches it to parent when asked, and passes the root to bind, which
 * fails if title is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class DestinationHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF title;

  private DestinationHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.destination_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      // A null result jumps past the return to the throw below, with id set to R.id.title.
      TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DestinationHeaderBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
