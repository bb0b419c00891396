/*
 * Binds the writing_view layout: its LinearLayout root and the status text, a TextViewCF, found by
 * id. inflate creates the tree and hands it to bind, which returns the binding or throws
 * NullPointerException when status_text is absent.
 */
package viewbinding;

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
 * Typed references to the views of layout writing_view that its callers use.
 */
public final class WritingViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF statusText;

  private WritingViewBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF statusText) {
    this.rootView = rootView;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WritingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WritingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; the root is added to it
    // explicitly, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.writing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WritingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_text;
      TextViewCF statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new WritingViewBinding((LinearLayout) rootView, statusText);
    }
    // The missing id is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
