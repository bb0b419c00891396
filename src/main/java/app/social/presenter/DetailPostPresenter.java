package app.social.presenter;

/**
 * What the post detail screen's host asks of its presenter.
 */
public interface DetailPostPresenter {
    /**
     * Loads the post (or event date) a notification opened, with the reaction flag and the
     * process and action it carries.
     */
    void onNotificationOpened(String postId, int eventId, int eventDateId, boolean actionReaction, String processId, String action);
}
