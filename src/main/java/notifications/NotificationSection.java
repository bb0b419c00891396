/*
 * Holds one display section: a title, an image and the notifications collapsed into
 * NotificationThread entries, with exclusion rules applied as each notification arrives.
 */
package notifications;

import com.valtevel.brasarex.beans.ExcludeType;
import com.valtevel.brasarex.beans.Notification;

import java.util.ArrayList;

public class NotificationSection {

    private final String title;
    private final String image;
    /**
     * Threads in arrival order; getThreads hands out this live list.
     */
    private final ArrayList threads = new ArrayList();
    /**
     * Kept by reference, so exclusions added to the caller's list later affect notifications added
     * afterwards.
     */
    private final ArrayList excludes;

    private int count = 0;

    public NotificationSection(String title, String image, ArrayList excludes) {
        this.title = title;
        this.image = image;
        this.excludes = excludes;
    }

    public NotificationSection(String title, String image, ArrayList excludes, ArrayList items) {
        this.title = title;
        this.image = image;
        this.excludes = excludes;
        // Runs after excludes is assigned, because addNotification reads it.
        addAll(items);
    }


    public void addNotification(Notification notification) {

        // Counted before the exclusion check, so excluded notifications still raise the count.
        this.count++;

        boolean alreadyAdded = false;

        boolean isExcluded = false;

        for (ExcludeType exclude : (ArrayList<ExcludeType>)excludes) {
            // A rule matches on destination id and action text, with area "-1" acting as a
            // wildcard for any area.
            if (exclude.getDestinationId().equals(notification.getDestinationId()) && exclude.getAction().equals(String.valueOf(notification.getAction())) &&
                    (exclude.getAreaId().equals("-1") || exclude.getAreaId().equals(notification.getAreaId()))) {
                isExcluded = true;
            }
        }

        // An excluded notification is never merged into an existing thread and always gets a
        // thread of its own; otherwise the first thread whose addIfMatches accepts it takes it.
        if (!isExcluded) {
            for (int i = 0; i < threads.size() && !alreadyAdded; ++i) {
                NotificationThread thread = (NotificationThread) threads.get(i);
                alreadyAdded = thread.addIfMatches(notification);
            }
        }

        if (!alreadyAdded || isExcluded) {
            NotificationThread thread = new NotificationThread(notification);
            threads.add(thread);
        }
    }

    public void addAll(ArrayList items) {
        for (Notification notification: (ArrayList<Notification>)items) {
            addNotification(notification);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public ArrayList getThreads() {
        return threads;
    }

    public int getCount() {
        return count;
    }

}
