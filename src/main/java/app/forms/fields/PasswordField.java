/*
 * Reuses the text field's layout and behaviour, but once the parent has bound a field it turns the
 * text input into a masked web-password entry.
 */
package app.forms.fields;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import app.form.FieldSectionListener;
import app.form.FieldSectionView;

import com.valtevel.brasarex.beans.GenericField;

public class PasswordField extends BarcodeTextField {

    public PasswordField(Context context, FieldSectionListener controller, FieldSectionView callback) {
        super(context, controller, callback);
    }

    @Override
    public void setField(GenericField field) {
        // The parent's setField runs first because it prepares the input that is looked up below.
        super.setField(field);
        // The text input is found by its tag, not by an id.
        EditText fieldEdit = binding.container.findViewWithTag("tag_text");
        int inputType = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        fieldEdit.setInputType(inputType);
        fieldEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
