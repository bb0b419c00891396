/*
 * Steps of the process-detail flow that the presenter implements; the model reports messages,
 * loaded detail, errors and the end of loading through it.
 */
package app.processdetail;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseDetailProcess;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ProcessDetailCallback {

    void onRefresh();

    void showMessage(String message);

    void restoreState(Bundle extra);

    void loadData();

    void onProcessLoaded(ResponseDetailProcess data);

    void errorService(HappyException exception);

    void finishLoading();
}
