/*
 * View side of the process detail flow: starts action activities, shows progress, messages, errors
 * and action status, and receives the adapter.
 */
package app.processdetail;

import android.content.Intent;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ProcessDetailScreen extends BaseView {

    void startActivity3(Intent intent);

    void showProgress();

    void showMessage(String message);

    void errorService(HappyException exception);

    void setAdapter(ProcessActionAdapter adapter);

    void setActionStatus(String actionName, String actionMessage, int iconId);
}
