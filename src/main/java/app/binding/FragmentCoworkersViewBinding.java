/*
 * Binds the fragment_coworkers layout, whose RelativeLayout root holds an add button, a floating
 * action button, an empty-state text, a reveal menu, a recycler view, a clearable search field and
 * an image view. inflate creates the layout and passes it to bind, which looks up the seven child
 * views in a fixed order and stops at the first one that is absent. The root is stored twice, as
 * the private rootView and the public root, both referring to the one view passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

import androidx.viewbinding.ViewBindings;

public final class FragmentCoworkersViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonView buttonAdd;

  @NonNull
  public final FloatingActionButton coworkersOptions;

  @NonNull
  public final TextViewCF empty;

  @NonNull
  public final FABRevealMenu fabMenu;

  @NonNull
  public final RecyclerView recView;

  @NonNull
  public final ClearableEditText searchCoworker;

  @NonNull
  public final ImageView showComparative;

  /**
   * Same object as rootView; it comes from the cast in bind rather than a lookup, so it never
   * triggers the missing-view error.
   */
  @NonNull
  public final RelativeLayout root;

  private FragmentCoworkersViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView buttonAdd, @NonNull FloatingActionButton coworkersOptions,
      @NonNull TextViewCF empty, @NonNull FABRevealMenu fabMenu, @NonNull RecyclerView recView,
      @NonNull ClearableEditText searchCoworker, @NonNull ImageView showComparative,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.coworkersOptions = coworkersOptions;
    this.empty = empty;
    this.fabMenu = fabMenu;
    this.recView = recView;
    this.searchCoworker = searchCoworker;
    this.showComparative = showComparative;
    this.root = root;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * it.
   */
  @NonNull
  public static FragmentCoworkersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coworkers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoworkersViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both button_add and empty absent, the
      // message names button_add.
      id = R.id.button_add;
      ButtonView buttonAdd = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.coworkersOptions;
      FloatingActionButton coworkersOptions =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (coworkersOptions == null) {
        break missingId;
      }

      id = R.id.empty;
      TextViewCF empty = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fabMenu;
      FABRevealMenu fabMenu = (FABRevealMenu) ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.recView;
      RecyclerView recView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recView == null) {
        break missingId;
      }

      id = R.id.searchCoworker;
      ClearableEditText searchCoworker =
          (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchCoworker == null) {
        break missingId;
      }

      id = R.id.show_comparative;
      ImageView showComparative = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showComparative == null) {
        break missingId;
      }

      // The root needs no lookup: it is the view passed in, cast to RelativeLayout, and a root of
      // another type fails here with ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      return new FragmentCoworkersViewBinding((RelativeLayout) rootView, buttonAdd,
          coworkersOptions, empty, fabMenu, recView, searchCoworker, showComparative, root);
    }
    // Only reached through a break, so id is the one assigned just before the failed lookup, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
