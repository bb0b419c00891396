package app.keyinput;

/**
 * The kinds of key event that KeyEventHelper tells apart: a key going down, a key coming up, and
 * anything else (a repeated or unknown action).
 */
public final class KeyEventAction {
    public static final KeyEventAction INSTANCE = new KeyEventAction();

    private KeyEventAction() {
    }

    public int multiple() {
        return 0;
    }

    public int up() {
        return 1;
    }

    public int down() {
        return 2;
    }
}
