/*
 * Operations the multimedia presenter calls to update the screen: title, messages, loading,
 * errors, shown content and its grid list.
 */
package multimedia;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

public interface MultimediaActivityView extends BaseView {

    /**
     * The presenter passes mode 0 when opened from settings and 1 for a company area.
     */
    void setToolbarTitle(final int mode, String text);
    void showMessage(String text);
    void showLoading(String message);

    RecyclerView getRecyclerView();

    void errorService(HappyException msg);

    void openDetail(Intent intent);
    void showContent();
}
