/*
 * Data access contract the presenter uses: cached and remote notification loading, read-state
 * updates by single id, id list or all, the stored unread count and the current user.
 */
package notifications;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;

public interface NotificationsDataSource {

    void attachView(NotificationsPresenter presenter);

    void markRead(String id, boolean read, int status);

    void saveNotificationCount(String countText);

    void markAllAsRead(int status);

    void markReadIds(String[] ids, boolean read, int status);

    ResponseNotifications loadCachedNotifications(int status);

    ResponseLogin getUserData();

}
