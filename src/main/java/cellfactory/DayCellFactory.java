package cellfactory;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Builds the content of a month calendar's day cells: the day number, bold for today, faded on
 * weekends and for other months' days, and set in a filled circle of the event colour when the
 * day has events.
 */
public class DayCellFactory {

    protected final Context context;

    public DayCellFactory(Context context) {
        this.context = context;
    }

    public View createMonthDay(int day, boolean isEvent, int eventColor, boolean isWeekend, boolean isToday) {
        TextView view = dayText(day, isEvent, eventColor);
        view.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
        if (isWeekend && !isEvent) {
            view.setAlpha(0.6f);
        }
        return view;
    }

    public View createOtherMonthDay(int day, boolean isEvent, int eventColor, int textColor) {
        TextView view = dayText(day, isEvent, eventColor);
        if (!isEvent) {
            view.setTextColor(textColor);
        }
        view.setAlpha(0.35f);
        return view;
    }

    protected TextView dayText(int day, boolean isEvent, int eventColor) {
        TextView view = new TextView(context);
        view.setText(String.valueOf(day));
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        if (isEvent) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(eventColor);
            view.setBackground(circle);
            view.setTextColor(0xFFFFFFFF);
        }
        return view;
    }
}
