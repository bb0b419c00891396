/*
 * Gives typed access to the views of the activity_add_question layout, so callers read fields
 * instead of repeating lookups. The inflate overloads build the view tree and pass its root to
 * bind, which looks up six required children by ID in a fixed order. If all six are found, bind
 * wraps them with the root. Otherwise it throws, naming the first ID it could not find. The root
 * must be a ConstraintLayout, because bind casts it to that type, and getRoot returns that same
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding de layout activity_add_question
 * */
public final class AddQuestionBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonView buttonAdd;

    @NonNull
    public final EditText description;

    @NonNull
    public final TextViewCF relatedBlockTitle;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final EditText title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private AddQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonView buttonAdd,
            @NonNull EditText description, @NonNull TextViewCF relatedBlockTitle,
            @NonNull Spinner spinner, @NonNull EditText title, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonAdd = buttonAdd;
        this.description = description;
        this.relatedBlockTitle = relatedBlockTitle;
        this.spinner = spinner;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddQuestionBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that after a break it still names the missing
        // view.
        int id;
        // Each null lookup breaks out of this block. Reaching the code after it means a view was
        // absent, and only the first missing one is reported.
        missingId: {
            id = R.id.button_add;
            ButtonView buttonAdd = ViewBindings.findChildViewById(rootView, id);
            if (buttonAdd == null) {
                break missingId;
            }

            id = R.id.description;
            EditText description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.related_block_title;
            TextViewCF relatedBlockTitle = ViewBindings.findChildViewById(rootView, id);
            if (relatedBlockTitle == null) {
                break missingId;
            }

            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.title;
            EditText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new AddQuestionBinding((ConstraintLayout) rootView, buttonAdd, description,
                    relatedBlockTitle, spinner, title, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AddQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the layout's own root, not the parent, is
        // returned for bind to cast. Attaching is then done by hand, and a true attachToParent
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_add_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
