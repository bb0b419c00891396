/*
 * Declares what the forgot-password presenter asks of its screen: the client's theme, loading,
 * service errors, plain error messages and moving on to verification.
 */
package forgot;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The forgot-password screen as its presenter drives it.
 */
public interface ForgotViewContract {
    Context getContext();

    void applyClientTheme(ResponseClientCode client);

    void showLoading(String msg);

    void finishLoading();

    void errorService(HappyException ex);

    void showError(String title, String message);

    void openVerification();
}
