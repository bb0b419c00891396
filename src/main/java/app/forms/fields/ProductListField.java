/*
 * Form field that lets the user pick several products in a separate screen and shows their names
 * in one line. clearAnswer seeds SessionStorage and launches the product list screen. When the
 * screen returns code 151 with a non-empty "selected_products" list, the controller is told about
 * the update. The controller then calls back into setAnswer once per chosen answer. Each answer is
 * added to selectedAnswers, which also drives isFilled, isValid and getAnswers. setField must run
 * before reset or setAnswer, because both read typeField.
 */
package app.forms.fields;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import app.base.BaseActivity;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import storage.SessionStorage;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.ui.forms.GenericListProductsActivity;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class ProductListField extends ProductField {

    private final FieldSectionListener controller2;
    private final FieldSectionView section;
    private GenericField typeField;
    /**
     * The answers chosen so far, in the order setAnswer received them; reset empties it.
     */
    private final ArrayList selectedAnswers;

    public ProductListField(Context context, FieldSectionListener controller, FieldSectionView section) {
        super(context, controller, section);
        this.controller2 = controller;
        this.section = section;
        this.selectedAnswers = new ArrayList();
    }

    @Override
    public ArrayList getAnswers() {
        // Returns the live list itself, so changes the caller makes show up in this field.
        return selectedAnswers;
    }

    /**
     * Joins the names of the chosen options with ", ". For example, answers for "Case A" and "Case
     * B" give "Case A, Case B", and no answers give an empty builder.
     */
    private StringBuilder buildFieldNames() {
        StringBuilder names = new StringBuilder();
        for (GenericFieldAnswer answer : (ArrayList<GenericFieldAnswer>) selectedAnswers) {
            GenericField field = answer.getOriginalField();
            if (!TextUtils.isEmpty(names)) {
                names.append(", ");
            }
            names.append(field.getName());
        }
        return names;
    }

    private void handleProductResult(ActivityResult result) {
        // Only result code 151 counts; any other result, such as a back press, leaves the field
        // unchanged.
        if (result.getResultCode() == 151) {
            ArrayList products = (ArrayList) SessionStorage.get("selected_products");
            // A missing or empty selection sends no notification, so earlier answers stay as they
            // were.
            if (products != null && products.size() > 0) {
                // The controller calls run in this order: clear the section error, hand over the
                // new products, report the option change, then report the field change.
                controller2.onSectionError(getGenericField().getId());
                controller2.onFieldsUpdated(products, this);
                controller2.onOptionsChanged(getGenericField(), products);
                controller2.onFieldChanged(getGenericField());
            }
        }
    }

    @Override
    public boolean isFilled() {
        return !selectedAnswers.isEmpty();
    }

    @Override
    public void clearAnswer() {
        // Despite its name, this method opens the product picker; the intent uses the root view's
        // context, which must be a BaseActivity for the cast below.
        Intent intent = new Intent(binding.getRoot().getContext(), GenericListProductsActivity.class);

        // SessionStorage is wiped first so keys left from an earlier screen cannot leak into the
        // picker.
        SessionStorage.clear();
        SessionStorage.put("type_field", typeField);
        // The section's current answers go in as the preselection; handleProductResult reads the
        // same key back.
        SessionStorage.put("selected_products", section.getFieldAnswersInSection());
        SessionStorage.put("color", controller2.getViewColor());

        ((BaseActivity) binding.getRoot().getContext()).launchForResult(intent, result -> {
            handleProductResult((ActivityResult) result);
        });
    }

    @Override
    public void reset() {
        super.reset();
        selectedAnswers.clear();
        // Unselects every option of the type field as well, so the picker opens with nothing
        // checked after a reset.
        for (GenericField field : typeField.getOptions()) {
            field.setSelected(false);
        }
    }

    @Override
    public boolean isValid() {
        if (selectedAnswers.isEmpty()) {
            return false;
        }

        boolean isAllValid = true;
        // No check stops early, so every answer is checked and error ends up holding the message
        // of the last failing one.
        for (GenericFieldAnswer answer : (ArrayList<GenericFieldAnswer>) selectedAnswers) {
            GenericField field = answer.getOriginalField();
            if (isCountEditable(field)) {
                // Every count-editable answer reads the same view with id 2 in the container.
                EditText editTextView = (EditText) binding.fieldContainer.findViewById(2);
                // An empty count sets the "less than min" message without a toast; only a parsed
                // count outside [min, max] shows a toast.
                if (TextUtils.isEmpty(editTextView.getText().toString())) {
                    error = SessionStore.getText("CANNOT_REQUEST_LESS") + " " + field.getMin() + " " + field.getName();
                    isAllValid = false;
                } else if (parseCount(editTextView.getText().toString()) < field.getMin()) {
                    error = SessionStore.getText("CANNOT_REQUEST_LESS") + " " + field.getMin() + " " + field.getName();
                    Toast.makeText(binding.getRoot().getContext(), error, Toast.LENGTH_SHORT).show();
                    isAllValid = false;
                } else if (parseCount(editTextView.getText().toString()) > field.getMax()) {
                    error = SessionStore.getText("CANNOT_REQUEST_MORE") + " " + field.getMax() + " " + field.getName();
                    Toast.makeText(binding.getRoot().getContext(), error, Toast.LENGTH_SHORT).show();
                    isAllValid = false;
                }
            }
        }

        return isAllValid;
    }

    @Override
    public void setField(GenericField field) {
        super.setField(field);
        // The same field is kept as typeField; its id and options are used for answers and resets.
        this.typeField = field;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        GenericField field = answer.getOriginalField();

        // Answers whose original field is null are dropped, and the controller is not notified.
        if (field != null) {
            selectedAnswers.add(answer);

            // View id 1 is the summary text; it is refilled with all chosen names each time, not
            // only the new one.
            TextView tv = binding.fieldContainer.findViewById(1);
            tv.setText(buildFieldNames());
            tv.setTextColor(binding.getRoot().getResources().getColor(R.color.neutral_primary));
            tv.setGravity(Gravity.START);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            // The answer is stamped with the type field's id as field id and the chosen option's
            // id as option id.
            answer.setFieldId(typeField.getId());
            answer.setOptionId(field.getId());
            answer.setOriginalField(field);
            answer.setAlias(alias);

            controller2.onSectionReady();
        }
    }
}
