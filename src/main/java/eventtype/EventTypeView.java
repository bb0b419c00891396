package eventtype;

import android.os.Bundle;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The picker presenter that AddEventListSelectorActivity drives: the intent extras, the start and
 * the search text.
 */
public interface EventTypeView {
    void restoreState(Bundle extras);

    void initPresenter();

    void filter(String text, boolean shouldFindAutomatically);

    void errorService(HappyException exception);
}
