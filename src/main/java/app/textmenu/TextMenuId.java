package app.textmenu;

/**
 * Wrapper around an int whose equality depends only on that int.
 */
public final class TextMenuId {

    private final int value;

    public TextMenuId(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextMenuId)) {
            return false;
        }
        return this.value == ((TextMenuId) other).value;
    }

    @Override
    public int hashCode() {
        // Returning the value itself keeps hashCode consistent with equals, so equal ids hash
        // alike.
        return this.value;
    }
}
