/*
 * Binds the item_skill layout: a LinearLayout root with skill name and validations TextViewCF
 * labels, an action ImageView and a percentage LinearLayout. inflate creates the tree and
 * delegates to bind, which checks the four ids in order and throws on the first absent one. The
 * same ids and types appear in ItemCompetenceBinding, yet each class inflates and casts only its
 * own layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for item_skill.
 */
public final class ItemSkillBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF skillName;

  @NonNull
  public final TextViewCF skillValidations;

  @NonNull
  public final ImageView actionSkill;

  @NonNull
  public final LinearLayout percentageContainer;

  private ItemSkillBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF skillName, @NonNull TextViewCF skillValidations, @NonNull ImageView actionSkill, @NonNull LinearLayout percentageContainer) {
    this.rootView = rootView;
    this.skillName = skillName;
    this.skillValidations = skillValidations;
    this.actionSkill = actionSkill;
    this.percentageContainer = percentageContainer;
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
  public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for its layout params and left detached. addView below
    // attaches it when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkillBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return to the throw with id still set. For
    // example, a missing action_skill stops the lookups before percentage_container is ever
    // searched.
    missingId: {
      id = R.id.skill_name;
      TextViewCF skillName = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (skillName == null) {
        break missingId;
      }

      id = R.id.skill_validations;
      TextViewCF skillValidations = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (skillValidations == null) {
        break missingId;
      }

      id = R.id.action_skill;
      ImageView actionSkill = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionSkill == null) {
        break missingId;
      }

      id = R.id.percentage_container;
      LinearLayout percentageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (percentageContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root cast fails with ClassCastException
      // if the view given to bind is not a LinearLayout.
      return new ItemSkillBinding((LinearLayout) rootView, skillName, skillValidations, actionSkill, percentageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
