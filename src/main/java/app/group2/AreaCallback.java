/*
 * Callbacks for an area lookup's result, carrying the area, the request's flags, or a selected
 * coworker.
 */
package app.group2;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;

public interface AreaCallback {
    void onCoworkerSelected(CompanyArea area, boolean openChat, Coworker coworker);

    void onAreaOpened(CompanyArea area, boolean openChat, boolean openArea, boolean showError);

}
