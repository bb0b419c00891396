/*
 * Lists what a screen can ask of an option presenter: submit, select-all support, search, mode and
 * failure callbacks.
 */
package app.options;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface OptionPresenter {
    void submit();

    boolean allOptionsSelectable();

    void toggleSelectAll();

    void search(String query, boolean isAutoSearch);

    boolean isMultiSelect();

    void errorService(HappyException error);

    void finishLoading();
}
