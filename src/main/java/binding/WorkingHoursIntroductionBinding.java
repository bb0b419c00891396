/*
 * Gives typed access to the working_hours_introduction view tree: a toolbar, a title, a ViewPager,
 * a page indicator and a start button. inflate creates the tree, and bind looks up the five views
 * in a fixed order, page_indicator first and view_pager last. It returns a binding only when all
 * are found and throws for the first missing one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ComponentViewPagerPoints;

/**
 * Binding for working_hours_introduction.
 */
public final class WorkingHoursIntroductionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComponentViewPagerPoints pageIndicator;

  /**
   * A framework Button; any subclass used in the layout is accepted by the cast in bind.
   */
  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is the androidx ViewPager, so the layout must use that class or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final ViewPager viewPager;

  private WorkingHoursIntroductionBinding(@NonNull LinearLayout rootView, @NonNull ComponentViewPagerPoints pageIndicator, @NonNull Button startButton, @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.startButton = startButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkingHoursIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkingHoursIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.working_hours_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkingHoursIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_indicator;
      ComponentViewPagerPoints pageIndicator = (ComponentViewPagerPoints) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new WorkingHoursIntroductionBinding((LinearLayout) rootView, pageIndicator, startButton, titleText, toolbar, viewPager);
    }
    // For example, with page_indicator found but start_button missing, id is R.id.start_button and
    // the message ends in id/start_button; the remaining three views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
