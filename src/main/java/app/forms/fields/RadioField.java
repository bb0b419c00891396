/*
 * Renders a field's options as radio buttons in one group and reports the checked one. setField
 * stores the field, sets section visibility and builds or reuses one button per option, each
 * tagged with its option id and given a sequential view id. When the group reports a check, the
 * tag leads back to the option, optionId is recorded and the controller is notified. getAnswer
 * wraps the current optionId, and setAnswer checks the button whose tag matches the given id.
 */
package app.forms.fields;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.binding.GenericFieldRadioButtonBinding;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.DimenUtils;

import java.util.ArrayList;
import java.util.UUID;

public class RadioField implements FieldView {
    private final FieldSectionListener controller;
    private final FieldSectionView callback;
    private final GenericFieldRadioButtonBinding binding;

    private GenericField field;
    /**
     * Empty until a button is checked; an empty id is what makes isFilled and isValid false.
     */
    private String optionId = "";
    private String alias = "";

    public RadioField(Context context, FieldSectionListener controller, FieldSectionView callback) {
        this.controller = controller;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = GenericFieldRadioButtonBinding.inflate(inflater, null, false);
        // No layout is built here; buttons are created when setField runs.
        binding.getRoot().setTag(this);
    }

    private void updateConditional() {
        // Conditional 0 always shows the section; otherwise the controller decides.
        if (field.getConditional() == 0) {
            callback.setSectionVisible(true);
        } else {
            callback.setSectionVisible(controller.isFieldEnabled(field));
        }
    }

    // Reuses existing buttons, ids start at 300, and drops buttons beyond the option count
    private void buildOptions(ArrayList<GenericField> options) {
        // View ids are 300 plus the option index, so the third option gets 302.
        int maxId = 300;
        for (int i = 0; i < options.size(); i++) {
            GenericField option = options.get(i);
            // An existing child at the same index is reused and only gets a new button if missing,
            // so calling setField again relabels buttons instead of duplicating them.
            RadioButton radioBtn = (RadioButton) binding.radioGroup.getChildAt(i);
            if (radioBtn == null) {
                radioBtn = new RadioButton(binding.getRoot().getContext());
                binding.radioGroup.addView(radioBtn);
            }
            radioBtn.setText(option.getName());
            radioBtn.setId(maxId);
            // The option id in the tag is what onOptionChecked and checkOption match on.
            radioBtn.setTag(option.getId());
            radioBtn.setMinHeight(DimenUtils.dpToPx(40));
            radioBtn.setTextColor(binding.getRoot().getResources().getColor(R.color.neutral_primary));
            radioBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            radioBtn.setLayoutParams(params);
            ((LinearLayout.LayoutParams) radioBtn.getLayoutParams()).setMargins(0, DimenUtils.dpToPx(4), 0, DimenUtils.dpToPx(4));
            AppColors.tintRadioButton(radioBtn, controller.getViewColor());
            // Buttons are disabled when the field is not editable.
            radioBtn.setEnabled(field.isEditable());
            maxId++;
        }
        if (binding.radioGroup.getChildCount() > options.size()) {
            // Walks down from the child count, where getChildAt returns null, to the first extra
            // index; with 5 children and 3 options, index 5 is skipped and 4 and 3 are removed.
            for (int i = binding.radioGroup.getChildCount(); i >= options.size(); i--) {
                View child = binding.radioGroup.getChildAt(i);
                if (child != null) {
                    binding.radioGroup.removeView(child);
                }
            }
        }
        // The listener is attached after the buttons are built.
        binding.radioGroup.setOnCheckedChangeListener((group, id) -> onOptionChecked(group, id));
    }

    private GenericField findOptionById(String id) {
        // Linear search over the field's options; returns null when no id matches.
        for (GenericField opt : field.getOptions()) {
            if (id.equals(opt.getId())) {
                return opt;
            }
        }
        return null;
    }

    private void onOptionChecked(RadioGroup group, int id) {
        // The group reports a view id, and the button's tag maps it back to the option.
        RadioButton checked = group.findViewById(id);
        GenericField option = findOptionById((String) checked.getTag());
        optionId = option.getId();
        ArrayList<GenericField> selected = new ArrayList<>();
        selected.add(option);
        // The controller gets a single-element selection, followed by a field-changed call.
        controller.onOptionsChanged(field, selected);
        controller.onFieldChanged(getGenericField());
    }

    private void checkOption(String id) {
        for (int i = 0; i < binding.radioGroup.getChildCount(); i++) {
            RadioButton btn = (RadioButton) binding.radioGroup.getChildAt(i);
            // Each button is checked only when its tag equals id, so all others are unchecked; a
            // null id throws here.
            btn.setChecked(id.equals(btn.getTag()));
        }
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public void load() {
    }

    @Override
    public ArrayList getAnswers() {
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        // A new answer is built on each call from the current optionId and alias.
        GenericFieldAnswer ans = new GenericFieldAnswer();
        ans.setFieldId(field.getId());
        ans.setOptionId(optionId);
        ans.setAlias(alias);
        return ans;
    }

    @Override
    public boolean isFilled() {
        // isFilled and isValid both test only that an option id is recorded.
        return !TextUtils.isEmpty(getAnswer().getOptionId());
    }

    @Override
    public FieldSectionView getSection() {
        return callback;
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
        return binding.getRoot();
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRequired(boolean enabled) {
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getAnswer().getOptionId());
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
    }

    @Override
    public void setError2(String message) {
    }

    @Override
    public void bindViews() {
        // Each call replaces the alias with a new random UUID.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        // Stored before updateConditional and buildOptions, both of which read it.
        this.field = field;
        updateConditional();
        buildOptions(field.getOptions());
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Failures while checking, such as a null option id, are logged instead of being thrown to
        // the caller.
        try {
            checkOption(answer.getOptionId());
        } catch (Exception e) {
            AppLogger.error("GenericFieldRadioButtons", "set answers", e);
        }
    }
}
