/*
 * Compose node that receives Android key-down and key-up events, each handler returning a boolean.
 */
package app.keyinput;

import android.view.KeyEvent;

import androidx.compose.ui.node.DelegatableNode;

public interface KeyEventListener extends DelegatableNode
{
    boolean handleKeyDown(KeyEvent arg0);

    boolean handleKeyUp(KeyEvent arg0);
}
