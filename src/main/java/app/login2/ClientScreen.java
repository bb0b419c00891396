package app.login2;

import app.base.BaseView;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.ui.login.login.ClientOption;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.clients.ClientListData;

public interface ClientScreen extends BaseView {

    void showClientList(ClientListData viewmodel);

    void showNoClients();

    void setRefreshing(boolean refreshing);

    void showEmptyState();

    void hideRetry();

    void updateProgress(int progressBarVisibility, boolean items);

    void showMessage(String message);

    void goBack();

    void showTitle(String title);

    void errorService(HappyException exception);

    void showClientError(ResponseClientCode clientData, int message);

    void onClientSelected(ResponseClientCode client, ClientOption clientLoginOption);
}
