package app.summary;

import ideas.Idea;

/**
 * An entry of the feed's mailbox summary (sent, published, reviewed, know more): an Idea of the
 * MailboxIdeasView that shows it.
 */
public class SummaryItem extends Idea {

    public SummaryItem(int type, String value, String title) {
        super(type, value, title);
    }
}
