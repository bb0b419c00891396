package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#activity_settings}.
 */
public final class SettingsBinding {

    private final CoordinatorLayout rootView;

    /**
     * The matched layout resource contains a view with ID "app_bar".
     */
    public final AppBarLayout appBar;

    /**
     * The matched layout resource contains a view with ID "settings_container".
     */
    public final NestedScrollView settingsContainer;

    /**
     * The matched layout resource contains a view with ID "toolbar".
     */
    public final Toolbar toolbar;

    /**
     * The matched layout resource contains a view with ID "toolbar_layout".
     */
    public final CollapsingToolbarLayout toolbarLayout;

    private SettingsBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            NestedScrollView settingsContainer, Toolbar toolbar,
            CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.settingsContainer = settingsContainer;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Returns the {@link CoordinatorLayout} root view.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Binds views from a layout XML file.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // The four lookups run in this order. On the first null, break leaves id naming that view
        // for the exception below.
        int id;
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) { break missingId; }

            id = R.id.settings_container;
            NestedScrollView settingsContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) { break missingId; }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) { break missingId; }

            // rootView must be a CoordinatorLayout. The cast is checked only once every child has
            // been found.
            return new SettingsBinding((CoordinatorLayout) rootView, appBar, settingsContainer,
                    toolbar, toolbarLayout);
        }
        // The message carries the full resource name of the missing ID rather than the bare int.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates SettingsBinding from its corresponding layout resource.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes stay unresolved until the caller attaches
        // the view.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates SettingsBinding from its corresponding layout resource.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root for bind. attachToParent true with a null
        // parent fails at addView.
        View rootView = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
