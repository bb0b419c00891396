/*
 * Binds activity_working_hours_detail: a LinearLayout root holding a toolbar and an included
 * content section wrapped by WorkingHoursDetailViewBinding. bind finds and binds the content
 * first, then the toolbar. The nested binding is therefore built even when the toolbar later
 * proves missing and the whole call throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import app.binding.WorkingHoursDetailViewBinding;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_working_hours_detail.
 */
public final class ActivityWorkingHoursDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the subtree found under the id content.
   */
  @NonNull
  public final WorkingHoursDetailViewBinding content;

  @NonNull
  public final Toolbar toolbar;

  private ActivityWorkingHoursDetailBinding(@NonNull LinearLayout rootView, @NonNull WorkingHoursDetailViewBinding content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkingHoursDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkingHoursDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself for bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_working_hours_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkingHoursDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // Only the presence of the included root is checked here. Its own children are resolved by
      // the nested bind.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // Runs before the toolbar lookup, so any work or failure inside the nested bind comes first.
      WorkingHoursDetailViewBinding content = WorkingHoursDetailViewBinding.bind(contentView);

      id = R.id.toolbar;
      // id is reassigned before this lookup, so a missing toolbar is reported by its own name even
      // though content already passed.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWorkingHoursDetailBinding((LinearLayout) rootView, content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
