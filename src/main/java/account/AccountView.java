package account;

import android.content.Intent;

/**
 * The main screen as the account's view: reloading, status bar, refresh and results that come
 * back to it.
 */
public interface AccountView {

    void reloadData();

    void resetStatusBarColor();

    void onError(String message);

    void onRefreshRequested();

    void requestSync();

    void onActivityResultReceived(int requestCode, Intent intent);
}
