/*
 * Callbacks a view implements: attaching to a ClientListView parent, showing loading and results,
 * showing messages, retrying, restoring a saved Bundle and reporting HappyException service
 * errors.
 */
package app.base.mvp;

import android.os.Bundle;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface BaseView {
   void attachView(ClientListView parent);
   int getCount();
   void onRetry();
   boolean hasData();
   void onResult(Object result);
   void showMessage(String message);
   void showLoading();
   void finishLoading();
   void hideProgress();
   void restoreState(Bundle savedInstanceState);
   void errorService(HappyException e);
}
