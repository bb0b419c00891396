/*
 * Maps a section field's integer type to a field view and prepares that view for display.
 * Construction eagerly builds one instance of every supported view type, each given the same
 * context, listener and owning section. getFieldView then picks the instance for the field's type,
 * binds its views and hands it the field, or returns null for an unknown type.
 */
package app.form;

import android.content.Context;

import com.valtevel.brasarex.beans.GenericField;

import app.forms.fields.DateTimeField;
import app.forms.fields.DocumentField;
import app.forms.fields.DynamicFieldContainer;
import app.forms.fields.GenericFieldDatePicker;
import app.forms.fields.GenericFieldEditText;
import app.forms.fields.GenericFieldRadioButtons;
import app.forms.fields.HtmlField;
import app.forms.fields.ImageField;
import app.forms.fields.PasswordField;
import app.forms.fields.ProductField;
import app.forms.fields.ProductListField;
import app.forms.fields.ProductsField;
import app.forms.fields.RadioField;
import app.forms.fields.SignLinkField;
import app.forms.fields.TextAreaField;
import app.forms.fields.TimeField;
import app.forms.fields.VideoField;
import app.forms.fields.BarcodeTextField;
import app.forms.table.TableFieldView;
import app.forms.divider.DividerFieldView;

import java.util.HashMap;

public class  FieldViewFactory {
    private Context context;
    /**
     * Keys are autoboxed Integer types; each value is a FieldView instance created by initViews,
     * one per type.
     */
    private HashMap fieldViewMap;

    public FieldViewFactory(Context context, FieldSectionListener fieldListener, FieldSectionView fieldSectionView) {
        this.context = context;
        initViews(fieldListener, fieldSectionView);
    }

    private void initViews(FieldSectionListener listener, FieldSectionView fieldSectionView) {
        // Every construction instantiates all twenty views, even though getFieldView uses only
        // one. FieldSectionView creates a new factory for each added field, so no view instance is
        // shared between fields.
        fieldViewMap = new HashMap<>();
        fieldViewMap.put(0, new BarcodeTextField(context, listener, fieldSectionView));
        fieldViewMap.put(1, new TextAreaField(context, listener, fieldSectionView));
        fieldViewMap.put(2, new ImageField(context, listener, fieldSectionView));
        fieldViewMap.put(3, new VideoField(context, listener, fieldSectionView));
        fieldViewMap.put(4, new DocumentField(context, listener, fieldSectionView));
        fieldViewMap.put(5, new ProductField(context, listener, fieldSectionView));
        fieldViewMap.put(6, new DateTimeField(context, listener, fieldSectionView));
        fieldViewMap.put(7, new GenericFieldDatePicker(context, listener, fieldSectionView));
        fieldViewMap.put(8, new PasswordField(context, listener, fieldSectionView));
        fieldViewMap.put(9, new RadioField(context, listener, fieldSectionView));
        fieldViewMap.put(10, new GenericFieldEditText(context, listener, fieldSectionView));
        fieldViewMap.put(11, new ProductListField(context, listener, fieldSectionView));
        fieldViewMap.put(12, new TableFieldView(context, listener, fieldSectionView));
        fieldViewMap.put(13, new SignLinkField(context, listener, fieldSectionView));
        fieldViewMap.put(14, new TimeField(context, listener, fieldSectionView));
        fieldViewMap.put(15, new DynamicFieldContainer(context, listener, fieldSectionView));

        // Types 996 to 999 lie outside the 0 to 15 run; FieldSectionView handles 996, 997 and 998
        // specially.
        fieldViewMap.put(998, new GenericFieldRadioButtons(context, listener, fieldSectionView));
        fieldViewMap.put(999, new HtmlField(context, listener, fieldSectionView));
        fieldViewMap.put(997, new DividerFieldView(context, listener, fieldSectionView));
        fieldViewMap.put(996, new ProductsField(context, listener, fieldSectionView));
    }

    public FieldView getFieldView(GenericField field) {
        // field.getType() is autoboxed to Integer so it matches the keys; a type with no entry
        // yields null.
        FieldView fieldView = (FieldView) fieldViewMap.get(field.getType());
        if (fieldView != null) {
            // bindViews runs before setField, so the view's widgets exist when the field is
            // applied.
            fieldView.bindViews();
            fieldView.setField(field);
        }
        return fieldView;
    }
}
