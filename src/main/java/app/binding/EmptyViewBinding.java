package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#empty_view}.
 */
public final class EmptyViewBinding {

    /**
     * The root is a LinearLayout, and all three children must exist for bind to return.
     */
    private final LinearLayout rootView;

    /**
     * The matched layout resource contains a view with ID "btn_search_general".
     */
    public final TextView btnSearchGeneral;

    /**
     * The matched layout resource contains a view with ID "iv_empty".
     */
    public final ImageView ivEmpty;

    /**
     * The matched layout resource contains a view with ID "tv_empty".
     */
    public final TextView tvEmpty;

    private EmptyViewBinding(LinearLayout rootView, TextView btnSearchGeneral, ImageView ivEmpty,
            TextView tvEmpty) {
        this.rootView = rootView;
        this.btnSearchGeneral = btnSearchGeneral;
        this.ivEmpty = ivEmpty;
        this.tvEmpty = tvEmpty;
    }

    /**
     * Returns the {@link LinearLayout} root view.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds views from a layout XML file.
     */
    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        // Lookups run btn_search_general, then iv_empty, then tv_empty. If several are absent, id
        // names the first of them.
        int id;
        missingId: {
            id = R.id.btn_search_general;
            TextView btnSearchGeneral = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSearchGeneral == null) { break missingId; }

            id = R.id.iv_empty;
            ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) { break missingId; }

            id = R.id.tv_empty;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) { break missingId; }

            // The root cast runs last, after all three children are found.
            return new EmptyViewBinding((LinearLayout) rootView, btnSearchGeneral, ivEmpty, tvEmpty);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates EmptyViewBinding from its corresponding layout resource.
     */
    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand only when asked. attachToParent true
        // with a null parent throws NullPointerException.
        View rootView = inflater.inflate(R.layout.empty_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
