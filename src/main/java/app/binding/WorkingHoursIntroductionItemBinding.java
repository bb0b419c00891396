/*
 * Wraps the working_hours_introduction_item layout, whose root is a ScrollView, and exposes a card
 * view, an image, a relative layout and a text view. inflate builds the tree detached and passes
 * the root to bind. bind finds the four children by id in order and throws a NullPointerException
 * naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class WorkingHoursIntroductionItemBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView containerCard;

  @NonNull
  public final ImageView imageCard;

  /**
   * Found under the id rl, so the field name does not match the XML id.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textCard;

  /**
   * Private; bind calls it once every child has been found.
   */
  private WorkingHoursIntroductionItemBinding(@NonNull ScrollView rootView,
      @NonNull CardView containerCard, @NonNull ImageView imageCard,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textCard) {
    this.rootView = rootView;
    this.containerCard = containerCard;
    this.imageCard = imageCard;
    this.relativeLayout = relativeLayout;
    this.textCard = textCard;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkingHoursIntroductionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is required and gives the root its LayoutParams; the root is added to it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.working_hours_introduction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkingHoursIntroductionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's id for the error path;
    // container_card is checked first and text_card last.
    missingId: {
      id = R.id.container_card;
      CardView containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text_card;
      TextView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after all four
      // children are found.
      return new WorkingHoursIntroductionItemBinding((ScrollView) rootView, containerCard,
          imageCard, relativeLayout, textCard);
    }
    // Builds the exception text from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
