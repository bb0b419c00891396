/*
 * Declares what the screen showing a single post must provide to its presenter: list and loading
 * states, the comment and reaction bar, the comment input, menus and dialogs, and navigation to
 * other screens. The getters return the input state directly, while dialogs report the user's
 * choice through the listeners passed to them.
 */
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

import app.popup.OptionRequest;

import valririo.ui.ValriRioView;

public interface PostView extends BaseView {
    // The post and its list
    boolean isAdmin();
    /**
     * Receives the WallAdapter that acts as presenter for this view.
     */
    void setPresenter(WallAdapter presenter);
    void prepareRefresh();
    /**
     * showTags, getMentions, getAttachedImages and setMentions use a raw ArrayList. Their element
     * types are not fixed here, so callers must agree on them.
     */
    void showTags(ArrayList tags);
    void showLoading();
    void showLoadError(ResponseWallItem wallItem);
    void onWallReloaded();
    void scrollToBottom();
    void showSuccess();
    void showTab(String tab);
    void closeView();
    void closeScreen();
    void closeWithStory(Story story);
    void errorService(HappyException exception);
    void showToast(String message);
    void showErrorDialog(String title, String message);
    void showAdditionalInfo(String information);
    void showReviewPending();
    void onUserBlocked();
    /**
     * Exposes the view's lifecycle so lifecycle-aware components can be tied to it.
     */
    Lifecycle getLifecycle();

    // The bar of comments and reactions
    void hideInteractionBar();
    void showInteractionBar();
    /**
     * Two separate flags decide whether the comment action and the like action are offered.
     */
    void setInteractionOptions(boolean showComment, boolean showLike);

    // The comment box
    String getCommentText();
    ArrayList getMentions();
    Reaction getSelectedReaction();
    /**
     * Reports general upload state; isUploadingImages reports the image upload state as a separate
     * flag.
     */
    boolean isUploading();
    boolean isUploadingImages();
    ArrayList getAttachedImages();
    String getAttachedVideo();
    void clearCommentInput();
    void resetCommentInput();
    void setCommentText(String text);
    void setCommentCursor(int position);
    void setReaction(Reaction reaction);
    void setMentions(ArrayList mentions);
    void onAppointmentCommented();

    // Menus and confirmations
    void showOptionsMenu(ArrayList<OptionRequest> options, View anchor);
    /**
     * The listener runs only for the OK choice.
     */
    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener onOkClick);
    void showDeleteCommentDialog(String commentId, String message);
    void showDisableCommentDialog(String commentId);
    void showDeleteDialog();
    void showDisableDialog();
    void showMuteDialog();
    void showSubscribeDialog();
    void showCancelEventDialog(String title, String message);
    /**
     * Attendance and invitation dialogs take one listener for each choice, and the attendance
     * dialog also gets a status.
     */
    void showAttendanceDialog(String title, DialogInterface.OnClickListener onCancelEvent, DialogInterface.OnClickListener onCancelDate, String status);
    void showInvitationDialog(String title, DialogInterface.OnClickListener onDeleteEvent, DialogInterface.OnClickListener onDeleteDate);
    void showInvitationReminder();
    void showInvitationLimitReminder(String message);
    /**
     * The user's answer comes back through the listener, not as a return value.
     */
    void showMarkAsReadDialog(ValriRioView.OnAnswerListener listener, boolean isAdminArea);
    void showEventAssistance(EventAssistance assistance);

    // Other screens
    void openComposer(Bundle bundle, int action);
    /**
     * Screen openers receive their arguments in a Bundle; openComposer also takes an action code.
     */
    void openCommentEditor(Bundle bundle);
    void openPublicationEditor(Bundle bundle);
    void openEventEditor(Bundle bundle);
    void openEventDetail(Bundle bundle);
    void openEventAttendees(Bundle bundle);
    void openInvitations(Bundle bundle);
    void openStoryInfo(Bundle bundle);
    void openSearch(Bundle bundle);
    void openGroup(Bundle bundle);
    void openQrReader();
    void openCoworkerProfile(Coworker coworker);
    void showArea(CompanyArea area);
    void showStoryDetails(Story story);
    void playVideo(Document document);
    /**
     * The anchor view, kind, title, url and id are all supplied by the caller.
     */
    void share(View anchor, String kind, String title, String url, String id);
    void shareAppLink(String link, String name);
}
