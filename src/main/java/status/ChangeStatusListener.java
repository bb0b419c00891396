package status;

import android.app.Activity;

import java.util.Calendar;

/**
 * Whether a screen may offer a status change now: the screen is still up, and the hour of day is
 * within [fromHour, toHour) (equal bounds: at any hour).
 */
public class ChangeStatusListener {

    private final Activity activity;

    public ChangeStatusListener(Activity activity) {
        this.activity = activity;
    }

    public boolean isAllowed(int fromHour, int toHour) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return fromHour == toHour || (hour >= fromHour && hour < toHour);
    }
}
