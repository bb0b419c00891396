/*
 * Holds StatusChip, an immutable value made of a status label's text and its text and background
 * colours as ints; the outer class only groups it.
 */
package chips;

/**
 * Chips that show a status: its text with the text and background colours.
 */
public final class ChipHelper {

    /**
     * The constructor is private, so the holder class is never instantiated.
     */
    private ChipHelper() {
    }

    public static class StatusChip {

        private final String text;
        private final int textColor;
        private final int backgroundColor;

        public StatusChip(String text, int textColor, int backgroundColor) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }
}
