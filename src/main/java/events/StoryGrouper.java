package events;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.Story;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Splits the month's events into the three lists of the events filter: 0 my events (those the
 * user created, accepted or that only inform), 1 unconfirmed (invitations not yet answered) and
 * 2 rejected. The lists are rebuilt whenever the month's events change.
 */
public class StoryGrouper {
    private final String userId;
    private final ArrayList<Story> mine = new ArrayList<>();
    private final ArrayList<Story> unconfirmed = new ArrayList<>();
    private final ArrayList<Story> rejected = new ArrayList<>();

    public StoryGrouper(ArrayList stories, String userId, Calendar month) {
        this.userId = userId;
        update(stories, month);
    }

    public void update(ArrayList stories, Calendar month) {
        mine.clear();
        unconfirmed.clear();
        rejected.clear();
        if (stories == null) {
            return;
        }
        for (Story story : (ArrayList<Story>) stories) {
            boolean own = !TextUtils.isEmpty(userId) && userId.equals(story.getUserId());
            if (!own && !story.isEventInformative() && String.valueOf(2).equals(story.getState())) {
                rejected.add(story);
            } else if (!own && !story.isEventInformative() && String.valueOf(0).equals(story.getState())) {
                unconfirmed.add(story);
            } else {
                mine.add(story);
            }
        }
    }

    public ArrayList getStories(int filterIndex) {
        switch (filterIndex) {
            case 1:
                return unconfirmed;
            case 2:
                return rejected;
            default:
                return mine;
        }
    }

    public int getUnconfirmedCount() {
        return unconfirmed.size();
    }
}
