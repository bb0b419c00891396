/*
 * Gives typed access to the views of layout R.layout.legal: two check boxes, their separators, a
 * scrolling document area, a toolbar and a custom continue button. inflate creates the tree, and
 * bind resolves eight required views by id. bind stops at the first view that is absent and throws
 * with its resource name. Every field is final and assigned only in the private constructor, so a
 * binding can only come from bind and points at one tree for its life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for legal.
 */
public final class LegalBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentContainer;

  @NonNull
  public final CheckBox acceptCheck;

  @NonNull
  public final CheckBox rejectCheck;

  /**
   * Typed as a custom button class from another package; the cast in bind fails if the layout
   * holds a different view type under this id.
   */
  @NonNull
  public final com.valtevel.brasarex.customviews.button_happy.ButtonView continueButton;

  /**
   * Held as a plain View since bind does not cast it, so any view type with this id is accepted.
   */
  @NonNull
  public final View acceptSeparator;

  /**
   * Like acceptSeparator, this is uncast, so any View subclass fits.
   */
  @NonNull
  public final View rejectSeparator;

  @NonNull
  public final ScrollView legalScroll;

  @NonNull
  public final Toolbar toolbar;

  private LegalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout documentContainer, @NonNull CheckBox acceptCheck, @NonNull CheckBox rejectCheck, @NonNull com.valtevel.brasarex.customviews.button_happy.ButtonView continueButton, @NonNull View acceptSeparator, @NonNull View rejectSeparator, @NonNull ScrollView legalScroll, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.documentContainer = documentContainer;
    this.acceptCheck = acceptCheck;
    this.rejectCheck = rejectCheck;
    this.continueButton = continueButton;
    this.acceptSeparator = acceptSeparator;
    this.rejectSeparator = rejectSeparator;
    this.legalScroll = legalScroll;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same rootView field as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null and only informs the inflater's layout
   * params. When it is true, addView is called on parent, so parent must not be null.
   */
  @NonNull
  public static LegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater itself never attaches; the one attach happens
    // below through addView.
    View root = inflater.inflate(R.layout.legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several are missing. The first absent one
   * in the order document_container, accept_check, reject_check and onward ends the block.
   */
  @NonNull
  public static LegalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.document_container;
      LinearLayout documentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (documentContainer == null) {
        break missingId;
      }

      id = R.id.accept_check;
      CheckBox acceptCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (acceptCheck == null) {
        break missingId;
      }

      id = R.id.reject_check;
      CheckBox rejectCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (rejectCheck == null) {
        break missingId;
      }

      id = R.id.continue_button;
      com.valtevel.brasarex.customviews.button_happy.ButtonView continueButton = (com.valtevel.brasarex.customviews.button_happy.ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.accept_separator;
      View acceptSeparator = ViewBindings.findChildViewById(rootView, id);
      if (acceptSeparator == null) {
        break missingId;
      }

      id = R.id.reject_separator;
      View rejectSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rejectSeparator == null) {
        break missingId;
      }

      id = R.id.legal_scroll;
      ScrollView legalScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (legalScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root; a root that is not a LinearLayout gives ClassCastException here even after
      // all children were found.
      return new LegalBinding((LinearLayout) rootView, documentContainer, acceptCheck, rejectCheck, continueButton, acceptSeparator, rejectSeparator, legalScroll, toolbar);
    }
    // If only toolbar is missing, the seven earlier lookups pass and id equals R.id.toolbar. The
    // message then reads the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
