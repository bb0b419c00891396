/*
 * Numeric text input for a form field. An EditText limited to digits plus '.' and ',' sits in the
 * field row, with a FieldStatusView below it for validation errors. Losing focus is the commit
 * point: it re-runs validation, notifies the section listener and makes the input non-focusable
 * until it is touched again. Answers are read straight from the EditText with every '.' turned
 * into ','. setField must run before getAnswer, isValid or setRequired, because they dereference
 * field.
 */
package app.forms.fields;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class GenericFieldEditText implements FieldView {
    private final FieldSectionListener callback;
    private final FieldSectionView rule;
    private final CharSequence decimalSeparators = ".,";
    /**
     * DigitsKeyListener uses these characters as the whitelist for typed input, so both decimal
     * separators can be entered.
     */
    private final String allowedChars = "0123456789" + decimalSeparators;
    private final FieldContainerBinding binding;
    private String alias = "";
    private int badgeViewId;
    private GenericField field;
    /**
     * Filled by isValid when the validation pattern fails, as a bullet, the field label and the
     * field's validation message.
     */
    private String error = "";

    public GenericFieldEditText(Context context, FieldSectionListener callback, FieldSectionView rule) {
        super();
        this.callback = callback;
        this.rule = rule;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // The view is inflated without a parent; the tag set next lets holders of the root view
         // get back to this object.
         binding = FieldContainerBinding.inflate(inflater,null,false);
        binding.getRoot().setTag(this);
        setupEditText();
    }

    private void addBadgeView() {
        FieldStatusView badgeView = new FieldStatusView(binding.getRoot().getContext());
        badgeViewId = badgeView.getId();
        binding.getRoot().addView(badgeView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.getRoot());
        constraintSet.connect(badgeView.getId(), ConstraintSet.TOP, binding.fieldLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(badgeView.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        constraintSet.connect(badgeView.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        constraintSet.applyTo(binding.getRoot());
    }

    private void updateConditional() {
        if (field.getConditional() == 0) {
            rule.setSectionVisible(true);
        } else {
            rule.setSectionVisible(callback.isFieldEnabled(field));
        }
    }

    private String getFieldLabel() {
        String name = this.field.getName();
        // Falls back to the FORM_FIELD_NAME_PLACEHOLDER text when the field has no name, so error
        // lines never start with an empty label.
        return TextUtils.isEmpty(name) ? SessionStore.getText("FORM_FIELD_NAME_PLACEHOLDER") : name;
    }

    private void onFieldClick(View view) {
        // Handler for removeButton; it only reports this field as removed from its section.
        callback.onFieldRemoved(rule, this);
    }

    /**
     * On blur, listeners are refreshed and validation runs so the badge shows or clears its error;
     * the boolean result is ignored. setFocusable(false) then stops the field from regaining focus
     * until the touch listener turns focus back on.
     */
    private void onFocusChanged(EditText editText, View v, boolean hasFocus) {
        if (!hasFocus) {
            callback.onRefresh();
            isValid();
            callback.onSectionReady();
            callback.onFieldChanged(getGenericField());
            editText.setFocusable(false);
        }
    }

    private void setupEditText() {
        EditText editText = new EditText(binding.getRoot().getContext());
        // Se recupera después con findViewById(1)
        editText.setId(1);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setKeyListener(DigitsKeyListener.getInstance(allowedChars));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The badge view is added and constrained before the EditText joins fieldLayout.
        addBadgeView();
        binding.fieldLayout.addView(editText);
        binding.fieldLayout.setGravity(Gravity.CENTER);
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public void bindViews() {
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        updateConditional();
        EditText editText = binding.fieldLayout.findViewById(1);
        CommonUtils.tintEditTextWithAlpha(editText, this.callback.getViewColor());
        String placeholder = field.getPlaceholder();
        // Without a placeholder, the hint becomes the MANDATORY text in parentheses when min is
        // above 0, otherwise the OPTIONAL text. For example, min 1 with an empty placeholder shows
        // "(" + MANDATORY + ")".
        if (TextUtils.isEmpty(placeholder)) {
            placeholder = field.getMin() > 0
                    ? "(" + SessionStore.getText("MANDATORY") + ")"
                    : "(" + SessionStore.getText("OPTIONAL") + ")";
        }
        editText.setEnabled(field.isEditable());
        editText.setHint(placeholder);
        binding.removeButton.setOnClickListener(this::onFieldClick);
        editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(editText, v, hasFocus));
        // Each touch re-enables focusable-in-touch-mode, which also makes the view focusable again
        // after onFocusChanged turned it off. Returning false lets the EditText handle the touch
        // normally.
        editText.setOnTouchListener((v, event) -> {
            editText.setFocusableInTouchMode(true);
            return false;
        });
    }

    @Override
    public void load() {
    }

    @Override
    public void setAnswer(GenericFieldAnswer data) {
        ((EditText) binding.fieldLayout.findViewById(1)).setText(data.getValue());
    }

    @Override
    public ArrayList getAnswers() {
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        EditText editText = binding.fieldLayout.findViewById(1);
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        // Every '.' becomes ',', so typing 3.5 stores "3,5" and "1,25" is unchanged. Validation
        // patterns therefore see the comma form.
        answer.setValue(editText.getText().toString().replace(".", ","));
        answer.setAlias(alias);
        return answer;
    }

    @Override
    public boolean isFilled() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public FieldSectionView getSection() {
        return rule;
    }

    @Override
    public void clearAnswer() {
        // Focuses the input and asks for the soft keyboard; the existing text is left as it is.
        EditText editText = (EditText) binding.fieldLayout.findViewById(1);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) binding.getRoot().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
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
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRequired(boolean required) {
        if (required) {
            EditText editText = binding.fieldLayout.findViewById(1);
            // When required, the hint is reset to the placeholder, or to the OPTIONAL text when
            // there is none, and the remove button is shown.
            editText.setHint(TextUtils.isEmpty(field.getPlaceholder())
                    ? "(" + SessionStore.getText("OPTIONAL") + ")"
                    : field.getPlaceholder());
            binding.removeButton.setVisibility(View.VISIBLE);
        } else {
            binding.removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isValid() {
        // With a pattern set, empty input fails, and Pattern.matches must match the whole value.
        // For example, a pattern \d+,\d{2} accepts typed 12.50 (read as 12,50) and clears the
        // badge error. Typed 12.5 (read as 12,5) fails and sets both the badge message and error.
        // Without a pattern, any non-empty value passes.
        if (!TextUtils.isEmpty(field.getValidation())) {
            FieldStatusView badgeView = binding.getRoot().findViewById(badgeViewId);
            String input = getAnswer().getValue();
            if (!TextUtils.isEmpty(input) &&
                    Pattern.matches(field.getValidation(), getAnswer().getValue())) {
                badgeView.setError("");
                return true;
            } else {
                badgeView.setError(field.getValidationMsg());
                error = "• " + getFieldLabel() + ": " + field.getValidationMsg();
                return false;
            }
        }
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
    }

    @Override
    public void setError2(String error) {
    }

    /**
     * The watcher is attached to the inner EditText, so it sees both user typing and setAnswer
     * updates.
     */
    public void addTextWatcher(TextWatcher watcher) {
        ((EditText) binding.fieldLayout.findViewById(1)).addTextChangedListener(watcher);
    }
}
