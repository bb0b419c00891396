/*
 * Screen operations the search presenter drives: showing loading messages, results, hashtag lists,
 * errors and the empty view, and adjusting the title, search field, keyboard, toggle icon and more
 * button. The presenter takes its Context from the view through the BaseView parent.
 */
package search;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import results.HashtagResults;
import results.SearchResults;

public interface SearchView extends BaseView {
    void errorService(HappyException exception);
    void showEmptyView();
    void setSearchText(String searchText);
    void showResults(SearchResults searchResults);
    void hideResults();
    void showSearchField();
    void onSearchComplete();
    void setTitle(String title);
    void setMoreButtonVisible(boolean visible);
    void hideKeyboard();
    void setToggleIcon(int iconId);
    void showHashtagList(HashtagResults hashtagResults);
    void showLoading(String message);
    void onSearchSubmitted(String query);
}
