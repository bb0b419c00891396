/*
 * Splits a notification list into ordered NotificationSection objects for display. In grouped mode
 * each notification goes to a featured, per-area or fallback bucket. The buckets are then copied
 * into an insertion-ordered map, so featured comes first and the fallback bucket last. Otherwise
 * every item lands in one section, with featured items moved to the front. The same exclusion list
 * is handed to every section, which uses it while threading notifications, and callers read the
 * result through getSections after construction.
 */
package notifications;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.Notification;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NotificationGroups {

    /**
     * Insertion-ordered map from section id to NotificationSection; its order is the display order
     * returned by getSections.
     */
    LinkedHashMap sections = new LinkedHashMap();

    public NotificationGroups(ArrayList notifications, ArrayList excludes, int mode, int featuredFlag) {

        // Mode 1 groups the notifications by area, any other mode keeps a single list
        if (mode == 1) {

            HashMap arrayHashMap = groupNotifications(notifications, excludes);

            // The featured bucket is kept only when featuredFlag is 1; with any other flag, unread
            // featured notifications are left out of the result, since groupNotifications never
            // places them in an area bucket.
            if (hasNotifications(arrayHashMap, "featured") && featuredFlag == 1) {
                sections.put("featured", arrayHashMap.get("featured"));
            }

            // Area buckets come from a HashMap, so their relative order follows HashMap iteration,
            // not the order in which the areas first appeared.
            for (Map.Entry entry : (Set<Map.Entry>) arrayHashMap.entrySet()) {
                if (!((String) entry.getKey()).equals("featured") && !((String) entry.getKey()).equals("other")) {
                    NotificationSection section = (NotificationSection) arrayHashMap.get(entry.getKey());
                    if (hasNotifications(arrayHashMap, (String) entry.getKey())) {
                        sections.put((String) entry.getKey(), section);
                    }
                }
            }

            // Added after the loop so the fallback bucket always follows the area sections.
            if (hasNotifications(arrayHashMap, "other")) {
                sections.put("other", arrayHashMap.get("other"));
            }

        } else {
            // Ungrouped mode: a single section under the OTHERS text with an empty image and
            // featured items first.
            NotificationSection section = new NotificationSection(SessionStore.getText("OTHERS"), "", excludes, orderFeaturedFirst(notifications));

            sections.put("other", section);
        }

    }

    /**
     * True only for a bucket that exists and has received at least one notification; the count
     * includes notifications the section treated as excluded.
     */
    private boolean hasNotifications(HashMap arrayHashMap, String sectionId) {
        NotificationSection section = (NotificationSection) arrayHashMap.get(sectionId);
        return section != null && section.getCount() > 0;
    }

    private HashMap groupNotifications(ArrayList items, ArrayList excludes) {

        HashMap<String, NotificationSection> map = new HashMap();

        for (Notification notification : (ArrayList<Notification>) items) {

            String areaId = "";

            // Routing order matters: an unread featured item goes to featured even if it has an
            // area, and an area id that is empty or "0" counts as no area. Example: a read
            // featured item with area "12" lands in bucket "12".
            if (notification.isFeaturedContent() && !notification.isRead()) {
                areaId = "featured";
            } else if (!TextUtils.isEmpty(notification.getAreaId()) && !notification.getAreaId().equals("0")) {
                areaId = notification.getAreaId();
            } else {
                areaId = "other";
            }

            // Each bucket is created on first use, so its title and image come from the first
            // notification routed to it; the featured bucket never gets an image.
            NotificationSection section = map.get(areaId);

            if (section == null) {

                String title;

                if (areaId.equals("featured")) {
                    title = SessionStore.getText("FEATURED_CONTENT");
                } else if (areaId.equals("other")) {
                    title = SessionStore.getText("OTHERS");
                } else {
                    title = notification.getAreaName();
                }

                section = new NotificationSection(title, areaId.equals("featured") ? "" : notification.getAreaImage(), excludes);
                map.put(areaId, section);
            }

            section.addNotification(notification);
        }

        return map;
    }

    /**
     * Stable partition: featured items keep their relative order, followed by the rest in theirs,
     * and unlike groupNotifications read featured items are moved too. Example: [a, F1, b, F2]
     * becomes [F1, F2, a, b].
     */
    private ArrayList orderFeaturedFirst(ArrayList items) {

        ArrayList featured = new ArrayList();
        ArrayList others = new ArrayList();

        for (Notification notification : (ArrayList<Notification>) items) {
            if (notification.isFeaturedContent()) {
                featured.add(notification);
            } else {
                others.add(notification);
            }
        }

        ArrayList newItems = new ArrayList(featured);

        newItems.addAll(others);

        return newItems;
    }

    /**
     * Returns a new list of the sections in map order, so changes to it do not alter this object's
     * map.
     */
    public ArrayList getSections() {
        return new ArrayList(sections.values());
    }

}
