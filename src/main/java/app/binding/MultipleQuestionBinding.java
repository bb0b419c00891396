/*
 * Binds the question_multiple layout: a LinearLayout root holding two TextViews and two option
 * containers. inflate creates the view without letting the inflater attach it and then calls bind.
 * bind requires all four children and throws a NullPointerException naming the first id that isn't
 * found. There is no parameterless inflate, so callers always state the parent and whether to
 * attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class MultipleQuestionBinding {
  private final LinearLayout rootView;

  public final LinearLayout multiOptions;

  public final LinearLayout optionType4;

  public final TextView questionGroup;

  public final TextView questionTitle;

  private MultipleQuestionBinding(LinearLayout rootView, LinearLayout multiOptions,
      LinearLayout optionType4, TextView questionGroup, TextView questionTitle) {
    this.rootView = rootView;
    this.multiOptions = multiOptions;
    this.optionType4 = optionType4;
    this.questionGroup = questionGroup;
    this.questionTitle = questionTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MultipleQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.question_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultipleQuestionBinding bind(View rootView) {
    int id;
    // The labeled block exits with id set to whichever lookup returned null, and the code after
    // the block reports that id.
    missingId: {
      id = R.id.multiOptions;
      LinearLayout multiOptions = ViewBindings.findChildViewById(rootView, id);
      if (multiOptions == null) {
        break missingId;
      }

      id = R.id.optionType4;
      LinearLayout optionType4 = ViewBindings.findChildViewById(rootView, id);
      if (optionType4 == null) {
        break missingId;
      }

      id = R.id.question_group;
      TextView questionGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new MultipleQuestionBinding((LinearLayout) rootView, multiOptions, optionType4,
          questionGroup, questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
