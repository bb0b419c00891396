package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * optionContainer is a nested binding, not a view, because option_container is bound through
 * OptionContainerViewBinding.
 */
public final class DayCounterViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptionContainerViewBinding optionContainer;

  @NonNull
  public final ImageView shadow;

  private DayCounterViewBinding(@NonNull LinearLayout rootView,
      @NonNull OptionContainerViewBinding optionContainer, @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
    this.shadow = shadow;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DayCounterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayCounterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.option_container;
      // Fetched as a plain View, since only the nested binding casts it.
      View optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }
      // A failure inside the nested bind surfaces from there, before shadow is ever looked up.
      OptionContainerViewBinding binding_optionContainer = OptionContainerViewBinding.bind(optionContainer);

      id = R.id.shadow;
      ImageView shadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new DayCounterViewBinding((LinearLayout) rootView, binding_optionContainer, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
