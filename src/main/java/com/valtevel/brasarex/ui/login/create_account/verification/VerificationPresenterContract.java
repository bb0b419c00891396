package com.valtevel.brasarex.ui.login.create_account.verification;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The registration code screen's presenter, as its activity and its interactor see it.
 */
interface VerificationPresenterContract {

    void onVerifyClicked(String code);

    void onVerified(String email, ResponseRegisterVerification verification);

    void errorService(HappyException e);

    void finishLoading();

    ResponseClientCode getClient();

    void startLoading(String message, boolean isCancellable);
}
