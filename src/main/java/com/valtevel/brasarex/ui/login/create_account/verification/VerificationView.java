/*
 * Lists the calls the verification presenter makes on its screen: applying client branding,
 * showing loading and error dialogs, and moving to the register step with the verified data and
 * email. getContext and finishLoading, which the presenter also calls, come from BaseView.
 */
package com.valtevel.brasarex.ui.login.create_account.verification;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

interface VerificationView extends BaseView {

    void showClientInfo(ResponseClientCode client);

    void errorService(HappyException e);

    void navigateToRegister(ResponseRegisterVerification verification, String email);

    void showLoading(String message);

    void showErrorDialog(String title, String message);
}
