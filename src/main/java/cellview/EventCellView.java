/*
 * Builds one calendar day cell in code: a number above a six-dp dot. The setters for days of the
 * shown month and of other months both go through show(), which sets the text, weight, dot colour
 * and dot visibility, and then each applies its own fade. Every call resets colour, typeface,
 * visibility and alpha, so a cell can be bound again without keeping state from an earlier day.
 */
package cellview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import calendarmodel.DayCellState;

/**
 * A day cell of an events calendar: the day number and, when the day holds items, a dot in the
 * day's colour. Days of other months are faded; today is bold.
 */
public class EventCellView extends LinearLayout {

    private final TextView dayText;
    private final View marker;
    /**
     * This is read before any colour is set, so a day without events goes back to the theme's text
     * colours instead of keeping an earlier event colour.
     */
    private final ColorStateList defaultTextColors;

    public EventCellView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(4);
        setPadding(0, pad, 0, pad);
        dayText = new TextView(context);
        dayText.setGravity(Gravity.CENTER);
        defaultTextColors = dayText.getTextColors();
        addView(dayText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        marker = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        marker.setBackground(dot);
        addView(marker, new LayoutParams(dp(6), dp(6)));
        // INVISIBLE rather than GONE keeps the dot's height, so cells with and without events line
        // up.
        marker.setVisibility(INVISIBLE);
    }

    public void setCurrentMonthDay(int day, DayCellState state, boolean isWeekend, boolean isToday, int color) {
        show(day, state, color, isToday);
        dayText.setAlpha(isWeekend ? 0.6f : 1f);
    }

    public void setOtherMonthDay(int day, DayCellState state, int color, boolean isToday) {
        show(day, state, color, isToday);
        dayText.setAlpha(0.35f);
    }

    private void show(int day, DayCellState state, int color, boolean isToday) {
        dayText.setText(String.valueOf(day));
        dayText.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
        boolean hasEvents = state != null && state.hasEvents();
        ((GradientDrawable) marker.getBackground()).setColor(color);
        marker.setVisibility(hasEvents ? VISIBLE : INVISIBLE);
        if (hasEvents) {
            dayText.setTextColor(color);
        } else {
            dayText.setTextColor(defaultTextColors);
        }
    }

    public TextView getDayText() {
        return dayText;
    }

    public boolean hasMarker() {
        return marker.getVisibility() == VISIBLE;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
