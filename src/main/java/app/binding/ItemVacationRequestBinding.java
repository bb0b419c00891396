package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#item_vacation_request}.
 */
public final class ItemVacationRequestBinding {

    /**
     * The root is a LinearLayout, and all four children are required.
     */
    private final LinearLayout rootView;

    /**
     * The matched layout resource contains a view with ID "separator".
     */
    public final View separator;

    /**
     * The matched layout resource contains a view with ID "tv_comment".
     */
    public final TextView tvComment;

    /**
     * The matched layout resource contains a view with ID "tv_status".
     */
    public final TextView tvStatus;

    /**
     * The matched layout resource contains a view with ID "tv_text".
     */
    public final TextView tvText;

    private ItemVacationRequestBinding(LinearLayout rootView, View separator, TextView tvComment,
            TextView tvStatus, TextView tvText) {
        this.rootView = rootView;
        this.separator = separator;
        this.tvComment = tvComment;
        this.tvStatus = tvStatus;
        this.tvText = tvText;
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
    public static ItemVacationRequestBinding bind(@NonNull View rootView) {
        // Lookups run separator, tv_comment, tv_status, then tv_text. id holds the current one, so
        // the exception names the first absent view.
        int id;
        missingId: {
            id = R.id.separator;
            // separator is a plain View, so no cast can fail for it.
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) { break missingId; }

            id = R.id.tv_comment;
            TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) { break missingId; }

            id = R.id.tv_status;
            TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) { break missingId; }

            id = R.id.tv_text;
            TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) { break missingId; }

            // The root cast happens only after the four children are found.
            return new ItemVacationRequestBinding((LinearLayout) rootView, separator, tvComment,
                    tvStatus, tvText);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates ItemVacationRequestBinding from its corresponding layout resource.
     */
    @NonNull
    public static ItemVacationRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the return value. attachToParent true requires a non-null
        // parent.
        View rootView = inflater.inflate(R.layout.item_vacation_request, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
