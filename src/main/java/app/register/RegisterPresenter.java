/*
 * Presenter contract that binds a RegisterVerificationView and handles a client error given a
 * client code and company name.
 */
package app.register;

import com.valtevel.brasarex.dto.response.ResponseClientCode;

public interface RegisterPresenter {

    void attachView(RegisterVerificationView view);

    void onClientError(ResponseClientCode clientCode, String companyName);

}
