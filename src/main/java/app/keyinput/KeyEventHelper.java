/*
 * Static helpers that read an Android KeyEvent: its key code packed into a long, its action mapped
 * onto KeyEventAction, its modifier flags and its Unicode character.
 */
package app.keyinput;

import android.view.KeyEvent;

public abstract class KeyEventHelper {
    public static final long packKeyCode(KeyEvent event) {
        // KeyCodePacker keeps the code in the upper 32 bits and leaves the lower half zero.
        return KeyCodePacker.packKeyCode(event.getKeyCode());
    }

    public static final int resolveKeyAction(KeyEvent event) {
        int action = event.getAction();
        if (action == 0) {
            return KeyEventAction.INSTANCE.down();
        }
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other value maps to multiple.
        return action == 1 ? KeyEventAction.INSTANCE.up() : KeyEventAction.INSTANCE.multiple();
    }

    public static final boolean isAltKeyDown(KeyEvent event) {
        return event.isAltPressed();
    }

    public static final boolean isCtrlKeyDown(KeyEvent event) {
        return event.isCtrlPressed();
    }

    public static final boolean isShiftKeyDown(KeyEvent event) {
        return event.isShiftPressed();
    }

    public static final int getUnicodeCharacter(KeyEvent event) {
        return event.getUnicodeChar();
    }
}
