package app.social.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import valririo.ui.ValriRioView;

/**
 * Screen contract for the post list, extending BaseView. The raw ArrayList parameters and return
 * values carry no element type, so both sides must agree on what the lists hold and cast elements
 * when reading them.
 */
public interface PostView extends BaseView {
    boolean isPermissionGranted();
    void showPermissionDenied();
    void openCompanyArea(CompanyArea area);
    void openProfile(String userId);
    void showUserMessage(String title, String message);
    void closeView();
    void openComposer(Bundle bundle);
    void openProfileEditor(Bundle bundle);
    void openGallery(Bundle bundle);
    void refreshList();
    void updateHeader();
    /**
     * final on an interface parameter does not bind implementations; they may declare it either
     * way.
     */
    void openEditor(final Bundle bundle);
    void showChoiceDialog(String title, DialogInterface.OnClickListener leftBttnCallback, DialogInterface.OnClickListener rightBttnCallback);
    void showConfirmDialog(String title, DialogInterface.OnClickListener onOkClick, DialogInterface.OnClickListener onCancelClick, String okBttnText);
    void showAlert(String message);
    boolean isLoadingMore();
    void setPresenter(WallAdapter presenter);
    void showEmptyList();
    void scrollToTop();
    void openFile(Document d);
    void hideLoading();
    void onTabSelected();
    void refreshCounters();
    String getQueryText();
    void updateHeaderButtons(int count);
    void restoreScroll(Bundle savedInstanceState, int count);
    void hideSubmitting();
    void saveInstance(final Bundle bundle);
    void showTab(String tab);
    void hideDrafts();
    void clearSelection();
    void showSuccess();
    void showLikes();
    void showRetryButton();
    void resetFilters();
    /**
     * Exposes the screen's lifecycle so that components which follow a lifecycle can be tied to
     * this screen.
     */
    Lifecycle getLifecycle();
    void dismissPopup();
    String getTitleText();
    void showFilter(String type);
    void setButtonsEnabled(boolean enabled, boolean visibility);
    boolean isAdmin();
    void showCoworker(Coworker coworker);
    void showActions(ArrayList actionOptions, View view);
    void showShared(Story story);
    void openSettings(Bundle bundle);
    void openChat(Bundle bundle);
    void showStoryDetail(Story story);
    void openViewer(Bundle bundle);
    void openDetail(Bundle bundle);
    void showReply(ValriRioView.OnAnswerListener listener, boolean isAnswered);
    void showBanner();
    void showTags(ArrayList tags);
    void showDialog(String message, String negativeBttn, DialogInterface.OnClickListener onOkClick);
    void showMembers(ArrayList coworkers);
    void showWarning(String text, String action);
    void showNotice(String title, String message);
    void openGroup(String groupId);
    void showEventDetail(EventAssistance evenData);
    void showWallItemDetail(ResponseWallItem wallItem);
    Reaction getSelectedReaction();
    void showReactionDetail(Reaction reaction);
    ArrayList getItems();
    void reloadAll();
    void showLoading();
    void errorService(HappyException exception);
    void showPopup(View anchorView, String title, String negativeBttn, String positiveBttn, String url);
    ArrayList getSelectedItems();
}
