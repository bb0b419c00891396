/*
 * Declares what callers can ask a coin screen to do beyond BaseView: toggle loading, report
 * service errors, show an empty state, coin info, a transaction detail, a confirmation, a purchase
 * result, a message or a catalog title.
 */
package app.mvp.contracts;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import menu2.OptionItem;

public interface CoinView extends BaseView {
    void showLoading();

    void hideLoading();

    void errorService(HappyException exception);

    void showEmptyState();

    void showCoinInfo(Coin coin, String imagePath, String title, String description);

    void showDetail(OptionItem coinTransaction, int id);

    void showConfirmation(String title, String message, String confirmText, boolean cancelOption);

    void showPurchaseResult(String productId, int eligibility, String bonusIds, String campaignTitle, boolean cancelation);

    void showMessage(String message);

    void showTitle(String catalogName);
}
