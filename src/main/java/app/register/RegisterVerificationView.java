/*
 * View contract the register presenter drives. It starts and finishes loading, with an option to
 * disable input, and shows messages, service errors and a verification result with an int code. It
 * also returns the current client code.
 */
package app.register;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface RegisterVerificationView {

    void startLoading(String message, boolean disabled);

    void finishLoading();

    void showMessage(String string);

    void errorService(HappyException exception);

    void showVerification(int code, ResponseRegisterVerification registerVerification);

    ResponseClientCode getClient();
}
