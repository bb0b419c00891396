/*
 * Binds the vacation_cell_view layout, whose LinearLayout root contains one required
 * AppCompatTextView with id number, exposed as numberText. inflate creates the root without
 * attaching it through the inflater and then calls bind. bind throws a NullPointerException naming
 * the id if that child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class VacationCellBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView numberText;

    private VacationCellBinding(LinearLayout rootView, AppCompatTextView numberText) {
        this.rootView = rootView;
        this.numberText = numberText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static VacationCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vacation_cell_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single required child, no labeled block is needed; the id is checked and reported
     * directly.
     */
    public static VacationCellBinding bind(View rootView) {
        AppCompatTextView numberText = ViewBindings.findChildViewById(rootView, R.id.number);
        if (numberText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.number);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new VacationCellBinding((LinearLayout) rootView, numberText);
    }
}
