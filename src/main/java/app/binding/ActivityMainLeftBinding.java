/*
 * Exposes the views of the activity_main_left layout, whose root is a DrawerLayout: a nested app
 * bar binding, three images, a frame, two linear layouts, a navigation view and a scroll view.
 * inflate builds the tree detached and calls bind, which checks each child id in a fixed order.
 * The view found under app_bar is handed to AppBarBinding.bind, so callers get a nested binding
 * rather than a bare view. drawerLayout needs no lookup because it is the root itself, and the
 * first missing id ends bind with a NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.CustomNavigationView;

public final class ActivityMainLeftBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Nested binding built in bind from the child whose id is app_bar.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final ImageView decorationMenu;

  @NonNull
  public final ImageView decorationSplash;

  /**
   * The same object as rootView and as the value getRoot returns, exposed under a field name of
   * its own.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout miniPlayerContent;

  @NonNull
  public final LinearLayout layoutAppOptions;

  @NonNull
  public final LinearLayout layoutGroups;

  @NonNull
  public final CustomNavigationView navView;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Reached only from bind; the first argument and drawerLayout are always the same DrawerLayout
   * instance.
   */
  private ActivityMainLeftBinding(@NonNull DrawerLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ImageView companyLogo, @NonNull ImageView decorationMenu,
      @NonNull ImageView decorationSplash, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout miniPlayerContent, @NonNull LinearLayout layoutAppOptions,
      @NonNull LinearLayout layoutGroups, @NonNull CustomNavigationView navView,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.companyLogo = companyLogo;
    this.decorationMenu = decorationMenu;
    this.decorationSplash = decorationSplash;
    this.drawerLayout = drawerLayout;
    this.miniPlayerContent = miniPlayerContent;
    this.layoutAppOptions = layoutAppOptions;
    this.layoutGroups = layoutGroups;
    this.navView = navView;
    this.scrollview = scrollview;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller places the returned root, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it afterwards, so
    // bind still receives the layout root. A null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLeftBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so on a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.app_bar;
      // Found as a plain View; AppBarBinding.bind then wraps it before any later lookup runs, so a
      // failure inside that call comes ahead of the checks that follow.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.decoration_menu;
      ImageView decorationMenu = ViewBindings.findChildViewById(rootView, id);
      if (decorationMenu == null) {
        break missingId;
      }

      id = R.id.decoration_splash;
      ImageView decorationSplash = ViewBindings.findChildViewById(rootView, id);
      if (decorationSplash == null) {
        break missingId;
      }

      // No lookup or null check: the root fills this field, and the cast throws ClassCastException
      // if the layout root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The XML id flMiniPlayerContent maps to the field miniPlayerContent, so a search for the
      // field name will not find the id.
      id = R.id.flMiniPlayerContent;
      FrameLayout miniPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerContent == null) {
        break missingId;
      }

      id = R.id.layout_app_options;
      LinearLayout layoutAppOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppOptions == null) {
        break missingId;
      }

      id = R.id.layout_groups;
      LinearLayout layoutGroups = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroups == null) {
        break missingId;
      }

      id = R.id.nav_view;
      CustomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // rootView is cast a second time here; this value and drawerLayout point to the same object.
      return new ActivityMainLeftBinding((DrawerLayout) rootView, binding_appBar, companyLogo,
          decorationMenu, decorationSplash, drawerLayout, miniPlayerContent, layoutAppOptions,
          layoutGroups, navView, scrollview);
    }
    // The message carries the full resource name, which is easier to trace back to the layout than
    // the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
