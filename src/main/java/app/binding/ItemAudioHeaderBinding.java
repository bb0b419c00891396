package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#item_audio_header}.
 */
public final class ItemAudioHeaderBinding {

    /**
     * All ten children are required, so bind throws before any binding with a null field can
     * exist.
     */
    private final ConstraintLayout rootView;

    /**
     * The matched layout resource contains a view with ID "base_container".
     */
    public final RelativeLayout baseContainer;

    /**
     * The matched layout resource contains a view with ID "go_back".
     */
    public final ImageView goBack;

    /**
     * The matched layout resource contains a view with ID "header_options".
     */
    public final LinearLayout headerOptions;

    /**
     * The matched layout resource contains a view with ID "layout_image".
     */
    public final LinearLayout layoutImage;

    /**
     * The matched layout resource contains a view with ID "layout_subarea".
     */
    public final LinearLayout layoutSubarea;

    /**
     * The matched layout resource contains a view with ID "menuAnchor".
     */
    public final View menuAnchor;

    /**
     * The matched layout resource contains a view with ID "options".
     */
    public final ImageView options;

    /**
     * The matched layout resource contains a view with ID "order".
     */
    public final ImageView order;

    /**
     * The matched layout resource contains a view with ID "subarea_icon".
     */
    public final ImageView subareaIcon;

    /**
     * The matched layout resource contains a view with ID "title".
     */
    public final TextViewCF title;

    private ItemAudioHeaderBinding(ConstraintLayout rootView, RelativeLayout baseContainer,
            ImageView goBack, LinearLayout headerOptions, LinearLayout layoutImage,
            LinearLayout layoutSubarea, View menuAnchor, ImageView options, ImageView order,
            ImageView subareaIcon, TextViewCF title) {
        this.rootView = rootView;
        this.baseContainer = baseContainer;
        this.goBack = goBack;
        this.headerOptions = headerOptions;
        this.layoutImage = layoutImage;
        this.layoutSubarea = layoutSubarea;
        this.menuAnchor = menuAnchor;
        this.options = options;
        this.order = order;
        this.subareaIcon = subareaIcon;
        this.title = title;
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
    public static ItemAudioHeaderBinding bind(@NonNull View rootView) {
        // id tracks each lookup in the order below. Example: if menuAnchor and title are both
        // absent, the message names menuAnchor, the sixth lookup, not title, the tenth.
        int id;
        missingId: {
            id = R.id.base_container;
            RelativeLayout baseContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (baseContainer == null) { break missingId; }

            id = R.id.go_back;
            ImageView goBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (goBack == null) { break missingId; }

            id = R.id.header_options;
            LinearLayout headerOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerOptions == null) { break missingId; }

            id = R.id.layout_image;
            LinearLayout layoutImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutImage == null) { break missingId; }

            id = R.id.layout_subarea;
            LinearLayout layoutSubarea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSubarea == null) { break missingId; }

            id = R.id.menuAnchor;
            // menuAnchor is kept as a plain View with no cast, so any view type under that ID is
            // accepted.
            View menuAnchor = ViewBindings.findChildViewById(rootView, id);
            if (menuAnchor == null) { break missingId; }

            id = R.id.options;
            ImageView options = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (options == null) { break missingId; }

            id = R.id.order;
            ImageView order = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (order == null) { break missingId; }

            id = R.id.subarea_icon;
            ImageView subareaIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (subareaIcon == null) { break missingId; }

            id = R.id.title;
            // title must be a TextViewCF or a subclass. A view of another class under this ID
            // throws ClassCastException.
            TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
            if (title == null) { break missingId; }

            // The root is cast to ConstraintLayout only after all ten lookups succeed.
            return new ItemAudioHeaderBinding((ConstraintLayout) rootView, baseContainer, goBack,
                    headerOptions, layoutImage, layoutSubarea, menuAnchor, options, order, subareaIcon,
                    title);
        }
        // The message gives the resource name of the first missing ID.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates ItemAudioHeaderBinding from its corresponding layout resource.
     */
    @NonNull
    public static ItemAudioHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached so the result is the layout root, while the parent still
        // shapes its LayoutParams. attachToParent true with a null parent fails at addView.
        View rootView = inflater.inflate(R.layout.item_audio_header, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
