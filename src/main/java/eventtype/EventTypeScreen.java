/*
 * Declares what the picker's presenters call on their screen on top of BaseView: returning the
 * chosen result, the list's RecyclerView, the add-location button, the toolbar title, an info
 * message, the keyboard, messages and errors.
 */
package eventtype;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

/**
 * The picker screen (AddEventListSelectorActivity) as its presenters see it.
 */
public interface EventTypeScreen extends BaseView {
    void returnResult(Object result);

    void setAddLocationVisible(boolean visible);

    RecyclerView getRecyclerView();

    void showMessage(String message);

    void errorService(HappyException e);

    void setToolbarTitle2(String title);

    void setInfoMessage(String message, boolean visible);

    void hideKeyboard2();
}
