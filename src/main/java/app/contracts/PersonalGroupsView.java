/*
 * Contract for a personal groups screen: reports loading, shows groups, a title or an empty state,
 * confirms joining an area, handles loadMore and errors.
 */
package app.contracts;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface PersonalGroupsView {
    boolean isLoading();
    void showPersonalGroups(ResponsePersonalGroups personalGroups);
    void showEmptyState();
    void showTitle(String title);
    void confirmJoin(CompanyArea area);
    void startLoading(String tag, boolean isFullScreen);
    void finishLoading();
    void loadMore(boolean fullLoad);
    void errorService(HappyException exception);
}
