package dialogs;

import android.app.Activity;
import android.app.TimePickerDialog;

/**
 * The 24-hour time picker of the quiet hours.
 */
public final class TimePickerDialogs {

    private TimePickerDialogs() {
    }

    public static void showTimePickerDialog(Activity activity, TimePickerDialog.OnTimeSetListener listener, int hour, int minute) {
        new TimePickerDialog(activity, listener, hour, minute, true).show();
    }
}
