/*
 * Binds the company_area_item layout, a LinearLayout root holding a circular image view and a
 * TextViewCF, to typed fields. The inflate overloads create the view tree and delegate to bind,
 * which looks up area_icon and then area_name and throws if either is absent. A built instance
 * therefore always has both.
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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for company_area_item.
 */
public final class CompanyAreaItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CircleImageView comes from the de.hdodenhof library; bind casts to it, so area_icon must be
   * that class or a subclass.
   */
  @NonNull
  public final CircleImageView areaIcon;

  @NonNull
  public final TextViewCF areaName;

  private CompanyAreaItemBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView areaIcon, @NonNull TextViewCF areaName) {
    this.rootView = rootView;
    this.areaIcon = areaIcon;
    this.areaName = areaName;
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
  public static CompanyAreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false gives the root layout params from the
    // parent and still returns the inflated root for bind.
    View root = inflater.inflate(R.layout.company_area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyAreaItemBinding bind(@NonNull View rootView) {
    int id;
    // If both IDs are missing, only area_icon is reported, since it is checked first.
    missingId: {
      id = R.id.area_icon;
      CircleImageView areaIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (areaIcon == null) {
        break missingId;
      }

      id = R.id.area_name;
      TextViewCF areaName = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (areaName == null) {
        break missingId;
      }

      return new CompanyAreaItemBinding((LinearLayout) rootView, areaIcon, areaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
