/*
 * Single-choice option list built from checkboxes. setField renders one CheckBox per option of the
 * field into a vertical LinearLayout, each tagged with its option id. A click either clears the
 * current choice or selects a new one and unchecks the rest, then notifies the listener. The
 * answer carries the selected id. With exactly one option and nothing picked, getAnswer reports
 * option id "0", so such a field always counts as filled and valid.
 */
package app.forms.fields;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;

import java.util.ArrayList;
import java.util.UUID;

public class GenericFieldRadioButtons implements FieldView {

    private final LinearLayout optionsContainer;
    private final FieldSectionListener callback;
    private final FieldSectionView rule;
    private GenericField field;
    /**
     * An empty string means no option is selected; otherwise the value equals the tag of the
     * chosen CheckBox.
     */
    private String selectedOptionId = "";
    private String alias = "";

    public GenericFieldRadioButtons(Context context, FieldSectionListener callback, FieldSectionView rule) {
        super();
        this.callback = callback;
        this.rule = rule;

        optionsContainer = new LinearLayout(context);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);
        optionsContainer.setTag(this);
    }

    private void updateConditional() {
        if (field.getConditional() == 0) {
            rule.setSectionVisible(true);
        } else {
            rule.setSectionVisible(callback.isFieldEnabled(field));
        }
    }

    /**
     * The CheckBox has already toggled itself when this runs. Clicking the selected option
     * therefore leaves it unchecked and clears the id, while clicking another option checks only
     * that one through updateCheckedState.
     */
    private void onOptionToggled(CheckBox checkBox) {
        if (selectedOptionId.equals(checkBox.getTag())) {
            selectedOptionId = "";
        } else {
            selectedOptionId = (String) checkBox.getTag();
            updateCheckedState((String) checkBox.getTag());
        }
        callback.onFieldChanged(field);
    }

    private void renderOptions(ArrayList options) {
        // removeAllViews makes a repeated setField replace the options instead of appending them.
        // Ids run consecutively from 200, so three options get 200, 201 and 202.
        int checkBoxId = 200;
        optionsContainer.removeAllViews();

        for (Object o : options) {
            GenericField item = (GenericField) o;
            CheckBox checkBox = new CheckBox(optionsContainer.getContext());
            checkBox.setText(item.getName());
            checkBox.setId(checkBoxId);
            checkBox.setTag(item.getId());
            checkBox.setMinHeight(ContextUtils.dpToPx(40));
            checkBox.setTextColor(optionsContainer.getResources().getColor(R.color.neutral_primary));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The params object just assigned is fetched back and its margins are changed in
            // place, giving 4dp above and below each option.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            layoutParams.setMargins(0, ContextUtils.dpToPx(4), 0, ContextUtils.dpToPx(4));

            // Tintar el CheckBox programáticamente
            CommonUtils.tintCheckBox(checkBox);

            optionsContainer.addView(checkBox);
            checkBox.setOnClickListener(v -> onCheckBoxClick(checkBox, v));
            checkBoxId++;
        }
    }

    private void onCheckBoxClick(CheckBox checkBox, View v) {
        onOptionToggled(checkBox);
    }

    private void updateCheckedState(String optionId) {
        // Each child is checked only when its tag equals optionId. Every child is cast to
        // CheckBox, which holds because renderOptions adds nothing else.
        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            View child = optionsContainer.getChildAt(i);
            ((CheckBox) child).setChecked(optionId.equals(child.getTag()));
        }
    }

    @Override
    public GenericField getGenericField() {
        return this.field;
    }

    @Override
    public void bindViews() {
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        updateConditional();
        renderOptions(field.getOptions());
    }

    @Override
    public void load() {
    }

    @Override
    public void setAnswer(GenericFieldAnswer data) {
        // Any exception, such as a null option id reaching equals in updateCheckedState, is logged
        // and swallowed; selectedOptionId may already hold the new value by then.
        try {
            selectedOptionId = data.getOptionId();
            updateCheckedState(data.getOptionId());
        } catch (Exception e) {
            Logger.error("GenericFieldRadioButtons", "set answers", e);
        }
    }

    @Override
    public ArrayList getAnswers() {
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        // For example, a field with one option and no pick answers "0", while a field with three
        // options and no pick answers an empty id and is reported as not filled.
        answer.setOptionId(field.getOptions().size() == 1 && selectedOptionId.isEmpty() ? "0" : selectedOptionId);
        answer.setAlias(alias);
        return answer;
    }

    @Override
    public boolean isFilled() {
        return !TextUtils.isEmpty(getAnswer().getOptionId());
    }

    @Override
    public FieldSectionView getSection() {
        return this.rule;
    }

    @Override
    public void clearAnswer() {
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public View getView() {
        return optionsContainer;
    }

    @Override
    public void reset() {
        // Clearing the id and re-running updateCheckedState unchecks every option whose tag
        // differs from the empty id.
        selectedOptionId = "";
        updateCheckedState(selectedOptionId);
    }

    @Override
    public void setRequired(boolean required) {
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getAnswer().getOptionId());
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
    }

    @Override
    public void setError2(String errorMessage) {
    }
}
