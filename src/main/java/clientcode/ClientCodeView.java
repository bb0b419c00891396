/*
 * Contract for the client-code screen that its presenter drives: show and finish loading, report a
 * service failure or titled error, deliver the received code.
 */
package clientcode;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The client-code screen as its presenter drives it.
 */
public interface ClientCodeView {
    Context getContext();

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException e);

    void showError(String title, String message);

    void onCodeReceived(ResponseClientCode response);
}
