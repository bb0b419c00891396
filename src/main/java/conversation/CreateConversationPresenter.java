package conversation;

import android.os.Bundle;

/**
 * What the conversation's coworker picker asks of its presenter.
 */
public interface CreateConversationPresenter {
    /** The search text to start from ("search"). */
    void readExtras(Bundle extras);

    void start();

    /** submit is true for an explicit search (keyboard action, clear), false while typing. */
    void search(String text, boolean submit);
}
