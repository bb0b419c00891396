/*
 * Per-type popup option factory; PopupOptionRegistry calls build on every lookup.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public interface OptionBuilder {
    PopupOption build();
}
