package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#dialog_custom_entry_msg_view}.
 */
public final class DialogCustomEntryMsgViewBinding {

    /**
     * All five children are required. bind either fills every field or throws.
     */
    private final RelativeLayout rootView;

    /**
     * The matched layout resource contains a view with ID "button".
     */
    public final ButtonView button;

    /**
     * The matched layout resource contains a view with ID "field_edit_text".
     */
    public final EditText fieldEditText;

    /**
     * The matched layout resource contains a view with ID "field_switch".
     */
    public final SwitchCompat fieldSwitch;

    /**
     * The matched layout resource contains a view with ID "separator".
     */
    public final View separator;

    /**
     * The matched layout resource contains a view with ID "title".
     */
    public final TextView title;

    private DialogCustomEntryMsgViewBinding(RelativeLayout rootView, ButtonView button,
            EditText fieldEditText, SwitchCompat fieldSwitch, View separator, TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.fieldEditText = fieldEditText;
        this.fieldSwitch = fieldSwitch;
        this.separator = separator;
        this.title = title;
    }

    /**
     * Returns the {@link RelativeLayout} root view.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds views from a layout XML file.
     */
    @NonNull
    public static DialogCustomEntryMsgViewBinding bind(@NonNull View rootView) {
        // Lookups follow this order, and id records the current one, so the exception names the
        // first absent view.
        int id;
        missingId: {
            id = R.id.button;
            // ButtonView here and SwitchCompat below must match the classes declared in the
            // layout. A mismatch throws ClassCastException.
            ButtonView button = (ButtonView) ViewBindings.findChildViewById(rootView, id);
            if (button == null) { break missingId; }

            id = R.id.field_edit_text;
            EditText fieldEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (fieldEditText == null) { break missingId; }

            id = R.id.field_switch;
            SwitchCompat fieldSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (fieldSwitch == null) { break missingId; }

            id = R.id.separator;
            // separator is taken as a plain View with no cast, so any view type under that ID is
            // accepted.
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) { break missingId; }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) { break missingId; }

            // The root is cast to RelativeLayout only after every lookup succeeds.
            return new DialogCustomEntryMsgViewBinding((RelativeLayout) rootView, button, fieldEditText,
                    fieldSwitch, separator, title);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates DialogCustomEntryMsgViewBinding from its corresponding layout resource.
     */
    @NonNull
    public static DialogCustomEntryMsgViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes get no LayoutParams until it is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates DialogCustomEntryMsgViewBinding from its corresponding layout resource.
     */
    @NonNull
    public static DialogCustomEntryMsgViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the returned view. attachToParent true requires a
        // non-null parent.
        View rootView = inflater.inflate(R.layout.dialog_custom_entry_msg_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
