/*
 * Pairs an Interval with the RecyclerView view type that WorkingHoursAdapter uses to pick its row
 * layout, where 3 means footer.
 */
package app.workinghours2;

import com.valtevel.brasarex.beans.Interval;

public class IntervalItem {

    private Interval interval;
    private int viewType;

    public IntervalItem(final Interval interval, final int viewType) {
        this.interval = interval;
        this.viewType = viewType;
    }

    public Interval getInterval() {
        return interval;
    }

    public int getViewType() {
        return viewType;
    }
}
