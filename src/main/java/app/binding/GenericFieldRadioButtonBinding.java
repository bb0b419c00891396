/*
 * Wraps the generic_field_radio_button layout, a LinearLayout root holding one required
 * RadioGroup, in a holder that bind builds after inflate creates the tree. Only the three-argument
 * inflate exists here, so callers must always say whether to attach to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Clase que enlaza las vistas del layout {@code generic_field_radio_button}.
 */
public final class GenericFieldRadioButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  private GenericFieldRadioButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericFieldRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand below rather than through the inflater's attach flag. Attaching
    // there would return parent, and bind would then cast the container instead of the inflated
    // view.
    View root = inflater.inflate(R.layout.generic_field_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericFieldRadioButtonBinding bind(@NonNull View rootView) {
    // Busca la vista obligatoria; si falta, sale del bloque y lanza con el nombre de su ID.
    int id;
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is handed a view of
      // another class.
      return new GenericFieldRadioButtonBinding((LinearLayout) rootView, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
