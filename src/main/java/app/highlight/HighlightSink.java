/*
 * Receives the two user groups that HighlightDispatcher splits out.
 */
package app.highlight;

import java.util.ArrayList;

public interface HighlightSink {

    void onPrimaryHighlights(ArrayList users);

    void onSecondaryHighlights(ArrayList users);
}
