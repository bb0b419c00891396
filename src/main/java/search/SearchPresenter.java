/*
 * Contract between the search screen and its logic. Screen events come in through start,
 * restoreState, onQueryChanged, onRefresh and onSearchEvent, while the interactor returns results,
 * errors and the end of loading through the callback methods.
 */
package search;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseHashtag;
import com.valtevel.brasarex.dto.response.ResponseSearch;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface SearchPresenter {
    void start();
    void restoreState(Bundle savedInstanceState);
    void onQueryChanged(String query);
    void onSearchResults(ResponseSearch response);
    void errorService(HappyException e);
    void onHashtagResults(ResponseHashtag hashtagResults);
    void finishLoading();
    void onRefresh();
    boolean hasResults();
    void onSearchEvent(String message);
    void setQuery(String text);
    String getTitle();
    void setLoadingMore(boolean loadingMore);
    void updateIcon();
}
