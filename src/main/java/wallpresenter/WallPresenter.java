package wallpresenter;

import android.os.Bundle;

import app.tabs2.TabAction;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import share.ShareContent;

/**
 * What the wall screen asks of its presenter.
 */
public interface WallPresenter {
    /** The area ("group"), or a notification's area id ("identifier") and account ("client_id"). */
    void loadExtras(Bundle extras);

    void start();

    void setAction(TabAction action);

    /** The shown area's id, or null while none is shown. */
    String getSubtitle();

    ShareContent getSearchState();

    ResponseLogin getUserData();

    void logout();
}
