/*
 * Gives typed access to the fragment_maintenance layout: an image logo and a maintenance text
 * under a RelativeLayout root. inflate inflates the layout without attaching it, adds it to parent
 * when asked, and hands the root to bind. bind resolves both children or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentMaintenanceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textMaintenance;

  private FragmentMaintenanceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageLogo, @NonNull TextView textMaintenance) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.textMaintenance = textMaintenance;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are missing, image_logo is the one reported because it is looked up
      // first.
      id = R.id.image_logo;
      ImageView imageLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_logo);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_maintenance;
      TextView textMaintenance = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_maintenance);
      if (textMaintenance == null) {
        break missingId;
      }

      return new FragmentMaintenanceBinding((RelativeLayout) rootView, imageLogo, textMaintenance);
    }
    // Builds the message from the resource name, for example one ending in id/text_maintenance
    // when only the logo was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
