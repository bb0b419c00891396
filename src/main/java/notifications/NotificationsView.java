package notifications;

import android.content.Intent;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

/**
 * Screen contract. getMode and getFeaturedFlag feed NotificationGroups: mode 1 groups by area, and
 * a featured flag of 1 shows the featured section. createFooter must run before setFooterVisible,
 * otherwise no footer is added.
 */
public interface NotificationsView extends BaseView {

    /**
     * Gets the current selected mode.
     * @return mode
     */
    int getMode();

    /**
     * Shows the empty state
     */
    void showEmptyState();

    /**
     * Starts the detail activity.
     * @param intent intent to send
     */
    void startDetail(Intent intent);

    /**
     * Sets the totalcount
     */
    void setTotalCount(int totalCount);

    /**
     * Sets the adapter
     */
    void setAdapter(NotificationsAdapter adapter);

    /**
     * Notifies the list about the data change
     */
    void notifyDataChanged();

    /**
     * Expands the groups
     */
    void expandGroups(int size);

    /**
     * Starts the detail activity with transition animation.
     * @param intent intent to send
     * @param useTransition should use transition
     */
    void startDetailWithTransition(Intent intent, boolean useTransition);

    /**
     * Method to show or hide bottom section
     */
    void setFooterVisible(boolean visible);

    /**
     * Method to create bottom section
     */
    void createFooter();

    /**
     * Gets the current selected filter.
     * @return status
     */
    int getFeaturedFlag();

    /**
     * Reports an error returned by the service
     */
    void errorService(HappyException e);

    /**
     * Shows the loading
     */
    void showLoading();

    /**
     * Initiates the listeners
     */
    void setupListeners();

    /**
     * Sets up the read-all button
     */
    void setupReadAllButton();
}
