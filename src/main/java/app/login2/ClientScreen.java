/*
 * The screen side of choosing a client, extending BaseView: the implementer renders the client
 * list taken from an OpenIdConfig, plus empty, error, progress and message states. It also
 * receives the chosen client together with its login option.
 */
package app.login2;

import app.base.BaseView;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.ui.login.login.ClientOption;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.oidc.OpenIdConfig;

public interface ClientScreen extends BaseView {

    void showClientList(OpenIdConfig viewmodel);

    void showNoClients();

    void showHostsPanel(boolean visible);

    void showEmptyState();

    void hideRetry();

    void updateProgress(int progressBarVisibility, boolean items);

    void showMessage(String message);

    void goBack();

    void showLoading(String message);

    void showError(String title, String message);

    void showTitle(String title);

    void errorService(HappyException exception);

    void showClientError(ResponseClientCode clientData, int message);

    /**
     * Called with both the client record and the login option picked for it, so the screen can
     * route the login by that option.
     */
    void onClientSelected(ResponseClientCode client, ClientOption clientLoginOption);
}
