package dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;

/**
 * Opens the platform date picker on a given day; the chosen date goes to the listener. The
 * bounded form limits the days that can be picked, latest first (a bound of 0 leaves that side
 * open).
 */
public final class DatePickerHelper {

    private DatePickerHelper() {
    }

    public static DatePickerDialog showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener listener,
                                                  int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, year, month, day);
        dialog.show();
        return dialog;
    }

    public static DatePickerDialog show(Activity activity, DatePickerDialog.OnDateSetListener listener,
                                        int year, int month, int day, long maxDate, long minDate) {
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, year, month, day);
        if (minDate > 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate > 0) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.show();
        return dialog;
    }
}
