package mentions;

/**
 * One mention found in a text: the matched text and where it starts and ends.
 */
public class MentionMatch {

    private final String text;
    private final int start;
    private final int end;

    public MentionMatch(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
