/*
 * Resolves the title and skill input of the add_skill_dialog layout under a LinearLayout root and
 * packs them into an immutable binding. inflate produces the tree and always hands its root to
 * bind. bind can also wrap a tree built elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code add_skill_dialog}: the add-skill dialog: a title over the skill input with suggestions.
 */
public final class AddSkillDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * A MultiAutoCompleteTextView offers suggestions only once an adapter and a tokenizer are set on
   * it, and this binding sets neither.
   */
  @NonNull
  public final MultiAutoCompleteTextView skillInput;

  private AddSkillDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MultiAutoCompleteTextView skillInput) {
    this.rootView = rootView;
    this.title = title;
    this.skillInput = skillInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSkillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSkillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.add_skill_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static AddSkillDialogBinding bind(@NonNull View rootView) {
    int id;
    // title is checked before skill_input, so if both are missing the message names title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.skill_input;
      MultiAutoCompleteTextView skillInput = ViewBindings.findChildViewById(rootView, id);
      if (skillInput == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root has
      // another type.
      return new AddSkillDialogBinding((LinearLayout) rootView, title, skillInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
