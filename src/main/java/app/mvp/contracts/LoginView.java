/*
 * Declares attaching an award-categories view, reading login data and receiving a token.
 */
package app.mvp.contracts;

import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface LoginView {
    void attachView(AwardsCategoriesView view);
    ResponseLogin getUserData();
    void onTokenReceived(String token);
}
