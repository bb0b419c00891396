/*
 * Contract through which the fragment passes lifecycle, arguments, refresh and scroll events, and
 * the repository passes loaded pages, errors, messages and the end of loading.
 */
package app.ui.wiki;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseIndexWiki;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface WikiPresenter {

    void start();

    void showMessage(String message);

    void readArguments(Bundle arguments);

    void refresh();

    void onWikiLoaded(ResponseIndexWiki wikiIndex, int wikiPage);

    void errorService(HappyException e);

    void onScrolled(int pastVisiblesItems, int visibleItemCount, int totalItemCount);

    void finishLoading();

}
