/*
 * Loads one page of a category's wiki index and reports the results to a WikiPresenter listener.
 */
package app.ui.wiki;

import com.valtevel.brasarex.dto.response.ResponseIndexWiki;

public interface WikiRepository {

    void setListener(WikiPresenter listener);

    ResponseIndexWiki loadIndex(String categoryId, String clientId, int page, int page_size);

}
