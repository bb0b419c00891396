/*
 * Holds the six required views of invitation_coworker under a LinearLayout root: a ButtonView, an
 * AddMemberViewer, a RecyclerView, a ClearableEditText, a TextViewCF and a toolbar. Callers either
 * inflate through inflate, which delegates to bind, or pass an inflated root to bind themselves.
 * bind checks the ids from action_button to toolbar and throws NullPointerException for the first
 * missing one, so a returned binding never has a null field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.add_member.AddMemberViewer;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for invitation_coworker.
 */
public final class InvitationCoworkerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final AddMemberViewer coworkerPicker;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ClearableEditText searchEditText;

  @NonNull
  public final TextViewCF searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes the root already cast to LinearLayout.
   */
  private InvitationCoworkerBinding(@NonNull LinearLayout rootView, @NonNull ButtonView actionButton, @NonNull AddMemberViewer coworkerPicker, @NonNull RecyclerView recyclerView, @NonNull ClearableEditText searchEditText, @NonNull TextViewCF searchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.coworkerPicker = coworkerPicker;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationCoworkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationCoworkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root. The addView below attaches
    // it only on request and throws NullPointerException if parent is null then.
    View root = inflater.inflate(R.layout.invitation_coworker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationCoworkerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break from this block leaves the id that failed,
    // which the lines after the block turn into a resource name.
    missingId: {
      id = R.id.action_button;
      // The cast fails with ClassCastException for a view of the wrong class but lets null through
      // to the check below.
      ButtonView actionButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.coworker_picker;
      AddMemberViewer coworkerPicker = (AddMemberViewer) ViewBindings.findChildViewById(rootView, id);
      if (coworkerPicker == null) {
        break missingId;
      }

      // R.id.recycler_view is also looked up by CompareVacationsBinding. The search is limited to
      // this rootView, so only the view inside this layout can match.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      ClearableEditText searchEditText = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_view;
      TextViewCF searchView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six views were found; a non-LinearLayout root throws
      // ClassCastException here.
      return new InvitationCoworkerBinding((LinearLayout) rootView, actionButton, coworkerPicker, recyclerView, searchEditText, searchView, toolbar);
    }
    // For example, if every id up to search_view resolves but toolbar is missing, id is
    // R.id.toolbar and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
