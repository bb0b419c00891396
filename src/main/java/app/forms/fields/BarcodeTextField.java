/*
 * Shows one single-line text input with an optional scan button and a status badge below it, all
 * built in code inside an inflated field container. The views are created once in the constructor
 * and found again by their string tags, so setField, getAnswer, isValid and the badge setters rely
 * on setupViews having run. setField must come before most other calls, because they read the
 * stored GenericField. Typed or scanned text is reported to the FieldSectionListener when the
 * input loses focus or a scan returns, and getAnswer reads it fresh from the EditText each time.
 */
package app.forms.fields;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.binding.FieldContainerBinding;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.res.attrs.DrawableLoader;

import androidx.activity.result.ActivityResult;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

public class BarcodeTextField implements FieldView {

    /**
     * Inflated without a parent; its root is tagged with this object, so code holding only the
     * view can reach the field.
     */
    protected final FieldContainerBinding binding;
    private final FieldSectionListener listener;
    private final FieldSectionView container;

    /**
     * Empty until bindViews assigns a random UUID; copied into every answer built by getAnswer.
     */
    private String alias = "";
    private GenericField field;
    /**
     * Written only by isValid when a regex check fails, as a bullet line that names the field.
     */
    private String error = "";

    public BarcodeTextField(Context context, FieldSectionListener listener, FieldSectionView section) {
        this.listener = listener;
        container = section;
        binding = FieldContainerBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        binding.getRoot().setTag(this);
        setupViews();
    }

    /**
     * The root view's context is cast to BaseActivity, so the context given to the constructor
     * must be one. The scanner accepts only CODE_128, and its result arrives in onScanResult
     * through the activity's launcher.
     */
    private void launchBarcodeScanner() {
        BaseActivity activity = (BaseActivity) binding.getRoot().getContext();
        IntentIntegrator parser = new IntentIntegrator(activity);
        parser.setPrompt("");
        parser.setBeepEnabled(true);
        parser.setDesiredBarcodeFormats("CODE_128");
        Intent intent = parser.createScanIntent();

        activity.launcher.launch(intent, result -> this.onScanResult((ActivityResult) result));
    }

    /**
     * The badge is a child of the root, not of contentLayout, and is constrained below
     * contentLayout and stretched between the root's start and end. Cloning the root first keeps
     * the constraints of the existing children.
     */
    private void addBadgeView() {
        FieldStatusView badgeView = new FieldStatusView(binding.getRoot().getContext());
        badgeView.setTag("tag_badge");
        binding.getRoot().addView(badgeView);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());
        set.connect(badgeView.getId(), ConstraintSet.TOP, binding.contentLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(badgeView.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        set.connect(badgeView.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        set.applyTo(binding.getRoot());
    }

    /**
     * A conditional value of 0 always shows the section; any other value lets the listener decide
     * from the current field.
     */
    private void updateConditional() {
        if (this.field.getConditional() == 0) {
            this.container.setSectionVisible(true);
        } else {
            boolean visible = listener.isFieldEnabled(this.field);
            this.container.setSectionVisible(visible);
        }
    }

    /**
     * Falls back to a localized placeholder when the field has no name, so the error line still
     * carries a label.
     */
    private String getDisplayName() {
        String name = this.field.getName();

        if (TextUtils.isEmpty(name)) {
            name = SessionStore.getText("FORM_FIELD_NAME_PLACEHOLDER");
        }

        return name;
    }

    /**
     * A click on the action icon is passed on as a request to remove this field from its section.
     */
    private void onTextClick(View view) {
        listener.onFieldRemoved(container, this);
    }

    private void onBarcodeClick(View view) {
        launchBarcodeScanner();
    }

    /**
     * Reports a change only when focus leaves the input, so typing does not notify the listener on
     * every keystroke.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            listener.onFieldChanged(getGenericField());
        }
    }

    /**
     * Width 0 with weight 1 lets the text take whatever row space the fixed 35 dp scan icon
     * leaves. The tags set here are how the other methods find these views again.
     */
    private void setupViews() {
        EditText editText = new EditText(binding.getRoot().getContext());
        editText.setTag("tag_text");
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnFocusChangeListener(this::onFocusChanged);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        editText.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(binding.getRoot().getContext());
        imageView.setTag("tag_barcode");
        imageView.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.form_icon_barcode, null));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(35), ContextUtils.dpToPx(35)));

        addBadgeView();

        binding.contentLayout.addView(editText);
        binding.contentLayout.addView(imageView);
        binding.contentLayout.setGravity(Gravity.CENTER);
    }

    /**
     * A cancelled scan, or a result without the SCAN_RESULT extra, leaves the text unchanged and
     * sends no notification.
     */
    private void onScanResult(ActivityResult result) {
        Intent data = result.getData();

        if (data != null && data.hasExtra("SCAN_RESULT")) {
            String barcode = data.getStringExtra("SCAN_RESULT");
            EditText editText = binding.contentLayout.findViewWithTag("tag_text");
            editText.setText(barcode);
            listener.onFieldChanged(getGenericField());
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
        // Each call builds a new answer from the current text, the field id and the alias.
        EditText editText = binding.contentLayout.findViewWithTag("tag_text");
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        answer.setValue(editText.getText().toString());
        answer.setAlias(alias);

        return answer;
    }

    @Override
    public boolean isFilled() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    @Override
    public void clearAnswer() {
        // Leaves the text as it is; it only focuses the input and asks for the soft keyboard
        // implicitly.
        EditText editText = binding.contentLayout.findViewWithTag("tag_text");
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
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {
        EditText editText = binding.contentLayout.findViewWithTag("tag_text");
        editText.setText("");
    }

    /**
     * When required, the hint becomes the field's placeholder or, if that is empty, the localized
     * OPTIONAL label in parentheses, and the action icon is shown. Otherwise only the icon is
     * hidden.
     */
    @Override
    public void setRequired(boolean required) {
        if (required) {
            EditText editText = binding.contentLayout.findViewWithTag("tag_text");

            if (TextUtils.isEmpty(this.field.getPlaceholder())) {
                editText.setHint("(" + SessionStore.getText("OPTIONAL") + ")");
            } else {
                editText.setHint(this.field.getPlaceholder());
            }

            binding.actionIcon.setVisibility(View.VISIBLE);
        } else {
            binding.actionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * With a regex, Pattern.matches needs the whole value to match. For a four-digit pattern,
     * "1234" passes, while "12345" or an empty value fails, sets the badge error and stores "•
     * Name: message". Without a regex, any non-empty text is valid and the badge is not touched.
     */
    @Override
    public boolean isValid() {
        String validation = this.field.getValidation();

        if (!TextUtils.isEmpty(validation)) {
            FieldStatusView statusView = binding.getRoot().findViewWithTag("tag_badge");

            if (!TextUtils.isEmpty(getAnswer().getValue()) && Pattern.matches(validation, getAnswer().getValue())) {
                statusView.setError("");
                return true;
            } else {
                statusView.setError(this.field.getValidationMsg());
                error = "\u2022 " + getDisplayName() + ": " + this.field.getValidationMsg();
                return false;
            }
        } else {
            return !TextUtils.isEmpty(getAnswer().getValue());
        }
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
        FieldStatusView statusView = binding.getRoot().findViewWithTag("tag_badge");
        statusView.setBadge(badge);
    }

    @Override
    public void setError2(String error) {
        FieldStatusView statusView = binding.getRoot().findViewWithTag("tag_badge");
        statusView.setError(error);
    }

    @Override
    public void bindViews() {
        alias = UUID.randomUUID().toString();
    }

    /**
     * The hint comes from the placeholder first. Without one, it is MANDATORY when the minimum is
     * above 0, else OPTIONAL. The scan button is shown, tinted with the accent color and wired
     * only for a non-zero barcode type.
     */
    @Override
    public void setField(GenericField field) {
        this.field = field;
        updateConditional();

        EditText editText = binding.contentLayout.findViewWithTag("tag_text");
        CommonUtils.tintEditTextWithAlpha(editText, listener.getViewColor());

        String hintText = this.field.getPlaceholder();
        if (TextUtils.isEmpty(hintText)) {
            if (this.field.getMin() > 0) {
                hintText = "(" + SessionStore.getText("MANDATORY") + ")";
            } else {
                hintText = "(" + SessionStore.getText("OPTIONAL") + ")";
            }
        }

        editText.setHint(hintText);

        binding.actionIcon.setOnClickListener(this::onTextClick);
        editText.setEnabled(this.field.isEditable());

        ImageView barcodeBtn = binding.contentLayout.findViewWithTag("tag_barcode");

        if (this.field.getBarcodeType() != 0) {
            barcodeBtn.setVisibility(View.VISIBLE);
            barcodeBtn.setColorFilter(CommonUtils.accentColor);
            barcodeBtn.setOnClickListener(this::onBarcodeClick);
        } else {
            barcodeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text directly; no listener notification is sent from here.
     */
    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        EditText editText = binding.contentLayout.findViewWithTag("tag_text");
        editText.setText(answer.getValue());
    }

}
