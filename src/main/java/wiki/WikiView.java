/*
 * Callbacks WikiPresenter implements. initView starts loading, and the interactor uses the rest to
 * report loading text, new wiki data, errors and completion.
 */
package wiki;

import com.valtevel.brasarex.dto.response.ResponseWiki;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface WikiView {

    void initView();

    void showMessage(String message);

    void showWiki(ResponseWiki responseWiki);

    void errorService(HappyException exception);

    void finishLoading();
}
