/*
 * Single-method contract for receiving a raw list of users to highlight.
 */
package app.highlight;

import java.util.ArrayList;

public interface HighlightReceiver {
    void onHighlightUsers(ArrayList users);
}
