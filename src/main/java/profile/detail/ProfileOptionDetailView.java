/*
 * Screen-side contract that ProfileOptionDetailPresenter drives: section styling, title and email
 * display, loading and error reporting, and the RecyclerView handed to each section presenter.
 */
package profile.detail;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseView;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ProfileOptionDetailView extends BaseView, app.mvp.BaseView {

    void showTitleAndEmail(String title, String email);

    void showLabelWithCount(String label, int count);

    void setButtonEnabled(boolean enabled);

    void setLoadingVisible(boolean visible);

    void showProfileDocument(DocumentProfile document);

    /**
     * The presenter passes two colors here, primary first and secondary second.
     */
    void setSectionTitleAndColors(String sectionTitle, int[] sectionColorArray);

    void showOptionList();

    RecyclerView getRecyclerView();

    void errorService(HappyException e);

    void setTitleResource(int title);

    void clearContent();

    void showContentView();

    void showMessage(String message);

    void showLoading(String message);

    void showDialog(String title, String message);
}
