package formatting;

/**
 * One line of a text built line by line, and whether it shows in bold.
 */
public class SpanItem {

    private final String text;
    private final boolean bold;

    public SpanItem(String text, boolean bold) {
        this.text = text;
        this.bold = bold;
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return bold;
    }
}
