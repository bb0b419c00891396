package app.keyinput;

import android.view.KeyEvent;

import app.ui.node.KeyEventBase;

/**
 * Receives Android key events, with down and up handled separately.
 */
public interface KeyEventListener extends KeyEventBase
{
    boolean handleKeyDown(KeyEvent arg0);

    boolean handleKeyUp(KeyEvent arg0);
}
