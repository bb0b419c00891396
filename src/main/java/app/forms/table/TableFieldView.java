/*
 * Draws a field's options as name-and-price rows under its title, with an error line below that
 * shows only when an error is set. The answer is held as given, stamped with this view's field id
 * and alias. Validity, isFilled and getAnswers all read whether that answer has a non-empty value.
 */
package app.forms.table;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A table field (type 12): its options as rows of name and price, under the field's name. Its
 * answer is the value the form sets on it (the form clears it whenever the answers it depends on
 * change, and sets "0" while the field is hidden); the user does not type it.
 */
public class TableFieldView implements FieldView {
    private GenericField field;
    private GenericFieldAnswer answer;
    private String alias = "";
    private String error = "";
    /**
     * Set by setRequired; when it is false the field is valid even when empty.
     */
    private boolean required;

    private final Context context;
    private final FieldSectionListener callback;
    private final FieldSectionView container;
    private final LinearLayout root;
    private final TextView title;
    private final LinearLayout rows;
    private final TextView errorText;

    public TableFieldView(Context context, FieldSectionListener callback, FieldSectionView container) {
        this.context = context;
        this.callback = callback;
        this.container = container;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        errorText = new TextView(context);
        errorText.setVisibility(View.GONE);
        root.addView(title);
        root.addView(rows);
        root.addView(errorText);
        // Stores this object on the view so code holding only the view can get back to the field.
        root.setTag(this);
    }

    @Override
    public void bindViews() {
        // A new random alias on each call; answers set afterwards carry it.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        if (field.getConditional() == 0) {
            container.setSectionVisible(true);
        } else {
            container.setSectionVisible(callback.isFieldEnabled(field));
        }
        title.setText(field.getName());
        // Rows are rebuilt on each call, so setting the field again does not duplicate them.
        rows.removeAllViews();
        for (GenericField option : field.getOptions()) {
            LinearLayout row = new LinearLayout(context);
            TextView name = new TextView(context);
            name.setText(option.getName());
            // Zero width with weight 1 lets the name take the spare width and pushes the price to
            // the right end.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView price = new TextView(context);
            price.setText(option.getPrice());
            row.addView(price);
            rows.addView(row);
        }
        // Only the first stored value is used as the answer; with none, any earlier answer stays.
        if (!field.getValues().isEmpty()) {
            setAnswer(field.getValues().get(0));
        }
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        if (answer != null) {
            // Before setField the answer keeps its own field id; the alias is whatever bindViews
            // last made, or empty if it never ran.
            answer.setFieldId(field != null ? field.getId() : answer.getFieldId());
            answer.setAlias(alias);
        }
        // A null answer is stored as is and clears the field.
        this.answer = answer;
    }

    @Override
    public boolean isValid() {
        // A required field is invalid when it has no answer or an answer whose value is empty.
        return !required || isFilled();
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void load() {
    }

    @Override
    public ArrayList getAnswers() {
        // Holds either nothing or this one answer.
        ArrayList answers = new ArrayList<>();
        if (isFilled()) {
            answers.add(answer);
        }
        return answers;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        return answer;
    }

    @Override
    public boolean isFilled() {
        return answer != null && !TextUtils.isEmpty(answer.getValue());
    }

    @Override
    public void clearAnswer() {
        // Leaves the error text in place; reset clears both.
        answer = null;
    }

    @Override
    public void reset() {
        clearAnswer();
        setError2("");
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public void setError2(String error) {
        // Null is stored as empty, which hides the error line.
        this.error = error != null ? error : "";
        errorText.setText(this.error);
        errorText.setVisibility(TextUtils.isEmpty(this.error) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
    }
}
