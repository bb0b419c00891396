/*
 * Holds the five views of the question_free_answer layout: the answer input, the optionType3
 * container, the question group and title texts, and a size text. inflate creates the layout and
 * passes its root to bind. bind finds each view under the root in a fixed order and builds the
 * holder only when all are present; otherwise it throws, naming the first absent id. Only the
 * three-argument inflate is defined, so callers always state the parent and the attachment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class QuestionFreeAnswerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText answer;

    @NonNull
    public final ConstraintLayout optionType3;

    @NonNull
    public final TextView questionGroup;

    @NonNull
    public final TextView questionTitle;

    @NonNull
    public final TextView sizeText;

    private QuestionFreeAnswerBinding(@NonNull LinearLayout rootView, @NonNull EditText answer,
            @NonNull ConstraintLayout optionType3, @NonNull TextView questionGroup,
            @NonNull TextView questionTitle, @NonNull TextView sizeText) {
        this.rootView = rootView;
        this.answer = answer;
        this.optionType3 = optionType3;
        this.questionGroup = questionGroup;
        this.questionTitle = questionTitle;
        this.sizeText = sizeText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionFreeAnswerBinding bind(@NonNull View view) {
        // id is rewritten before every lookup so it always names the most recent one, and after a
        // break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.answer;
            EditText answer = (EditText) ViewBindings.findChildViewById(view, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.optionType3;
            ConstraintLayout optionType3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (optionType3 == null) {
                break missingId;
            }

            id = R.id.question_group;
            TextView questionGroup = (TextView) ViewBindings.findChildViewById(view, id);
            if (questionGroup == null) {
                break missingId;
            }

            id = R.id.questionTitle;
            TextView questionTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (questionTitle == null) {
                break missingId;
            }

            id = R.id.size_text;
            TextView sizeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (sizeText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null; the root must be a
            // LinearLayout or this cast throws ClassCastException.
            return new QuestionFreeAnswerBinding((LinearLayout) view, answer, optionType3,
                    questionGroup, questionTitle, sizeText);
        }
        // Example: with no size_text view, the first four lookups succeed and id equals
        // R.id.size_text. The message then reads "Missing required view with ID: " followed by
        // that resource's full name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static QuestionFreeAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent, inflation uses it for the root's layout parameters even though
        // attachment is deferred to the next step.
        View root = inflater.inflate(R.layout.question_free_answer, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }
}
