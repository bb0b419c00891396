/*
 * Contract the presenter implements; the use case calls its finishLoading, onSuccess, onError and
 * showMessage to report progress and results.
 */
package app.invite2;

import android.content.Intent;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface CreateUserView {

    void handleIntent(Intent intent);

    void confirmCreateUser();

    void showMessage(String message);

    void requestCreateUser(CreateUserRequest request);

    Intent createIntent(GenericField genericField);

    void finishLoading();

    void onSuccess();

    void onError(HappyException e);
}
