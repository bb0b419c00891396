/*
 * Accepts a LoginView and processes a client-code response with the enterprise id, name and
 * colour.
 */
package login;

import com.valtevel.brasarex.dto.response.ResponseClientCode;

public interface LoginPresenter {

    void attachView(LoginView view);

    void handleClientCode(ResponseClientCode responseClientCode, String enterpriseId, String enterpriseName, String color);

}
