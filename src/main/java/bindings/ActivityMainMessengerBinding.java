/*
 * Binds activity_main_messenger, whose only named child is a toolbar under a RelativeLayout root.
 * inflate creates the tree and hands it to bind, which looks up the toolbar and either returns the
 * binding or throws a NullPointerException naming the missing toolbar ID.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code activity_main_messenger}: the messenger-only main screen.
 */
public final class ActivityMainMessengerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainMessengerBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMessengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached by passing no parent; use the three-argument form to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMessengerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_messenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityMainMessengerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block still decides between building the binding and
    // falling through to the error path, where id can only be R.id.toolbar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainMessengerBinding((RelativeLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
