package ideas;

/**
 * One entry of an ideas mailbox's summary: its type (1 is the "know more" entry that opens the
 * mailbox's information), the value shown large (a count) and its title; selected while its
 * information shows.
 */
public class Idea {
    private final int type;
    private final String value;
    private final String title;
    private boolean selected;

    public Idea(int type, String value, String title) {
        this.type = type;
        this.value = value;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
