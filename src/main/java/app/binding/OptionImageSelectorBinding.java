/*
 * Binds the option_image_selector layout. inflate builds the view tree and passes its root to
 * bind. bind finds the two required children by ID and wraps them with the LinearLayout root, or
 * throws with the resource name of the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding de layout option_image_selector
 * */
public final class OptionImageSelectorBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextViewCF text;

    private OptionImageSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextViewCF text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionImageSelectorBinding bind(@NonNull View rootView) {
        int id;
        // icon is checked before text, so if both are absent the error names icon only.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            TextViewCF text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new OptionImageSelectorBinding((LinearLayout) rootView, icon, text);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, which keeps the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OptionImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root, not the parent, reaches bind. The root is
        // added to parent afterwards only when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.option_image_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
