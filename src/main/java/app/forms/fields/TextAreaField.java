/*
 * Multi-line free-text form field, wired to a section and a controller. The constructor inflates
 * the container, tags its root with this object, and adds a status view plus a three-line EditText
 * with view id 1. setField must run before most other calls, because it stores the GenericField
 * that getAnswer, isValid, setRequired and the visibility logic read. Answers are rebuilt from the
 * EditText text on every request, and the alias comes from bindViews. Validation uses the field's
 * regular expression when one is set and otherwise just requires some text.
 */
package app.forms.fields;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import app.binding.FieldContainerBinding;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

public class TextAreaField implements FieldView {

    private final FieldSectionListener controller;
    private final FieldSectionView section;
    private final FieldContainerBinding binding;
    private GenericField field;
    private String error;
    /**
     * View id of the status view built in addErrorIndicator; isValid looks the indicator up by
     * this id.
     */
    private int childViewId;
    private String alias;

    public TextAreaField(Context context, FieldSectionListener controller, FieldSectionView section) {
        this.error = "";
        this.alias = "";
        this.controller = controller;
        this.section = section;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FieldContainerBinding.inflate(inflater, null, false);
        binding.getRoot().setTag(this);
        setupEditText();
    }

    /**
     * The indicator is added to the root before the ConstraintSet is cloned, so the clone includes
     * it. It is pinned below fieldContainer and stretched between the root's start and end edges.
     */
    private void addErrorIndicator() {
        FieldStatusView errorIndicator = new FieldStatusView(binding.getRoot().getContext());
        childViewId = errorIndicator.getId();
        binding.getRoot().addView(errorIndicator);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());
        set.connect(errorIndicator.getId(), ConstraintSet.TOP, binding.fieldContainer.getId(), ConstraintSet.BOTTOM);
        set.connect(errorIndicator.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        set.connect(errorIndicator.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        set.applyTo(binding.getRoot());
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    private void updateConditionalState() {
        // Conditional value 0 means always shown; any other value lets the controller decide the
        // section's visibility.
        if (field.getConditional() == 0) {
            section.setSectionVisible(true);
        } else {
            section.setSectionVisible(controller.isFieldEnabled(field));
        }
    }

    private String getFieldName() {
        String fieldName = field.getName();

        // A blank name falls back to the localized placeholder text, so error messages never start
        // with an empty label.
        if (TextUtils.isEmpty(fieldName)) {
            fieldName = SessionStore.getText("FORM_FIELD_NAME_PLACEHOLDER");
        }

        return fieldName;
    }

    private void onSectionClick(View view) {
        // The remove button drops this field's whole section through the controller.
        controller.onFieldRemoved(section, this);
    }

    @Override
    public void load() {

    }

    @Override
    public ArrayList getAnswers() {
        // This field has only one answer; callers must use getAnswer.
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        // A new answer is built on every call from the EditText's current text, so isFilled and
        // isValid always see the latest input.
        GenericFieldAnswer resp = new GenericFieldAnswer();
        resp.setFieldId(field.getId());
        resp.setValue(((EditText) binding.fieldContainer.findViewById(1)).getText().toString());
        resp.setAlias(alias);
        return resp;
    }

    @Override
    public boolean isFilled() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public FieldSectionView getSection() {
        return section;
    }

    @Override
    public void clearAnswer() {
        // Moves focus to the input and asks the keyboard to show; the text itself stays as it is.
        EditText editText = binding.fieldContainer.findViewById(1);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) binding.getRoot().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void setError2(String error) {

    }

    @Override
    public void setBadge2(GenericFormBadge badge) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setRequired(boolean required) {
        // When required, the hint becomes the field placeholder or "(OPTIONAL)" and the remove
        // button is shown; otherwise the button is hidden.
        if (required) {
            EditText editText = binding.fieldContainer.findViewById(1);
            if (TextUtils.isEmpty(field.getPlaceholder())) {
                editText.setHint("(" + SessionStore.getText("OPTIONAL") + ")");
            } else {
                editText.setHint(field.getPlaceholder());
            }
            binding.removeButton.setVisibility(View.VISIBLE);
        } else {
            binding.removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isValid() {
        // With a regex set, the value must be non-empty and match it in full, since
        // Pattern.matches tests the whole string. For example, pattern "\\d+" rejects "12a". On
        // failure the indicator shows the message, and error becomes "• name: message".
        if (!TextUtils.isEmpty(field.getValidation())) {
            FieldStatusView errorIndicator = (FieldStatusView) binding.getRoot().findViewById(childViewId);
            if (!TextUtils.isEmpty(getAnswer().getValue()) && Pattern.matches(field.getValidation(), getAnswer().getValue())) {
                errorIndicator.setError("");
                return true;
            }
            errorIndicator.setError(field.getValidationMsg());
            error = "• " + getFieldName() + ": " + field.getValidationMsg();
            return false;
        }
        // Without a regex, any non-empty text is valid, and error is left unchanged.
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void bindViews() {
        // Each call gives a new random alias; answers built afterwards carry the new one.
        alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        // The field is stored before updateConditionalState, which reads it.
        updateConditionalState();

        EditText editText = binding.fieldContainer.findViewById(1);
        CommonUtils.tintEditTextWithAlpha(editText, controller.getViewColor());

        String placeholder = field.getPlaceholder();

        editText.setEnabled(field.isEditable());

        // With no placeholder, the hint shows "(MANDATORY)" when min > 0 and "(OPTIONAL)" when min
        // is 0, each as localized text. For example, a min of 1 gives the mandatory hint.
        if(TextUtils.isEmpty(placeholder)) {
            placeholder = field.getMin() > 0 ? "(" + SessionStore.getText("MANDATORY") + ")" : "(" + SessionStore.getText("OPTIONAL") + ")";
        }

        editText.setHint(placeholder);

        binding.removeButton.setOnClickListener(this::onSectionClick);
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        EditText editText = binding.fieldContainer.findViewById(1);
        editText.setText(answer.getValue());
    }

    private void setupEditText() {
        EditText editText = new EditText(binding.getRoot().getContext());
        // Fixed view id, used to find the input again inside the container
        editText.setId(1);
        editText.setLines(3);
        editText.setMaxLines(3);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setVerticalScrollBarEnabled(true);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The indicator is created and constrained first; the EditText then goes into
        // fieldContainer, which sits above the indicator.
        addErrorIndicator();
        binding.fieldContainer.addView(editText);
        binding.fieldContainer.setGravity(Gravity.CENTER);
    }
}
