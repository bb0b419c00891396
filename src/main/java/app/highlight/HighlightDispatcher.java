/*
 * Splits a list of users by highlight type and forwards each group to a HighlightSink.
 * onHighlightUsers stores the list, rebuilds both groups, then sends primary before secondary; a
 * group is sent only when it is non-empty, so a list with no type 1 or 2 users produces no calls.
 */
package app.highlight;

import com.valtevel.brasarex.beans.UserInfo;

import java.util.ArrayList;

public class HighlightDispatcher implements HighlightReceiver {

    private HighlightSink listener;
    private ArrayList<UserInfo> primaryHighlights = new ArrayList<>();
    private ArrayList<UserInfo> secondaryHighlights = new ArrayList<>();
    /**
     * Raw list taken from the last onHighlightUsers call; each element must be a UserInfo or the
     * loop in splitByHighlight throws ClassCastException.
     */
    private ArrayList users;

    public HighlightDispatcher(HighlightSink listener) {
        this.listener = listener;
    }

    private void dispatchSecondary() {
        if (!secondaryHighlights.isEmpty()){
            listener.onSecondaryHighlights(secondaryHighlights);
        }
    }

    private void dispatchPrimary() {
        if (!primaryHighlights.isEmpty()) {
            listener.onPrimaryHighlights(primaryHighlights);
        }
    }

    private void splitByHighlight() {
        // Fresh lists on every split keep the lists already handed to the sink from being changed
        // by a later call.
        primaryHighlights = new ArrayList<>();
        secondaryHighlights = new ArrayList<>();
        for (final UserInfo user : (ArrayList<UserInfo>) users) {
            // Type 2 goes to primary and type 1 to secondary; a user with any other type is in
            // neither group and is never dispatched.
            if (user.getHighlightType() == 2) {
                primaryHighlights.add(user);
            } else if (user.getHighlightType() == 1) {
                secondaryHighlights.add(user);
            }
        }
    }

    @Override
    public void onHighlightUsers(ArrayList m) {
        this.users = m;
        splitByHighlight();
        dispatchPrimary();
        dispatchSecondary();

    }
}
