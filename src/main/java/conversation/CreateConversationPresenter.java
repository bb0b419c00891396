package conversation;

import android.os.Bundle;

/**
 * What the conversation's coworker picker asks of its presenter.
 */
public interface CreateConversationPresenter {
    void readExtras(Bundle extras);

    void start();

    /** submit is true for an explicit search (the keyboard's search key, the clear action). */
    void search(String text, boolean submit);
}
