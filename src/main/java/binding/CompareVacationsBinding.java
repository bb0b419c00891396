/*
 * Holds typed references to the twelve required child views of the compare_vacations layout, under
 * a LinearLayout root. These are a toolbar, month and year spinners each with previous and next
 * ImageViews, a filter container, a reset layout, a RecyclerView, a TextView named emptyView and a
 * container layout. inflate inflates the layout, optionally adds it to a parent and passes the
 * root to bind. bind looks up each view and builds an instance only when every one is found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for compare_vacations.
 */
public final class CompareVacationsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ImageView monthNextButton;

  @NonNull
  public final ImageView monthPreviousButton;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView yearNextButton;

  @NonNull
  public final ImageView yearPreviousButton;

  @NonNull
  public final Spinner yearSpinner;

  /**
   * Private, so instances come only from bind, which passes only non-null views. The root is
   * stored but exposed only through getRoot.
   */
  private CompareVacationsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout, @NonNull TextView emptyView, @NonNull LinearLayout filterContainer, @NonNull ImageView monthNextButton, @NonNull ImageView monthPreviousButton, @NonNull Spinner monthSpinner, @NonNull RecyclerView recyclerView, @NonNull LinearLayout resetLayout, @NonNull Toolbar toolbar, @NonNull ImageView yearNextButton, @NonNull ImageView yearPreviousButton, @NonNull Spinner yearSpinner) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.monthNextButton = monthNextButton;
    this.monthPreviousButton = monthPreviousButton;
    this.monthSpinner = monthSpinner;
    this.recyclerView = recyclerView;
    this.resetLayout = resetLayout;
    this.toolbar = toolbar;
    this.yearNextButton = yearNextButton;
    this.yearPreviousButton = yearPreviousButton;
    this.yearSpinner = yearSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareVacationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareVacationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With a parent, the inflater still uses it to build layout
    // params for the root, and the explicit addView below does the attaching. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.compare_vacations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareVacationsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labelled block, id names the view
    // that was not found. The code after the block runs only on that path, because a full match
    // returns from inside the block.
    int id;
    missingId: {
      id = R.id.container_layout;
      // findChildViewById searches beneath rootView. The cast throws ClassCastException if the
      // view with this id is not a LinearLayout, but a null result passes the cast and is caught
      // by the check below.
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.month_next_button;
      ImageView monthNextButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (monthNextButton == null) {
        break missingId;
      }

      id = R.id.month_previous_button;
      ImageView monthPreviousButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (monthPreviousButton == null) {
        break missingId;
      }

      id = R.id.month_spinner;
      Spinner monthSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset_layout;
      LinearLayout resetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.year_next_button;
      ImageView yearNextButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (yearNextButton == null) {
        break missingId;
      }

      id = R.id.year_previous_button;
      ImageView yearPreviousButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (yearPreviousButton == null) {
        break missingId;
      }

      id = R.id.year_spinner;
      Spinner yearSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (yearSpinner == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout. Binding any other view
      // class throws ClassCastException here.
      return new CompareVacationsBinding((LinearLayout) rootView, containerLayout, emptyView, filterContainer, monthNextButton, monthPreviousButton, monthSpinner, recyclerView, resetLayout, toolbar, yearNextButton, yearPreviousButton, yearSpinner);
    }
    // Lookups run in the order above and stop at the first miss, so only one name is reported. For
    // example, if container_layout is found but empty_view is not, id holds R.id.empty_view and
    // the message ends with the full resource name in package:id/empty_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
