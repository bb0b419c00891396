package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#activity_legal_settings}.
 */
public final class LegalSettingsBinding {

    /**
     * The root is reachable only through getRoot. Every child field is final and set once, so a
     * binding always matches the tree it was built from.
     */
    private final ConstraintLayout rootView;

    /**
     * The matched layout resource contains a view with ID "empty_icon".
     */
    public final ImageView emptyIcon;

    /**
     * The matched layout resource contains a view with ID "empty_view".
     */
    public final LinearLayout emptyView;

    /**
     * The matched layout resource contains a view with ID "list".
     */
    public final ExpandableListView list;

    /**
     * The matched layout resource contains a view with ID "text_view_empty".
     */
    public final TextViewCF textViewEmpty;

    /**
     * The matched layout resource contains a view with ID "toolbar".
     */
    public final Toolbar toolbar;

    private LegalSettingsBinding(ConstraintLayout rootView, ImageView emptyIcon,
            LinearLayout emptyView, ExpandableListView list, TextViewCF textViewEmpty,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyIcon = emptyIcon;
        this.emptyView = emptyView;
        this.list = list;
        this.textViewEmpty = textViewEmpty;
        this.toolbar = toolbar;
    }

    /**
     * Returns the {@link ConstraintLayout} root view.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds views from a layout XML file.
     */
    @NonNull
    public static LegalSettingsBinding bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup. When a break reaches the throw, the message
        // names the first view found missing, in the order below.
        int id;
        missingId: {
            id = R.id.empty_icon;
            ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) { break missingId; }

            id = R.id.empty_view;
            LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) { break missingId; }

            id = R.id.list;
            ExpandableListView list = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) { break missingId; }

            id = R.id.text_view_empty;
            TextViewCF textViewEmpty = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
            if (textViewEmpty == null) { break missingId; }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            // The root cast runs only after all five children are found. A missing child is
            // therefore reported before a root that is not a ConstraintLayout raises
            // ClassCastException.
            return new LegalSettingsBinding((ConstraintLayout) rootView, emptyIcon, emptyView, list,
                    textViewEmpty, toolbar);
        }
        // Only a break reaches this point. getResourceName turns the int ID into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates LegalSettingsBinding from its corresponding layout resource.
     */
    @NonNull
    public static LegalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams until the view is
        // attached somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates LegalSettingsBinding from its corresponding layout resource.
     */
    @NonNull
    public static LegalSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which bind needs, while the
        // parent still supplies LayoutParams. With attachToParent true, parent must not be null or
        // addView throws.
        View rootView = inflater.inflate(R.layout.activity_legal_settings, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
