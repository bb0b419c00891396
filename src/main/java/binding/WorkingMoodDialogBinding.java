/*
 * Holds typed references to the seven named children of an inflated working_mood_dialog tree so
 * calling code can reach them as fields. inflate with only an inflater creates a detached tree,
 * and the three-argument form can also add it to a parent. Both end in bind, which resolves every
 * child before building the instance. A missing child stops construction with a
 * NullPointerException naming its ID, so any instance that exists has all fields non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for working_mood_dialog.
 */
public final class WorkingMoodDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final LinearLayout moodCard;

  /**
   * The only RelativeLayout among the children. bind casts to it, so changing the element type in
   * the layout means changing this field and that cast together.
   */
  @NonNull
  public final RelativeLayout moodContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView weekText;

  private WorkingMoodDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView, @NonNull TextView hourText, @NonNull LinearLayout moodCard, @NonNull RelativeLayout moodContainer, @NonNull TextView titleText, @NonNull TextView todayText, @NonNull TextView weekText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.hourText = hourText;
    this.moodCard = moodCard;
    this.moodContainer = moodContainer;
    this.titleText = titleText;
    this.todayText = todayText;
    this.weekText = weekText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkingMoodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the returned root has no parent and the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkingMoodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters here. Attaching happens through addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.working_mood_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkingMoodDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID in id first, so a break out of missingId leaves the failing ID
    // there for the error message below.
    int id;
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.mood_card;
      LinearLayout moodCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (moodCard == null) {
        break missingId;
      }

      id = R.id.mood_container;
      RelativeLayout moodContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (moodContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.today_text;
      TextView todayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.week_text;
      TextView weekText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }

      return new WorkingMoodDialogBinding((LinearLayout) rootView, contentView, hourText, moodCard, moodContainer, titleText, todayText, weekText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
