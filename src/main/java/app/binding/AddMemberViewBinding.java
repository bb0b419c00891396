/*
 * Inflates the add_member_view layout and binds its members container, member-count text and
 * total-assistance text into final fields, failing fast if any of the three cannot be found. The
 * only entry points are the three-argument inflate and bind; inflate ends in bind, which runs the
 * lookups in a fixed order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.viewbinding.ViewBindings;

public final class AddMemberViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMembers;

  @NonNull
  public final TextViewCF countMembers;

  @NonNull
  public final TextView totalAssistance;

  private AddMemberViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutMembers,
      @NonNull TextViewCF countMembers, @NonNull TextView totalAssistance) {
    this.rootView = rootView;
    this.layoutMembers = layoutMembers;
    this.countMembers = countMembers;
    this.totalAssistance = totalAssistance;
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since the root is added with
   * parent.addView after inflation rather than by the inflater.
   */
  @NonNull
  public static AddMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_member_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMemberViewBinding bind(@NonNull View rootView) {
    int id;
    // If layout_members is missing, the labelled break skips the later lookups, and the error
    // reports layout_members rather than every absent id.
    missingId: {
      id = R.id.layout_members;
      LinearLayout layoutMembers = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMembers == null) {
        break missingId;
      }

      id = R.id.tv_count_members;
      TextViewCF countMembers = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (countMembers == null) {
        break missingId;
      }

      id = R.id.tv_total_assistance;
      TextView totalAssistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalAssistance == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new AddMemberViewBinding((LinearLayout) rootView, layoutMembers, countMembers,
          totalAssistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
