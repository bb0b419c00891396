/*
 * Drives a once-a-minute redraw of a menu subtitle showing how long the open working-hours
 * interval has run. showStatus replaces whatever was shown before and schedules the first tick on
 * the main thread's handler. Each tick rewrites the text and schedules the next. The chain stops
 * on hide or when the status's interval gets a date out.
 */
package badge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import app.navigation.menu.NavigationMenuHost;

import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.Calendar;

/**
 * Keeps the side menu's working-hours subtitle ("1h 5m since 8:30") running while an interval is
 * open: it is redrawn every minute until the interval closes or hide is called.
 */
public class StatusBadgeManager {

    /**
     * 60 * 1000 = 60000 ms, so the first redraw comes a full minute after showStatus, not
     * immediately.
     */
    private static final long TICK_MILLIS = 60 * 1000L;
    private static StatusBadgeManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::refresh;
    private TextView title;
    private ResponseWorkingHoursStatus status;

    public static synchronized StatusBadgeManager getInstance() {
        if (instance == null) {
            instance = new StatusBadgeManager();
        }
        return instance;
    }

    public void showStatus(NavigationMenuHost host, TextView title, ResponseWorkingHoursStatus status) {
        hide();
        this.title = title;
        this.status = status;
        // Ticks start only for an open interval (empty date out) whose config does not hide the
        // current status; otherwise the title is kept but never redrawn.
        if (status != null && status.isDateOutEmpty() && !status.getWorkingHoursConfig().isHideCurrentStatus()) {
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void hide() {
        handler.removeCallbacks(tick);
        title = null;
        status = null;
    }

    private void refresh() {
        if (title == null || status == null || !status.isDateOutEmpty()) {
            return;
        }
        String dateIn = status.getInterval().getDateIn();
        title.setText(CommonUtils.formatDuration(status.getInterval().getElapsedSecondsFromInitDate(Calendar.getInstance().getTime()))
                + " " + CommonUtils.replacePlaceholderX(SessionStore.getText("SINCE"), TextUtils.isEmpty(dateIn) ? "" : DateUtils.reformatDate(dateIn, "H:mm")));
        handler.postDelayed(tick, TICK_MILLIS);
    }
}
