/*
 * Contract for handling an action on a form field and for building an intent for that field.
 */
package app.form;

import android.content.Intent;

import com.valtevel.brasarex.beans.GenericField;

public interface FieldActionHandler {
    void onFieldAction(GenericField field);
    
    Intent createIntent(GenericField field);
}
