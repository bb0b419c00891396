/*
 * Operations of the PIN screen's presenter: view setup and state restore, form submission, and the
 * loading, success and error callbacks the repository calls.
 */
package pin.register;

import android.os.Bundle;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface PinPresenter {
    void initViews();

    void showLoading(String msg);

    void restoreState(Bundle savedInstanceState);

    void onSuccess();

    void loadData();

    void errorService(HappyException exception);

    void submitForm();

    void finishLoading();

    void onChangePin();

    void onResetPin();
}
