/*
 * View contract for an area screen: it receives an area list adapter, a detail or selected area,
 * refresh and empty states, errors and messages.
 */
package app.contracts;

import area.AreaAdapter;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface AreaView extends BaseView {

    void showAreaList(AreaAdapter adapter);
    void showAreaDetail(CompanyArea area);
    void setRefreshing(boolean refreshing);
    void setEmptyState(boolean hide);
    void errorService(HappyException exception);
    void showSelectedArea(CompanyArea area);
    void showMessage(String message);

}
