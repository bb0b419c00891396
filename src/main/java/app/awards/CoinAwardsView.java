/*
 * Screen operations the presenter drives: name header, tabs, award detail bundle, coin total,
 * assign dialog, messages and errors. The getContext the presenter calls comes through BaseView.
 */
package app.awards;

import android.os.Bundle;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface CoinAwardsView extends BaseView {
    void showName(String name);
    void showAssignDialog(Coin coin, String profileId, String receiverName, String message);
    void showTabs();
    void addTab(String title, int id);
    void showCoinsEarned(String coins, Coin coin);
    void showAwardDetail(Bundle data);
    void errorService(HappyException exception);

    void showMessage(String message);
}
