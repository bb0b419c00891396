/*
 * Callbacks for a date chosen in CalendarDialog or a string chosen in ListDialog.
 */
package app.dialogs2;

import java.util.Date;

public interface DialogListener {
    void onDateSelected(Date date);

    void onItemSelected(String item);
}
