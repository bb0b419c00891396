/*
 * Default base for field action handlers whose createIntent always returns null.
 */
package app.form;

import android.content.Intent;

import com.valtevel.brasarex.beans.GenericField;

public abstract class BaseFieldHandler implements FieldActionHandler {
    @Override
    public Intent createIntent(GenericField field) {
        return null;
    }
}
