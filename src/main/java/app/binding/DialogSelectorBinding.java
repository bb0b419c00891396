/*
 * Binds the selector dialog layout: a LinearLayout root containing a title, a GridLayout and a
 * LinearLayout. Both inflate overloads end in bind, which looks up listadoHorizontal,
 * listadoVertical and title in that order. Only a root that contains all three yields a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class DialogSelectorBinding {
  private final LinearLayout rootView;

  /**
   * Declared as the android.widget GridLayout, so the view with this id must be that class; a
   * different grid type fails the cast.
   */
  public final GridLayout listadoHorizontal;

  public final LinearLayout listadoVertical;

  public final TextViewCF title;

  private DialogSelectorBinding(LinearLayout rootView,
      GridLayout listadoHorizontal, LinearLayout listadoVertical,
      TextViewCF title) {
    this.rootView = rootView;
    this.listadoHorizontal = listadoHorizontal;
    this.listadoVertical = listadoVertical;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must also be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSelectorBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.listadoHorizontal;
      GridLayout listadoHorizontal = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (listadoHorizontal == null) {
        break missingId;
      }

      id = R.id.listadoVertical;
      LinearLayout listadoVertical = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listadoVertical == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSelectorBinding((LinearLayout) rootView, listadoHorizontal, listadoVertical,
          title);
    }
    // For example, if listadoHorizontal exists but listadoVertical does not, id still equals
    // R.id.listadoVertical here, so that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
