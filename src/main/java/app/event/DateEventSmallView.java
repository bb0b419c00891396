package app.event;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.beans.ConcurrentDate;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.social.presenter.WallActions;

/**
 * The date badge of an event's detail: the small date badge built from code for a story, and the
 * list of the event's other dates under it.
 */
public class DateEventSmallView extends com.valtevel.brasarex.customviews.event_view.DateEventSmallView {

    public DateEventSmallView(Context context) {
        super(context, null);
    }

    /** The event's start date, with the extra marker when it has more than one date. */
    public void setDate(Story story) {
        setDate(story.getEventDateStart());
        setEventVisible(story.getConcurrentDatesCount() > 1);
    }

    /** The event's other dates, one line each, under an "other dates" title; a date opens its detail. */
    public View createConcurrentDatesView(Activity activity, Story story, WallActions actions) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(SessionStore.getText("OTHER_DATES"));
        list.addView(title);
        for (ConcurrentDate date : story.getConcurrentDates()) {
            TextView line = new TextView(activity);
            line.setText(TextUtils.isEmpty(date.getDateFormatted())
                    ? DateUtils.reformatDate(date.getEventDateStart(), "dd/MM/yyyy HH:mm")
                    : date.getDateFormatted());
            line.setOnClickListener(v -> actions.saveStoryInstance(story, date.getId()));
            list.addView(line);
        }
        return list;
    }
}
