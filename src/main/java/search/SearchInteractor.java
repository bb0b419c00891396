/*
 * Contract for running unfiltered or filtered searches, reading the logged-in user, and handing
 * results to a registered presenter.
 */
package search;

import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface SearchInteractor {
    void search(String areaId, int type);
    void searchFiltered(String query, String areaId, int type);
    void setPresenter(SearchPresenter presenter);
    ResponseLogin getUserData();
}
