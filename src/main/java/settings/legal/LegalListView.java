/*
 * Screen contract driven by SettingsLegalPresenter, which shows legal items, reports service
 * errors, displays loading text and reads the context from BaseView.
 */
package settings.legal;

import app.base.BaseView;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface LegalListView extends BaseView {

    void showItems(ArrayList items);

    void errorService(HappyException exception);

    void showLoading(String message);
}
