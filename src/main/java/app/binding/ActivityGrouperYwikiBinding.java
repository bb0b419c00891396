/*
 * Wraps activity_grouper_ywiki, whose root LinearLayout holds a toolbar and an included content
 * layout. bind finds both ids. It then hands the content view to ContentGrouperYwikiBinding.bind,
 * and stores the result in the content field, so the nested layout's views are reached through a
 * second binding object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout activity_grouper_ywiki.
 */
public final class ActivityGrouperYwikiBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding, not a View. The content layout's own views are reached through it.
   */
  @NonNull
  public final ContentGrouperYwikiBinding content;

  private ActivityGrouperYwikiBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ContentGrouperYwikiBinding content) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrouperYwikiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrouperYwikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grouper_ywiki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrouperYwikiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The included view's presence is checked here, before the nested bind runs, so a missing
      // include is reported by this class with the content id.
      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // Runs only with a non-null contentView. Whatever ContentGrouperYwikiBinding.bind throws
      // passes straight out of this method.
      ContentGrouperYwikiBinding content = ContentGrouperYwikiBinding.bind(contentView);

      return new ActivityGrouperYwikiBinding((LinearLayout) rootView, toolbar, content);
    }
    // Reached only from the toolbar or content checks above; id holds whichever failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
