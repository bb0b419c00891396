/*
 * Presenter that keeps the current notification list, turns it into sections through
 * NotificationGroups and pushes them to the view. It also routes taps and swipe actions to the
 * repository or to a detail screen. attachView must run first: it creates the repository, links it
 * back to this presenter and builds the action helper that supplies exclusions and fallback
 * intents. Data flows in through setData, from the cache on loadData and from repository callbacks
 * later, and each path ends in updateList, which rebuilds the sections from scratch.
 */
package notifications;

import android.content.Intent;
import android.os.Bundle;

import com.valtevel.brasarex.beans.ExcludeType;
import com.valtevel.brasarex.beans.Notification;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.alerts.NotificationsActivityBase;
import app.notification.IntentRouter;
import app.notification.NotificationData;

import tracking.BackPressTracker;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationsPresenterImpl implements NotificationsPresenter{

    private NotificationsView view;
    private NotificationsDataSource repository;
    /**
     * Current notifications; cleared and refilled by setData, never accumulated across responses.
     */
    private final ArrayList notifications = new ArrayList();
    /**
     * The list adapter, created on the first non-empty updateList and reused afterwards.
     */
    private NotificationsAdapter adapter;
    /**
     * 0 shows read and unread notifications; 1 shows only unread ones and also drives the unread
     * counters.
     */
    private int status;
    private ResponseNotifications response;
    private NotificationsActivityBase actionHelper;
    /**
     * True while the last response reported unread items; it controls the read-all footer.
     */
    private boolean hasMore;

    @Override
    public void notifyDataChanged() {
        view.notifyDataChanged();
    }

    @Override
    public void reload() {
        updateList();
    }

    @Override
    public void initView() {
        view.createFooter();
        view.setupReadAllButton();
        view.setupListeners();
    }

    @Override
    public void restoreState(Bundle arguments) {
        if (arguments != null) {
            status = arguments.getInt("status");
        }
    }

    @Override
    public void loadData() {
        // The cached response is shown at once; loadCachedNotifications also fires a network
        // request whose callback may replace it.
        setData(repository.loadCachedNotifications(status));
        updateList();
    }

    @Override
    public void onChildClick(int groupPos, int childPos) {
        openNotification(groupPos, childPos);
    }

    @Override
    public void errorService(HappyException error){
        view.errorService(error);
    }

    @Override
    public void finishLoading(){
        view.finishLoading();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void attachView(NotificationsView view) {
        this.view = view;
        // Built from the view's context; a new repository is created on each attach.
        this.repository = new NotificationsRepositoryImpl(view.getContext());
        this.repository.attachView(this);
        actionHelper = new NotificationsActivityBase(this.view.getActivity());
    }

    @Override
    public void updateNotifications(ResponseNotifications data) {
        setData(data);
        updateList();
    }

    private void markRead(Notification notification, String[] ids) {
        // Actions 4 and 5 are marked by the head's id alone and every other action by the whole id
        // list, with the head's current read state sent as the flag.
        if (notification.getAction() == 4 || notification.getAction() == 5) {
            repository.markRead(notification.getId(), notification.isRead(), status);
        } else {
            repository.markReadIds(ids, notification.isRead(), status);
        }
    }



    @Override
    public void onChildAction(int groupPos, int childPos, int childAction) {

        NotificationThread thread = (NotificationThread) adapter.getChild(groupPos, childPos);

        // Only action 0 is handled; other values are ignored.
        if (childAction == 0) {
            markRead(thread.getHead(), thread.getIds());
        }
    }

    @Override
    public void refresh() {
        // The returned cache is ignored; the refreshed list arrives through the repository
        // callback.
        repository.loadCachedNotifications(status);
    }

    @Override
    public void readAll() {
        repository.markAllAsRead(status);
    }

    @Override
    public void setNotifications(ResponseNotifications data) {
        setData(data);
        reload();
    }

    private String getCountText() {
        return String.valueOf(notifications.size());
    }

    private void openNotification(int groupPos, int childPos) {

        NotificationThread thread = (NotificationThread)adapter.getChild(groupPos, childPos);
        Notification notification = thread.getHead();

        // Action 2 uses startDetail, whose result can show survey dialogs; action 22 turns on the
        // fade transition for the other launches.
        boolean isEncuesta = notification.getAction() == 2;

        boolean override = notification.getAction() == 22;

        ResponseLogin user = repository.getUserData();

        if(user != null) {
            // IntentRouter is tried first and the action helper only when it returns null; without
            // a user or any intent nothing opens.
            Intent intent = new IntentRouter().buildIntent(buildTrackingData(notification, user), view.getActivity());

            // Actions 4 and 5 are marked through their single id; action 7 goes through
            // markReadIds with an empty id array.
            if ((notification.getAction() == 4 || notification.getAction() == 5 ||
                    notification.getAction() == 7)) {
                markRead(notification, new String[]{});
            }

            if (intent == null) {
                intent = actionHelper.createIntent(notification, user);
            }

            if (intent != null) {

                if (isEncuesta) {
                    view.startDetail(intent);
                } else {
                    view.startDetailWithTransition(intent, override);
                }

                // In the unread-only list every id in the thread is marked after opening.
                if (status == 1) {
                    repository.markReadIds(thread.getIds(), notification.isRead(), status);
                }
            }
        }
    }

    private NotificationData buildTrackingData(Notification notification, ResponseLogin user) {
        String destinationId = notification.getDestinationId();
        // For actions 9 and 17 the area id is sent in place of the destination id.
        if (9 == notification.getAction() || 17 == notification.getAction()) {
            destinationId = notification.getAreaId();
        }

        return new NotificationData(destinationId, String.valueOf(notification.getAction()),
                user.getCompany().getId(), notification.getCategory(), notification.getOption());
    }

    private void updateList() {

        // Mode and featured flag are re-read from the view on every rebuild, so tab changes take
        // effect on the next reload.
        int groupMode = view.getMode();

        int featuredFlag = view.getFeaturedFlag();

        NotificationGroups notificationGroups = new NotificationGroups(notifications, actionHelper.getExcludeTypes(), groupMode, featuredFlag);

        // Without an attached activity the sections are built but nothing is shown.
        if (view.getActivity() != null) {
            if (notifications.isEmpty()) {
                view.showEmptyState();
                updateHeader();
            } else {
                // Removes any empty view left from a previous empty state.
                view.showLoading();

                if (adapter == null) {
                    adapter = new NotificationsAdapter(view.getActivity(), notificationGroups.getSections(), groupMode, repository.getUserData(), this::excludeAndReload);
                    view.setAdapter(adapter);
                } else {
                    adapter.setSections(notificationGroups.getSections(), groupMode);
                }

                updateHeader();

                view.setFooterVisible(hasMore);

                // Every section is expanded, in the order getSections returns.
                view.expandGroups(notificationGroups.getSections().size());
            }
        }
    }

    /**
     * Matches ExcludeCallback: the rule is added to the action helper's list and the list is
     * rebuilt, so each NotificationSection applies it.
     */
    private void excludeAndReload(int mode, String areaId, String destinationId) {
        ExcludeType excludeType = new ExcludeType(areaId, String.valueOf(mode), destinationId);
        actionHelper.addExcludeType(excludeType);
        updateList();
    }

    private void updateHeader() {
        // Counters are saved and shown only for the unread-only list, where the list holds unread
        // items alone.
        if (this.status == 1) {
            repository.saveNotificationCount(getCountText());

            view.setTotalCount(notifications.size());

            // The back-press tracker is refreshed only when a response is held and it reports zero
            // unread chat messages.
            if (response != null && response.getTotalUnreadChatMessages() == 0) {
                BackPressTracker.refresh();
            }
        }
    }

    private void setData(ResponseNotifications data) {

        // Cleared first, so null data leaves an empty list while the previous response and hasMore
        // stay as they were.
        this.notifications.clear();

        if (data != null) {
            this.response = data;

            hasMore = data.getTotalUnread() > 0;

            this.notifications.addAll(data.getUnread());

            if (this.status == 0) {
                this.notifications.addAll(data.getRead());
                // Read and unread items are merged and sorted by Notification's natural ordering;
                // the unread-only list keeps server order.
                Collections.sort(this.notifications);
            }
        }


    }
}
