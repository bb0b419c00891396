package cellfactory;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Day cells of a calendar of special days (the time slots one can pick): a special day is
 * outlined in the text colour and clickable; the others are plain.
 */
public class SpecialDayCellFactory extends DayCellFactory {

    public SpecialDayCellFactory(Context context) {
        super(context);
    }

    public View createMonthDay(int day, boolean isEvent, int eventColor, boolean isWeekend, boolean isToday,
                               int textColor, boolean isSpecial) {
        TextView view = (TextView) createMonthDay(day, isEvent, eventColor, isWeekend, isToday);
        if (!isEvent) {
            view.setTextColor(textColor);
        }
        if (isSpecial) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(3, textColor);
            if (isEvent) {
                ring.setColor(eventColor);
            }
            view.setBackground(ring);
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setAlpha(0.5f);
        }
        return view;
    }
}
