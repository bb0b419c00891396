/*
 * Drives the detail screen of a single post or event: it holds the loaded wall item and the post's
 * company area, turns them into adapter rows, decides which menu options and interaction controls
 * the current user gets, and forwards taps to the view or to a WallPresenter data source. The data
 * source is created in the constructor with this object attached, so its results come back through
 * the StoryView callbacks here, mainly showWallItem, showStory, showCommentPage and
 * showCompanyArea. Those callbacks store wallItem and area and then call rebuildList and loadArea.
 * restoreState must run before showWaiting, because the identifiers that every load request sends
 * come from the restored bundle. Most methods call getStory() and dereference it, so they assume a
 * wall item has already been set.
 */
package app.social.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.beans.Hashtag;
import com.valtevel.brasarex.beans.Invitation;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.dto.response.ResponseWallItemComments;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.web.UrlResolver;

import app.popup.OptionRequest;

import app.popup2.PopupOptionType;

import app.urls.ResolvedUrl;

import app.feed.FeedItem;
import media.MediaItem;

import app.coroutines2.AutoplayState;

import preferences.AppPreferences;

/**
 * Serves two roles: it is the view that the WallPresenter reports back to, and it is the listener
 * that the WallAdapter rows call. The WallActions region near the end maps the names the cards use
 * onto this screen's own methods.
 */
public class StoryDetailPresenter implements StoryView, WallActions {

    //region Private attributes
    private boolean fromNotification;
    /**
     * Event id sent with every load and counter call; 0 marks a plain post, and showWaiting then
     * passes null instead of the id to publishPost.
     */
    private int eventId;
    /**
     * Date occurrence of the event; restoreState defaults it to -1 when the bundle has no value.
     */
    private int idEventDate;
    /**
     * Confirmation state as a string. Empty or "0" is replaced from the post's confirmed value in
     * rebuildList, and "2" makes confirmAttendance show the attendance dialog instead of the
     * invitation dialog.
     */
    private String statusEvent;
    /**
     * Key for load requests and for saving and restoring drafts; isValidEntry compares incoming
     * ids against it.
     */
    private String postId;
    /**
     * Null until showWaiting, showStory or showWallItem sets it; getStory() returns null while it
     * is null, and most other methods dereference it without checking.
     */
    private ResponseWallItem wallItem;
    /**
     * Created on the first rebuildList that finds a user, and only updated after that; refreshItem
     * and hideMenu use it without a null check.
     */
    private WallAdapter adapter;
    /**
     * Selects which list the wall item serves, comments or reactions. It is passed to
     * getCommentCount and getComment, toggled by toggleReactions, set from isOnline in
     * showWaiting, and forced true by enableReactionsIfAllowed.
     */
    private boolean showReactions;
    private final PostView view;
    /**
     * WallPresenter built in the constructor; all reads of session data and all requests go
     * through it.
     */
    private final WallView dataSource;
    /**
     * When true, refreshActions hides the interaction bar whatever the permissions are.
     */
    private boolean isPrivatePost = false;
    /**
     * Post passed in the bundle; showWaiting shows it when the data source has no cached wall
     * item.
     */
    private Story temporalPost;
    /**
     * Stays null until loadArea or showCompanyArea resolves it. canComment, canReact and
     * canInteract treat a null area as allowing the action, but several editors dereference it
     * directly.
     */
    private CompanyArea area;
    /**
     * Created by initSocket during showWaiting; requestLinkPreview depends on that having happened
     * first.
     */
    private UrlResolver socket;
    /**
     * One-shot flag: showAdditionalInfoPopup clears it the first time a post has a URL or
     * document, so each presenter shows the popup at most once.
     */
    private boolean showInfoPopup = true;
    /**
     * One-shot flag, cleared by checkEventConfirmation once it finds a non-informative event.
     */
    private boolean checkEventStatus = true;
    /**
     * Passed through to every load and publish call. A non-empty value also tells the adapter to
     * use its process mode and keeps the interaction bar hidden.
     */
    private String processId;
    private String action;
    /**
     * Comment page counter, increased before each loadNextPage request, so the first request asks
     * for page 1.
     */
    private int currentPage = 0;
    /**
     * Page total. loadNextPage seeds it from the current comment count while it is 0, and
     * showCommentPage replaces it with the server's total.
     */
    private int totalPages = 0;
    /**
     * Cleared by openStoryAction so that hideProgress does not save the input over a composer's
     * work; hideWaiting sets it again.
     */
    private boolean draftEnabled = true;
    /**
     * Set by showNoConnection so that the next showWallItem stores the item without rebuilding the
     * list; showWallItem clears it on every call.
     */
    private boolean refreshing = false;
    /**
     * Public view: rebuildList uses a blank session user, showWaiting calls fetchStory instead of
     * loadWallItem, and refreshActions hides the interaction bar.
     */
    private boolean isPublicView = false;

    //endregion

    private final Checkable hasAccessCheck = () -> hasAccessConfirmation();

    //region Constructor

    public StoryDetailPresenter(PostView view) {
        this.view = view;
        // The data source needs the view's context, so the view must already be attached to a
        // context when the presenter is built.
        this.dataSource = new WallPresenter(view.getContext());
        // Registers this presenter as the receiver of the data source's callbacks; without it none
        // of the load results would arrive here.
        this.dataSource.attachView(this);
    }

    private void onFavouriteOption(Story story, Bundle bundle) {
        toggleFavourite(story);
    }

    /**
     * Receives the resolved URL from the UrlResolver started in requestLinkPreview. The
     * redirection only runs when a session user exists and uses the hosting activity.
     */
    private void openLink(ResolvedUrl link) {
        ResponseLogin userData = dataSource.getUserData();
        if (userData != null) {
            new UniversalLink("", link.getUrl()).redirection(getActivity());
        }
    }

    /**
     * Popup option callbacks: each one only opens the view dialog that matches its option, and the
     * bundle argument is not read.
     */
    private void onCancelEvent(Bundle bundle) {
        showCancelEventMessage();
    }

    private void onCancelEventDate(Bundle bundle) {
        showCancelEventDateMessage();
    }

    private void onDeleteOption(Bundle bundle) {
        resetFilters();
    }

    private void onDeleteEvent(Bundle bundle) {
        resetFiltersOption();
    }

    private void onDeleteEventDate(Bundle bundle) {
        onResetFilterDate();
    }

    private void onDisableOption(Bundle bundle) {
        hideDrafts();
    }

    private void onEditOption(Bundle bundle) {
        openComposerForEdit();
    }

    private void onEditEvent(Bundle bundle) {
        openStoryProfileEditor();
    }

    private void onMuteOption(Bundle bundle) {
        refreshCounters();
    }

    private void onReadQrOption(Bundle bundle) {
        clearAllItems();
    }

    private void onSubscribeOption(Bundle bundle) {
        hideLoadingIndicator();
    }
    //endregion Constructor

    //region Private methods

    private void refreshWall() {
        // Reloads the wall item with every current identifier. isValidEntry and the server-change
        // callbacks showUpdateDone and onRequestSucceeded go through here.
        dataSource.loadWallItem(postId, eventId, idEventDate,
                showReactions, processId, action);
    }


    private void onRemoveFavouriteConfirmed(Story story, DialogInterface dialog, int which) {
        setFavourite(story);
    }

    /**
     * Comment favourites use post type 2, or 3 when the story is an event, and in that case the
     * story id becomes the event id. For example, a comment on event 42 is sent with type 3 and
     * story id "42".
     */
    private void toggleCommentFavourite(Comment comment) {

        String postId = comment.getCommentId();
        Story story = getStory();
        String storyId = story.getId();
        int postType = 2;
        if (story.isEvent()) {
            storyId = String.valueOf(story.getEventId());
            postType = 3;
        }
        // Row position of the comment in the adapter, passed along with the request; the adapter
        // must exist by now.
        int position = adapter.getCommentPosition(comment.getCommentId());

        // A comment already marked favourite goes through updateReaction, which takes no story id;
        // otherwise sendReaction carries the owning story id.
        if (comment.isFavourite()) {
            dataSource.updateReaction(postId, postType, position);
        } else {
            dataSource.sendReaction(postId, postType, storyId, position);
        }
    }

    private void onCommentFavouriteConfirmed(Comment comment, DialogInterface dialog, int which) {
        toggleCommentFavourite(comment);
    }

    /**
     * Rebuild order matters: the statusEvent fallback, the info popup and the confirmation
     * reminder all read wallItem before the rows are built. forceUpdate refreshes the item's
     * comments first. withScroll only reaches updateItems, so the first build, which creates the
     * adapter, ignores it.
     */
    private void rebuildList(boolean withScroll, boolean forceUpdate) {
        view.prepareRefresh();
        // Fills an unknown state from the post, for example confirmed 1 gives "1", so that later
        // checks for "0" or "2" see the server's state.
        if (TextUtils.isEmpty(statusEvent) || statusEvent.equals(String.valueOf(0))) {
            statusEvent = String.valueOf(wallItem.getPost().getConfirmed());
        }
        showAdditionalInfoPopup();
        checkEventConfirmation();
        if (forceUpdate) {
            wallItem.refreshComments();
        }
        ArrayList<FeedItem> items = buildItems();
        // Public views get a reset, empty session instead of the stored user. Otherwise
        // getUserData() may return null, and then the adapter is neither created nor updated while
        // tags are still shown.
        ResponseLogin user = new ResponseLogin();
        user.resetSession();
        if (!isPublicView) {
            user = dataSource.getUserData();
        }

        if (user != null) {
            if (adapter == null) {
                adapter = new WallAdapter(getActivity(), items, user, this, showReactions,
                        !TextUtils.isEmpty(processId));
                view.setPresenter(adapter);
            } else {
                adapter.updateItems(items, showReactions, withScroll);
            }
        }

        view.showTags(items);

    }

    /**
     * Owner-only, and not for an already cancelled event. An event with no concurrent dates is
     * cancelled as a whole; one with concurrent dates gets the per-date cancel option.
     */
    private void addCancelOptions(ArrayList<OptionRequest> options) {

        if (isStoryOwner() && !getStory().isCancelled()) {
            if (getStory().getConcurrentDates().isEmpty()) {
                options.add(new OptionRequest(PopupOptionType.OPTION_EVENT_CANCEL, null,
                        this::onCancelEvent));
            } else {
                options.add(new OptionRequest(PopupOptionType.OPTION_EVENT_DATE_CANCEL, null,
                        this::onCancelEventDate));
            }
        }
    }

    private boolean isNotAppointmentType() {
        // Category type 21 also triggers onAppointmentCommented in showComment; here it keeps the
        // post edit option out of the menu.
        return getStory().getCategoryType() != 21;
    }

    /**
     * The condition reduces to "not reviewed, and either no manual validation or not yet valid".
     * For example, a manually validated post that is already valid gets no delete option, and
     * category type 1 never gets one.
     */
    private void addDeleteOption(ArrayList<OptionRequest> options) {
        if (isStoryOwner()) {
            if ((!getStory().isManualValidation() && isNotReviewed())
                    || (getStory().isManualValidation()
                    && !getStory().isValid() && isNotReviewed())) {
                if (1 != wallItem.getPost().getCategoryType()) {
                    options.add(new OptionRequest(PopupOptionType.OPTION_DELETE, null,
                            this::onDeleteOption));
                }
            }
        }
    }

    private void onEditComment(Comment comment, Bundle bundle) {
        openCommentComposer(comment, String.valueOf(comment.getParentId()));
    }

    private void showWarningDialog(String commentId, String message) {
        view.showDeleteCommentDialog(commentId, message);
    }

    /**
     * Event counterpart of addDeleteOption: owner-only, whole-event delete without concurrent
     * dates, per-date delete with them. It does not check the cancelled or reviewed state.
     */
    private void addDeleteEventOptions(ArrayList<OptionRequest> options) {
        if (isStoryOwner()) {
            if (getStory().getConcurrentDates().isEmpty()) {
                options.add(new OptionRequest(PopupOptionType.OPTION_DELETE, null,
                        this::onDeleteEvent));
            } else {
                options.add(new OptionRequest(PopupOptionType.OPTION_EVENT_DATE_DELETE, null,
                        this::onDeleteEventDate));
            }
        }
    }

    private void onAnswerComment(Comment comment, Bundle bundle) {
        // Answering a top-level comment makes that comment the parent of the reply.
        openCommentComposer(null, String.valueOf(comment.getCommentId()));
    }

    private void showFilterFor(String commentId) {
        view.showDisableCommentDialog(commentId);
    }

    private void addDisableOption(ArrayList<OptionRequest> options) {
        if (isAdminArea()) {
            options.add(new OptionRequest(PopupOptionType.OPTION_DISABLE, null,
                    this::onDisableOption));
        }
    }

    private void onDeleteComment(Comment comment, Bundle bundle) {
        // Message text comes from the session's string table by key; the dialog carries the
        // comment id for the delete itself.
        String message = SessionStore.getString("DELETE_COMMENT_MSG");
        showWarningDialog(comment.getCommentId(), message);
    }

    /**
     * A non-null comment opens the editor on that comment; null opens a new one. parentId may be
     * null, as openComments(Story) passes, and is stored as given under "parent_id".
     */
    private void openCommentComposer(Comment comment, String parentId) {
        Bundle bundle = new Bundle();
        if (comment != null) {
            bundle.putSerializable("comment", comment);
        }
        bundle.putSerializable("post", getStory());
        bundle.putBoolean("ispublic", getStory().isPublic());
        bundle.putString("parent_id", parentId);
        view.openCommentEditor(bundle);
    }

    /**
     * Same reviewed and validation rule as addDeleteOption, and additionally excludes category
     * type 21.
     */
    private void addEditOptions(ArrayList<OptionRequest> options) {
        if (isStoryOwner() && isNotAppointmentType()) {
            if ((!getStory().isManualValidation() && isNotReviewed())
                    || (getStory().isManualValidation()
                    && !getStory().isValid() && isNotReviewed())) {
                if (1 != wallItem.getPost().getCategoryType()) {
                    options.add(new OptionRequest(PopupOptionType.OPTION_EDIT, null,
                            this::onEditOption));
                }
            }
        }
    }

    private void onFavouriteComment(Comment comment, Bundle bundle) {
        onCommentFavouriteToggle(comment);
    }

    /**
     * Row layout: type 1 is the post with its video, type 2 a row with empty media, one type 3 row
     * per entry of the list selected by showReactions, and type 4 closing the list. For example, 3
     * comments give 6 rows.
     */
    private ArrayList<FeedItem> buildItems() {
        ArrayList<FeedItem> items = new ArrayList<>();
        items.add(new FeedItem(1, wallItem, wallItem.getPost().getVideo()));
        items.add(new FeedItem(2, wallItem, new MediaItem("", 0, 0)));
        for (int i = 0; i < wallItem.getCommentCount(showReactions); i++) {
            Comment comment = wallItem.getComment(showReactions, i);
            items.add(new FeedItem(3, wallItem, comment.getVideo()));
        }
        items.add(new FeedItem(4, wallItem, new MediaItem("", 0, 0)));
        return items;
    }

    /**
     * Event edit needs an owner, a not-cancelled event, a start that is not before now and no
     * concurrent dates; a started event loses the option.
     */
    private void addEditEventOption(ArrayList<OptionRequest> options) {

        if (isStoryOwner() && !getStory().isCancelled()) {
            if (!DateUtils.isBeforeNowString(getStory().getEventDateStart())) {
                if (getStory().getConcurrentDates().isEmpty()) {
                    options.add(new OptionRequest(PopupOptionType.OPTION_EDIT, null,
                            this::onEditEvent));
                }
            }
        }
    }

    private boolean hasAccessConfirmation() {
        // Checks the post for null so the lambda in hasAccessCheck can run before a post is
        // loaded.
        return (wallItem.getPost() != null && wallItem.getPost().isAccessConfirmation());
    }

    private void addMuteOption(ArrayList<OptionRequest> options) {
        // Mute is offered only to subscribed users and subscribe only to unsubscribed ones, so a
        // menu holds at most one of the two.
        if (wallItem.getPost().isSubscribed()) {
            options.add(new OptionRequest(PopupOptionType.OPTION_MUTE, null,
                    this::onMuteOption));
        }
    }

    private void updateRead(String mailid, String profile_id, boolean isAdminArea) {
        // The flag is negated before reaching markRead; showReply passes the dialog's result in
        // here.
        dataSource.markRead(mailid, profile_id, !isAdminArea);
    }

    private void addReadQrOption(ArrayList<OptionRequest> options) {
        if (canReadQr()) {
            options.add(new OptionRequest(PopupOptionType.OPTION_READ_QR, null,
                    this::onReadQrOption));
        }
    }

    /**
     * A reply to a child comment goes under that child's parent, so replies stay one level deep.
     * Comment 7 with parent 3 gives parent "3", and a top-level comment 7 gives "7".
     */
    private void onAnswerByOther(Comment comment, Bundle bundle) {
        String commentId = String.valueOf(comment.getCommentId());
        String parentId = comment.isCommentChild() ? String.valueOf(comment.getParentId()) : commentId;
        openCommentComposer(null, parentId);
    }

    private void addSubscribeOption(ArrayList<OptionRequest> options) {
        if ((canComment() || canReact()) && !wallItem.getPost().isSubscribed()) {
            options.add(new OptionRequest(PopupOptionType.OPTION_SUBSCRIBE, null,
                    this::onSubscribeOption));
        }
    }

    private void onDeleteByOtherUser(Comment comment, Bundle bundle) {
        // The template's placeholder is filled with the commenter's full name before the same
        // delete dialog used for own comments is shown.
        String msg = SessionStore.getString("DELETE_OTHER_USER_COMMENT_MSG");
        String fullName = comment.completeName();
        String message = CommonUtils.replacePlaceholderX(msg, fullName);

        showWarningDialog(comment.getCommentId(), message);
    }

    /**
     * Runs at most once per presenter: the flag is cleared as soon as a non-informative event is
     * seen, even when no reminder ends up being shown. A reminder needs an event that is not
     * cancelled, state "0", the limit date not passed and the user's invitation state "0".
     */
    private void checkEventConfirmation() {
        if (checkEventStatus && wallItem.getPost() != null && wallItem.getPost().isEvent() && !wallItem.getPost().isEventInformative()) {

            checkEventStatus = false;

            if (wallItem.getPost().getCancelled() == 0) {

                if (String.valueOf(0).equals(statusEvent)) {

                    if (!wallItem.getPost().isAfterEventConfirmationLimitDate()) {

                        if (String.valueOf(0).equals(getInvitationState())) {
                            // Without a limit date the plain reminder is shown; with one, the text
                            // carries the formatted limit date and hour.
                            if (TextUtils.isEmpty(
                                    wallItem.getPost().getEventConfirmationLimitDate())) {
                                view.showInvitationReminder();
                            } else {
                                if (!wallItem.getPost().isAfterEventConfirmationLimitDate()) {
                                    String message = buildConfirmationLimitText();
                                    view.showInvitationLimitReminder(message);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Post favourites use type 0, events type 1 with the event id in place of the post id, and
     * category type 4 uses type 4. The position argument is always 0 here.
     */
    private void setFavourite(Story story) {
        String postId = story.getId();
        int postType = 0;
        if (story.isEvent()) {
            postType = 1;
            postId = String.valueOf(story.getEventId());
        } else if (story.getCategoryType() == 4) {
            postType = 4;
        }

        if (story.isFavourite()) {
            dataSource.updateReaction(postId, postType, 0);
        } else {
            dataSource.sendReaction(postId, postType, "", 0);
        }
    }

    private void onAnswerChild(Comment comment, Bundle bundle) {
        String commentId = String.valueOf(comment.getCommentId());
        String parentId = comment.isCommentChild() ? String.valueOf(comment.getParentId()) : commentId;
        openCommentComposer(null, parentId);
    }

    /**
     * Shown only for posts with a URL or document, once per presenter, and at most twice overall
     * through a stored counter. A stored 1 shows the popup and saves 2; a stored 2 skips it.
     */
    private void showAdditionalInfoPopup() {
        if (showInfoPopup
                && (!TextUtils.isEmpty(wallItem.getPost().getUrl())
                || !TextUtils.isEmpty(wallItem.getPost().getDocumentUrl()))) {
            showInfoPopup = false;
            int numPopupShowed = AppPreferences.getInt("num_showed_info_popup");

            if (numPopupShowed < 2) {

                String information = "";
                // Category type 10 gets the event text, types accepted by isTypeOne the post text,
                // and everything else the publication text.
                if (wallItem.getPost().getCategoryType() == 10) {
                    information = SessionStore.getString("ADDITIONAL_INFORMATION_EVENT");
                } else if (CommonUtils.isTypeOne(wallItem.getPost().getCategoryType())) {
                    information = SessionStore.getString("ADDITIONAL_INFORMATION_POST");
                } else {
                    information = SessionStore.getString("ADDITIONAL_INFORMATION_PUBLICATION");
                }
                view.showAdditionalInfo(information);
                ++numPopupShowed;
                AppPreferences.putInt("num_showed_info_popup", numPopupShowed);
            }

        }
    }

    /**
     * Any one of these hides the bar: disabled, reviewed, manual validation not yet valid,
     * informative note, private post or public view. Otherwise the bar needs interaction allowed,
     * comments or reactions allowed and no process id.
     */
    private void refreshActions() {

        if (wallItem.getPost().getDisabled() == 1 || wallItem.getPost().isReviewed()
                || (wallItem.getPost().isManualValidation()
                && !wallItem.getPost().isValid()) || wallItem.getPost().isInformativeNote()
                || isPrivatePost || isPublicView) {
            view.hideInteractionBar();
        } else {
            boolean showComment = canComment();
            boolean showLike = canReact();

            if (canInteract() && (showComment || showLike) && TextUtils.isEmpty(processId)) {
                view.showInteractionBar();
                view.setInteractionOptions(showComment, showLike);
            } else {
                view.hideInteractionBar();
            }
        }
    }

    private void onDisableComment(Comment comment, Bundle bundle) {
        showFilterFor(comment.getCommentId());
    }

    /**
     * Removing a favourite always asks first; the dialog's positive callback then goes to
     * setFavourite, which chooses updateReaction for a favourite story.
     */
    private void confirmRemoveFavourite(Story story) {
        String title = SessionStore.getString("REMOVE_FAVOURITES");
        String message = SessionStore.getString("MSG_CONFIRM_REMOVE_FAVOURITE");
        view.showConfirmDialog(title, message, (dialog, which) -> onRemoveFavouriteConfirmed(story, dialog, which));
    }

    private void enableReactionsIfAllowed() {
        // When comments are not allowed but reactions are, the list switches to reactions. It
        // never switches back, so toggleReactions is the only way to return.
        if (!canComment() && canReact()) {
            showReactions = true;
        }
    }

    private void onEditChild(Comment comment, Bundle bundle) {
        openCommentComposer(null, String.valueOf(comment.getParentId()));
    }

    private boolean canReadQr() {
        ResponseLogin user = dataSource.getUserData();
        // True only when the event has managers, a session user exists, no access confirmation is
        // required and the user's id is not among the managers.
        if (!getStory().getEventManagers().isEmpty() && user != null && !hasAccessCheck.isChecked()) {
            return !getStory().getEventManagers().contains(user.getId());
        }
        return false;
    }

    /**
     * Repeats until no backslash-quote remains, so nested escapes collapse fully: backslash,
     * backslash, quote becomes backslash, quote after one pass and a bare quote after the next.
     */
    private String unescapeQuotes(String value) {
        while (value.contains("\\\"")) {
            value = value.replace("\\\"", "\"");
        }
        return value;
    }

    private void onAnswerRoot(Comment comment, Bundle bundle) {
        openCommentComposer(null, String.valueOf(comment.getCommentId()));
    }

    /**
     * Drops characters before the first '{' and after the last '}'. For example, a prefix text,
     * then {"a":1}, then a newline becomes {"a":1}. A string with no braces ends up empty and
     * later fails JSON parsing.
     */
    private String trimToJson(String value) {
        while (!value.isEmpty() && value.charAt(0) != '{') {
            value = value.substring(1);
        }

        while (!value.isEmpty() && value.charAt(value.length() - 1) != '}') {
            value = value.substring(0, value.length() - 1);
        }

        return value;
    }

    private void resetFilters() {
        view.showDeleteDialog();
    }

    private void onFavouriteCommentOption(Comment comment, Bundle bundle) {
        onCommentFavouriteToggle(comment);
    }

    private void hideDrafts() {
        view.showDisableDialog();
    }

    private void onSilenceComment(Bundle bundle) {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    private void openComposerForEdit() {
        Category category;
        CompanyArea parentArea;

        // Group 0 is the whole network, edited with the built network category and area; any other
        // group looks its category up in the loaded area, which must not be null.
        if (getStory().getGroupId() == 0) {
            category = CommonUtils.createNetworkCategory();
            parentArea = CommonUtils.createNetworkArea();
        } else {
            category = area.findCategoryById(getStory().getCategoryId());
            parentArea = area;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("story", getStory());
        // The title joins the localized EDIT string and the lower-cased PUBLICATION string with a
        // space.
        bundle.putString("title", SessionStore.getString("EDIT") + " " + SessionStore.getString("PUBLICATION").toLowerCase());
        bundle.putSerializable("area", parentArea);
        bundle.putSerializable("category", category);
        view.openPublicationEditor(bundle);
    }

    private void onBlockComment(Bundle bundle) {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    private void showCancelEventMessage() {
        view.showCancelEventDialog(SessionStore.getString("CANCEL_EVENT"), SessionStore.getString("CANCEL_EVENT_MSG"));
    }

    /**
     * Attendance dialog callbacks: these send updateCounters with 1, the date variant with 2, for
     * the story's event and date, and then close the dialog.
     */
    private void onCancelEventConfirmed(Story story, DialogInterface dialog, int which) {
        dataSource.updateCounters(story.getEventId(), story.getIdEventDate(), 1);
        dialog.dismiss();
    }

    private void showCancelEventDateMessage() {
        view.showCancelEventDialog(SessionStore.getString("CANCEL_EVENT_DATE"), SessionStore.getString("CANCEL_EVENT_DATE_MSG"));
    }

    private void onCancelEventDateConfirmed(Story story, DialogInterface dialog, int which) {
        dataSource.updateCounters(story.getEventId(), story.getIdEventDate(), 2);
        dialog.dismiss();
    }

    private void resetFiltersOption() {
        view.showDeleteDialog();
    }

    private void onEventDeleteConfirmed(Story story, DialogInterface dialog, int which) {
        dataSource.updateCounters(story.getEventId(), story.getIdEventDate(), 1);
        dialog.dismiss();
    }

    private void onResetFilterDate() {
        view.showDeleteDialog();
    }

    private void onEventDateDeleteConfirmed(Story story, DialogInterface dialog, int which) {
        dataSource.updateCounters(story.getEventId(), story.getIdEventDate(), 2);
        dialog.dismiss();
    }

    /**
     * Needs the area loaded, since both the bundle's area and its category lookup come from it.
     */
    private void openStoryProfileEditor() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("story", getStory());
        bundle.putSerializable("area", area);
        bundle.putSerializable("category", area.findCategoryById(getStory().getCategoryId()));
        view.openEventEditor(bundle);
    }

    private void clearAllItems() {
        view.openQrReader();
    }

    /**
     * Public entry for the story favourite: removal goes through a confirmation dialog, while
     * adding sends the reaction immediately.
     */
    public void toggleFavourite(Story story) {
        if (story.isFavourite()) {
            confirmRemoveFavourite(story);
        } else {
            setFavourite(story);
        }
    }

    /**
     * Comment counterpart of toggleFavourite: only the removal path asks for confirmation, through
     * the same dialog texts.
     */
    private void onCommentFavouriteToggle(Comment comment) {
        if (comment.isFavourite()) {
            String title = SessionStore.getString("REMOVE_FAVOURITES");
            String message = SessionStore.getString("MSG_CONFIRM_REMOVE_FAVOURITE");
            view.showConfirmDialog(title, message, (dialog, which) -> onCommentFavouriteConfirmed(comment, dialog, which));
        } else {
            toggleCommentFavourite(comment);
        }
    }

    private void refreshCounters() {
        view.showMuteDialog();
    }

    private void hideLoadingIndicator() {
        view.showSubscribeDialog();
    }

    /**
     * Area id "0" looks the category up by type in the user's company, and any other id looks it
     * up by id. The personal groups map is the fallback. A null result is possible, and the
     * permission checks treat it as allowing the action.
     */
    private Category findCategory(String areaId, int categoryType) {
        Category category = null;
        ResponseLogin user = dataSource.getUserData();
        if (user != null) {
            if ("0".equals(areaId)) {
                category = user.getCompany().getCategoryByType(categoryType);
            } else {
                category = user.getCompany().getCategoryById(areaId);
            }
        }

        if (category == null) {
            ResponsePersonalGroups groups = this.dataSource.getPersonalGroups();
            if (groups != null) {
                category = (Category) groups.getCategoriesMap().get(areaId);
            }
        }
        return category;
    }

    /**
     * Replaces DDD with the limit date in dd/MM/yyyy and HHH with its time in HH:mm, using
     * SimpleDateFormat's default locale and time zone.
     */
    private String buildConfirmationLimitText() {
        String toReplace = SessionStore.getString("EVENT_ACCEPT_INVITATION_TEXT_LIMIT");
        final String DATE_REPLACE = "DDD";
        final String HOUR_REPLACE = "HHH";
        final String date_format = "dd/MM/yyyy";
        final String hour_format = "HH:mm";
        Date limiteDate = DateUtils.parseDate(wallItem.getPost().getEventConfirmationLimitDate());
        toReplace = toReplace.replace(DATE_REPLACE, new SimpleDateFormat(date_format).format(limiteDate)).replace(HOUR_REPLACE, new SimpleDateFormat(hour_format).format(limiteDate));

        return toReplace;
    }

    private String favouriteLabel(boolean isFavourite) {
        String label = SessionStore.getString("ADD_FAVOURITES");
        if (isFavourite) {
            label = SessionStore.getString("REMOVE_FAVOURITES");
        }
        return label;
    }

    /**
     * Scans the post's invitations for the one whose coworker id equals the session user's id.
     * That match's state is returned, or "0" when the state is null or blank; no match also gives
     * "0".
     */
    private String getInvitationState() {
        if (wallItem != null && wallItem.getPost() != null && wallItem.getPost().getInvitations() != null) {
            ResponseLogin session = ResponseLogin.getInstance(view.getContext());
            String id = session.getId();
            for (Invitation invitation : wallItem.getPost().getInvitations()) {
                Coworker coworker = invitation.getCoworker();
                if (coworker != null) {
                    String coworkerId = coworker.getId();
                    if (coworkerId != null && coworkerId.equals(id)) {
                        String invitationState = invitation.getState();
                        if (invitationState != null && !invitationState.isBlank()) {
                            return invitationState;
                        } else {
                            return "0";
                        }
                    }
                }
            }
        }
        return "0";
    }

    /**
     * Resolves the area only once: group 0 uses the network area, and other groups ask the data
     * source, which may give null. Reactions are switched on only when an area was found, but the
     * action bar is refreshed in every case.
     */
    private void loadArea() {
        if (area == null) {
            if (wallItem.getPost().getGroupId() == 0) {
                area = CommonUtils.createNetworkArea();
            } else {
                area = dataSource.getCompanyArea(wallItem.getPost().getGroupId(), wallItem.getPost().getCategoryType());
            }
        }

        if (area != null) {
            enableReactionsIfAllowed();
        }

        refreshActions();
    }

    private boolean isAdminArea() {
        return area != null && area.isAdmin();
    }

    private boolean isStoryOwner() {
        // Without a session user nobody counts as owner, which removes every owner-only option
        // from the menus.
        ResponseLogin user = dataSource.getUserData();
        if (user != null) {
            return user.getId().equals(getStory().getUserId());
        }
        return false;
    }

    private void onSilence(Bundle bundle) {
        clearSelection();
    }

    private void onBlock(Bundle bundle) {
        clearSelection();
    }

    //endregion Private methods

    //region View Implementation

    @Override
    public void showEmptyState() {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    @Override
    public void loadNextPage() {
        // Pages are counted from 1: the counter is raised before the request. totalPages is seeded
        // from the current comment list size only while it is still 0.
        ++currentPage;
        if (totalPages == 0) {
            totalPages = wallItem.getComments().size();
        }
        boolean fetchReactions = true;
        // Reactions are requested again unless a reactions summary already exists and the comment
        // list is showing.
        if (wallItem.getReactionsResume() != null && !showReactions) {
            fetchReactions = false;
        }
        dataSource.loadPostsPage(postId, eventId, idEventDate, currentPage, totalPages, fetchReactions);
    }

    @Override
    public void showStory(Story story) {
        // Ignored unless view.isAdmin(). The story replaces any current wall item and is forced to
        // category type 5, private and public before the rows are built.
        if (view.isAdmin()) {
            wallItem = new ResponseWallItem();
            story.setCategoryType(5);
            story.setIsPrivate(1);
            story.setPublicPost(true);
            wallItem.setPost(story);
            rebuildList(false, true);

            // The area is only resolved when a post id was restored, so the action bar is not
            // refreshed otherwise.
            if (!TextUtils.isEmpty(postId)) {
                loadArea();
            }
        }
    }

    @Override
    public void hideProgress() {

        // Saves the current text, mentions and reaction under the post id, unless a composer was
        // opened since the last hideWaiting.
        if (draftEnabled) {
            Draft draft = new Draft();
            draft.setComment(view.getCommentText());
            draft.setMentions(view.getMentions());
            draft.setReaction(view.getSelectedReaction());
            dataSource.saveDraft(draft, postId);
        }
    }

    @Override
    public Boolean isStoryLiked() {
        return this.isPrivatePost;
    }

    @Override
    public void hideKeyboard() {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    @Override
    public void refreshComments() {
        dataSource.deleteDraft("birthday_id");
    }

    @Override
    public void confirmAttendance(boolean isEventDate, Story story) {
        // Nothing happens once the confirmation limit date has passed.
        if (!story.isAfterEventConfirmationLimitDate()) {
            String title = story.getTitle();
            // Event dates, and users whose state is "2", get the attendance dialog with the
            // current state; others get the invitation dialog. Each button maps to a different
            // updateCounters code.
            if (isEventDate || String.valueOf(2).equals(statusEvent)) {
                view.showAttendanceDialog(title,
                        (dialog, which) -> onCancelEventConfirmed(story, dialog, which),
                        (dialog, which) -> onCancelEventDateConfirmed(story, dialog, which), statusEvent);
            } else {
                view.showInvitationDialog(title,
                        (dialog, which) -> onEventDeleteConfirmed(story, dialog, which),
                        (dialog, which) -> onEventDateDeleteConfirmed(story, dialog, which));
            }
        }
    }

    @Override
    public boolean canInteract() {
        boolean result = false;
        ResponseLogin user = dataSource.getUserData();

        // A null area skips the area and user checks altogether. With an area, both the area and
        // the user's config must allow interaction, so a null user then gives false. The category
        // check comes last, with null allowed.
        if (area == null || (area.isInteractiveEnabled()
                && (user != null && user.getConfig().isInteractiveEnabled()))) {
            Category category = findCategory(getStory().getCategoryId(), getStory().getCategoryType());
            if (category == null || category.isInteractiveEnabled()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void showReaction(Reaction reaction, String mentions) {
        // While attachments upload, only a toast is shown: the images text when images upload and
        // the video text otherwise.
        if (view.isUploading()) {
            if (view.isUploadingImages()) {
                showMessage(SessionStore.getString("UPLOADING_IMAGES"));
            } else {
                showMessage(SessionStore.getString("UPLOADING_VIDEO"));
            }
        } else {
            String reactionId = null;
            if (reaction != null) {
                reactionId = reaction.getId();
            }

            // An empty mention string is sent as null; view mentions, attachments and the event
            // date id go along.
            dataSource.publishStory(postId, reactionId, TextUtils.isEmpty(mentions) ? null : mentions,
                    view.getMentions(), getStory().isEvent(), idEventDate, view.getAttachedImages(), view.getAttachedVideo());
        }
    }

    @Override
    public void showVote(Vote vote) {
        dataSource.submitVote(vote, getStory().getId());
    }

    @Override
    public void openHashtag(Hashtag hashtag) {
        Bundle bundle = new Bundle();
        bundle.putString("text", hashtag.getHashtag());
        // Searches within the current area, which must already be loaded.
        bundle.putString("area", area.getId());
        view.openSearch(bundle);
    }

    @Override
    public void showComment(Comment comment) {
        if (getActivity() != null) {
            // The append is skipped when the activity is finishing or destroyed, so a late
            // callback does not touch a closed screen.
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                // The list is copied before appending, and the copy is set back on the wall item.
                ArrayList<Comment> comments = new ArrayList<>(wallItem.getComments());
                comments.add(comment);
                wallItem.setComments(comments);

                rebuildList(true, true);
                view.clearCommentInput();
                view.scrollToBottom();
                // Category type 21 reports a comment to the view only while uploads are still
                // pending.
                if (dataSource.hasPendingUploads() && getStory().getCategoryType() == 21) {
                    view.onAppointmentCommented();
                }
            }
        }
    }

    @Override
    public void clearComments() {
        Story story = getStory();
        // Only important stories not yet marked as read make the call, with the story id.
        if (story != null && story.isImportant() && !story.isImportantRead()) {
            dataSource.openProfile(story.getId());
        }
    }

    @Override
    public Category getCategory(String id, int type) {
        return findCategory(getStory().getCategoryId(), getStory().getCategoryType());
    }

    @Override
    public void showSendProgress() {
        // Reload is requested and the view is told right away; it does not wait for the result.
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
        view.onWallReloaded();
    }

    @Override
    public boolean isNotReviewed() {
        return !getStory().isReviewed();
    }

    @Override
    public void showNoConnection() {
        // The flag makes the next showWallItem store the result without rebuilding the list.
        refreshing = true;
        confirmDelete();
    }

    @Override
    public void showStoryMenu(Story story, View anchor) {
        ArrayList<OptionRequest> options = new ArrayList<>();
        // Users who are not the owner can silence, block or report the author, except on category
        // type 1 and admin stories. All three carry the author's name and id, and report has no
        // callback.
        if (!isStoryOwner() && story.getCategoryType() != 1
                && !story.isAdmin()) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name_block", story.getUserName());
            bundle.putString("user_id_block", story.getUserId());
            options.add(new OptionRequest(PopupOptionType.OPTION_SILENCE, bundle, this::onSilence));
            options.add(new OptionRequest(PopupOptionType.OPTION_BLOCK, bundle, this::onBlock));
            options.add(new OptionRequest(PopupOptionType.OPTION_REPORT, bundle, null));
        }
        // The favourite entry is added in every case; its label follows the story's current
        // favourite state.
        PopupOption option = new PopupOption(PopupOptionType.OPTION_FAVOURITE, "",
                favouriteLabel(story.isFavourite()), "",
                CommonUtils.accentColor, 25, "");
        options.add(new OptionRequest(option, PopupOptionType.OPTION_FAVOURITE,
                null, bundle -> onFavouriteOption(story, bundle)));
        view.showOptionsMenu(options, anchor);
    }

    @Override
    public void setCommentsEnabled(boolean enabled) {
        dataSource.setLikeState(eventId, idEventDate, enabled);
    }

    @Override
    public void checkReviewed(Story story) {
        // Only stories not yet reviewed reach the review-pending view.
        if (!story.isReviewed()) {
            showRetryButtonFor(story);
        }
    }

    @Override
    public void goBack() {
        view.closeWithStory(getStory());
    }

    @Override
    public void showRetry() {
        // Shows the loading state before requesting the reload, so the indicator covers the whole
        // request.
        view.showLoading();
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    @Override
    public void hideRetry() {
        dataSource.reportContent(postId, getStory().isEvent(), idEventDate);
    }

    @Override
    public void openGroupByIndex(int group) {
        ResponseLogin userData = dataSource.getUserData();
        if (userData != null) {
            // Looks the group up through the data source; an unknown group opens nothing.
            CompanyArea area = dataSource.findCompanyArea(group, false, true, true);
            if (area != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("group", area);
                view.openGroup(bundle);
            }
        }
    }

    @Override
    public void openCoworker(Coworker coworker) {
        if (coworker != null) {
            ResponseLogin user = dataSource.getUserData();
            if (user != null) {
                // With profiles enabled, another user's profile opens. Otherwise, and for the
                // user's own entry, an interactive area opens the attendance choice, using
                // confirmed == 1 as the event-date flag.
                if (user.getConfig().isProfileEnabled()
                        && !coworker.getId().equals(user.getId())) {
                    view.openCoworkerProfile(coworker);
                } else {
                    CompanyArea companyArea = getArea();
                    if (companyArea != null && companyArea.isInteractiveEnabled()) {
                        confirmAttendance(getStory().getConfirmed() == 1, getStory());
                    }
                }
            }
        } else {
            // A null coworker opens the attendees list of the current event and date instead.
            Bundle bundle = new Bundle();
            bundle.putString("area_id", String.valueOf(getStory().getGroupId()));
            bundle.putInt("event_id", getStory().getEventId());
            bundle.putInt("id_event_date", getStory().getIdEventDate());
            view.openEventAttendees(bundle);

        }
    }

    @Override
    public void openSearchText(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("area", String.valueOf(-7));
        view.openSearch(bundle);
    }

    @Override
    public void refreshItem(int position) {
        adapter.refreshItem(position);
    }

    @Override
    public void removeFromFavourites(Story reaction) {
        confirmRemoveFavourite(reaction);
    }

    @Override
    public void saveStoryInstance(Story story, int idEventDate) {
        Bundle args = new Bundle();
        args.putString("postId", story.getId());
        // The category name is a type title from CommonUtils and is passed with the ids to the
        // event detail screen.
        String catName = CommonUtils.getTypeTitle(false, story.getCategoryType());
        args.putString("catName", catName);
        args.putInt("eventId", story.getEventId());
        args.putInt("idEventDate", idEventDate);
        view.openEventDetail(args);
    }

    @Override
    public void showCoworkerInfo(String coworkerId, String coworkerName, String coworkerLastName) {
        ResponseLogin user = dataSource.getUserData();
        if (user != null) {
            // Profile opening needs the feature enabled in the user's config; the coworker object
            // carries only id and names.
            if (user.getConfig().isProfileEnabled()) {
                Coworker coworker = new Coworker();
                coworker.setId(coworkerId);
                coworker.setName(coworkerName);
                coworker.setLastName(coworkerLastName);
                view.openCoworkerProfile(coworker);
            }
        }
    }

    @Override
    public boolean canComment() {
        boolean result = false;

        // Comments need the area to allow them (a null area allows them) and the story's category
        // to allow them (a null category allows them).
        if (area == null || area.isInteractiveComment()) {
            Category category = findCategory(getStory().getCategoryId(), getStory().getCategoryType());
            if (category == null || category.isCommentsEnabled()) {
                result = true;
            }
        }
        return result;
    }

    protected void initSocket() {
        // Needs the view's activity, so it must run once the view is attached; showWaiting calls
        // it.
        socket = new UrlResolver(view.getActivity());
    }

    @Override
    public void openStoryAction(Story story, int action) {
        // Stops hideProgress from saving the input as a draft while the composer handles the
        // story.
        draftEnabled = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("post", getStory());
        bundle.putBoolean("ispublic", getStory().isPublic());
        bundle.putInt("action", action);
        // Action 110 also carries the reaction selected in the view.
        if (action == 110) {
            bundle.putSerializable("reaction", view.getSelectedReaction());
        }
        view.openComposer(bundle, action);
    }

    public void clearSelection() {
        view.onUserBlocked();
    }

    public void showRetryButtonFor(Story story) {
        view.showReviewPending();
    }

    //endregion

    @Override
    public boolean canReact() {
        boolean result = false;

        // Same pattern as canComment, using the reaction flags of the area and the category.
        if (area == null || area.isInteractiveReaction()) {
            Category category = findCategory(getStory().getCategoryId(), getStory().getCategoryType());
            if (category == null || category.isReactionsEnabled()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void showWaiting() {

        // Startup sequence: reactions are shown when online, the link resolver is created, and the
        // cached wall item is read. Without a cached item the restored temporalPost is shown while
        // the load runs.
        showReactions = dataSource.isOnline();
        view.closeView();
        initSocket();
        view.showTab(dataSource.getSessionId());
        view.showSuccess();
        wallItem = dataSource.fetchWallItem(postId, eventId, idEventDate);

        if (wallItem == null) {
            wallItem = new ResponseWallItem();
            if (temporalPost != null) {
                wallItem.setPost(temporalPost);
                loadArea();
                rebuildList(false, true);
            }
        } else {
            loadArea();
            rebuildList(false, true);
        }

        // A load is requested when an area was resolved or there is no temporalPost, and never for
        // notification launches. Public views fetch the story itself instead of the wall item.
        if (area != null || temporalPost == null) {
            if (!fromNotification) {
                if (isPublicView) {
                    dataSource.fetchStory(postId);
                } else {
                    dataSource.loadWallItem(postId, eventId, idEventDate, showReactions,
                            processId, action);
                }
            }
        }

        if (fromNotification && wallItem == null) {
            return;
        }
        Integer role = null;
        Integer styleMode = null;
        boolean showWebView = false;
        // Sent with type 1 and no role or style; the event id is included only when one was
        // restored.
        dataSource.publishPost(1, role, styleMode, showWebView,
                postId, processId, action, eventId != 0 ? String.valueOf(eventId) : null, null);
    }

    @Override
    public void openStoryInfo() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("story", getStory());
        view.openStoryInfo(bundle);
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void reloadWall() {
        dataSource.reloadWall();
    }

    @Override
    public void hideWaiting() {
        // Re-enables draft saving, then restores the saved text, cursor position, reaction and
        // mentions into the cleared input. A saved draft must have a non-null comment text.
        draftEnabled = true;
        Draft draft = dataSource.loadDraft(postId);
        view.resetCommentInput();

        if (draft != null) {
            view.setCommentText(draft.getComment());
            view.setCommentCursor(draft.getComment().length());
            view.setReaction(draft.getReaction());
            view.setMentions(draft.getMentions());
            dataSource.openSearch(postId);
        }
    }

    @Override
    public void showStoryPopup(int pos, Story story, View anchor) {
        // The position is matched as a category type. Types 5, 6, 7, 21 and 22 share as a post,
        // with the share URL only for types accepted by isTypeOne that have one. Type 4 shares as
        // a survey, and type 10 as an event whose title carries "/" and the date id.
        if (pos == 5 || pos == 7
                || pos == 6 || pos == 21
                || pos == 22) {
            if (CommonUtils.isTypeOne(story.getCategoryType()) && !TextUtils.isEmpty(story.getShareUrl())) {
                view.share(anchor, "post", story.getTitle(), story.getShareUrl(), story.getId());
            } else {
                view.share(anchor, "post", story.getTitle(), null, story.getId());
            }
        } else if (pos == 4) {
            view.share(anchor, "survey", story.getTitle(), null, story.getId());
        } else if (pos == 10) {
            view.share(anchor, "event", story.getTitle() + "/" + story.getIdEventDate(),
                    null, story.getId());
        }
    }

    @Override
    public void openDocument(Document document) {
        dataSource.openDocument(document);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public AutoplayState getNavigator() {
        return dataSource.getNavigator();
    }

    @Override
    public void openCategoryFilter(int pos, String test) {
        // Without a session user nothing opens; the company id comes from that user.
        ResponseLogin userData = dataSource.getUserData();
        if (userData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("identifier", String.valueOf(pos));
            bundle.putString("type", String.valueOf(7));
            bundle.putString("client_id", userData.getCompany().getId());
            bundle.putString("category", test);
            view.openGroup(bundle);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            // Only values in the bundle are read; a null bundle keeps the field defaults. Missing
            // keys give a false flag, event id 0, date id -1 and state "0".
            postId = bundle.getString("id_post");
            fromNotification = bundle.getBoolean("notification", false);
            showReactions = bundle.getBoolean("actionReaction", false);
            eventId = bundle.getInt("event_id", 0);
            idEventDate = bundle.getInt("id_event_date", -1);
            statusEvent = bundle.getString("status_event", String.valueOf(0));
            processId = bundle.getString("process_id");
            action = bundle.getString("action");
            temporalPost = (Story) bundle.getSerializable("temporalPost");
            isPrivatePost = bundle.getBoolean("isPrivatePost", false);
            isPublicView = bundle.getBoolean("ispublic", false);
        }
    }

    @Override
    public void setStoryFavourite(Story selectedStory, boolean isFavourite) {
        if (dataSource != null) {
            // Reviewed stories are not changed.
            if (!selectedStory.isReviewed()) {
                dataSource.setStoryFavourite(selectedStory, isFavourite);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public Lifecycle getLifecycle() {
        return view.getLifecycle();
    }

    @Override
    public CompanyArea getArea() {
        return this.area;
    }

    @Override
    public void showWallItem(ResponseWallItem wallItem) {
        // Results are ignored unless view.isAdmin(). A null item, a missing post or a status other
        // than 1 count as a load error.
        if (view.isAdmin()) {
            if (wallItem == null || wallItem.getPost() == null || wallItem.getStatus() != 1) {
                view.showLoadError(wallItem);

                if (fromNotification) {
                    view.closeScreen();
                }
            } else {
                this.wallItem = wallItem;
                wallItem.setPost(wallItem.getPost());
                // During a no-connection refresh the item is stored but the list and area are left
                // untouched.
                if (!this.refreshing) {
                    rebuildList(false, true);
                    if (!TextUtils.isEmpty(postId)) {
                        loadArea();
                    }
                }
            }
        }

        // Cleared on every call, even when the item was ignored, so only one result is held back.
        refreshing = false;
    }

    @Override
    public void requestLinkPreview(String link) {
        // initSocket must have run first; the resolved link comes back to openLink(ResolvedUrl).
        socket.resolve(this::openLink, link);
    }

    @Override
    public void showException(HappyException exception) {
        // Before a story is loaded the error view gets no item; after that it gets an item that
        // carries the exception message.
        if (getStory() == null) {
            view.showLoadError(null);
        } else {
            ResponseWallItem item = new ResponseWallItem();
            item.setMsg(exception.getMessage());
            view.showLoadError(item);
        }
    }

    @Override
    public void showEventAssistance(EventAssistance assistance) {
        view.showEventAssistance(assistance);
    }

    @Override
    public void showReply(String mailId, String profileId, boolean askConfirm, boolean isAdminArea) {
        if (askConfirm) {
            // A quiz's answer: the view plays its result, and the value it answers with reaches
            // markRead negated. Without a right option, true is passed directly.
            view.showMarkAsReadDialog(checked -> updateRead(mailId, profileId, checked), isAdminArea);
        } else {
            dataSource.markRead(mailId, profileId, true);
        }
    }

    @Override
    public void copyStoryLink(Story story) {
        // Shares the app link and name from the session user; the story argument is not read.
        ResponseLogin userData = dataSource.getUserData();
        if (userData != null) {
            String appName = userData.getAppName();
            String appLink = userData.getAppLink();
            view.shareAppLink(appLink, appName);
        }
    }

    @Override
    public boolean isValidEntry(String postId, String type, int validationType) {
        boolean valid = true;
        // A change of type "1" or "8" for this same post schedules a refresh on the main looper
        // and reports false. Any other id or type returns true and does nothing.
        if (String.valueOf(1).equals(type) || String.valueOf(8).equals(type)) {
            if (postId.equals(this.postId)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(this::refreshWall);
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void openGroup(String groupId) {
        dataSource.openGroup(groupId);
    }

    @Override
    public void publishWithCategory(String categoryId) {
        Integer role = 1;
        Integer styleMode = null;
        boolean showWebView = false;
        // Types accepted by isTypeOne publish with the category id only, and type-ten stories also
        // send the event id. Other types send nothing.
        if (CommonUtils.isTypeOne(getStory().getCategoryType())) {
            dataSource.publishPost(1, role, styleMode, showWebView,
                    postId, processId, action, null, categoryId);
        } else if (CommonUtils.isTypeTen(getStory().getCategoryType())) {
            dataSource.publishPost(1, role, styleMode, showWebView,
                    postId, processId, action, String.valueOf(getStory().getEventId()), categoryId);
        }
    }

    /** The post's subscription (mute/subscribe) changed on the server: the post is read again. */
    @Override
    public void showUpdateDone() {
        refreshWall();
    }

    /** The post's favourite mark changed on the server: the post is read again. */
    @Override
    public void onRequestSucceeded() {
        refreshWall();
    }

    /** The post was removed on the server: the wall is reloaded and this screen closes. */
    @Override
    public void onRequestCompleted() {
        dataSource.reloadWall();
        view.closeScreen();
    }

    @Override
    public void confirmDelete() {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    @Override
    public void showMessage(String message, String url) {
        dataSource.showMessage(message, url);
    }

    @Override
    public boolean isCommentsLoaded() {
        return isPublicView;
    }

    @Override
    public ResponsePreview getLinkPreview(String link) {
        return dataSource.getLinkPreview(link);
    }

    @Override
    public void appendComment(Comment comment) {
        // The list is copied before the new comment is known to be non-null; a null comment
        // changes nothing.
        ArrayList<Comment> comments = new ArrayList<>(wallItem.getComments());
        if (comment != null) {
            // A comment's reaction is added to the wall item's reactions before the list is
            // changed.
            if (comment.getReaction() != null) {
                wallItem.addReaction(comment.getReaction());
            }

            // A comment without an edit date is new and is appended with a full rebuild. An edited
            // one replaces its entry in place, and the rebuild then skips the comment refresh.
            if (TextUtils.isEmpty(comment.getEditDate())) {
                comments.add(comment);
                wallItem.setComments(comments);
                rebuildList(true, true);
            } else {
                wallItem.replaceComment(comment, showReactions);
                rebuildList(true, false);
            }
        }
    }

    @Override
    public void attachMenu(View anchor) {
        Story story = getStory();
        if (story != null) {
            ArrayList<OptionRequest> options = new ArrayList<>();
            // Events (type 10) get cancel, edit, delete and QR options; other posts get edit and
            // delete. Disable, mute and subscribe follow for both.
            if (story.getCategoryType() != 10) {
                addEditOptions(options);
                addDeleteOption(options);
            } else {
                addCancelOptions(options);
                addEditEventOption(options);
                addDeleteEventOptions(options);
                addReadQrOption(options);
            }
            addDisableOption(options);
            addMuteOption(options);
            addSubscribeOption(options);
            view.showOptionsMenu(options, anchor);
        }
    }

    @Override
    public void hideMenu() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openVideo(String url) {
        Document document = new Document();
        document.setName("Video");
        document.setType("mp4");
        document.setUrl(url);
        // The video plays only when canEdit returns false for the document's cache name.
        if (!dataSource.canEdit(document.getNameCache())) {
            view.playVideo(document);
        }
    }

    @Override
    public void resetPaging() {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    @Override
    public void showCount(int counter) {
        dataSource.updateFilter(postId, getStory().isEvent(), counter);
    }

    @Override
    public void openComments(String mentions) {
        dataSource.openComments(mentions);
    }

    @Override
    public void showCommentPage(ResponseWallItemComments responseWallItemComments) {
        // The server's page total replaces the value seeded in loadNextPage, and the new comments
        // are added to the wall item.
        wallItem.setTotalComments(responseWallItemComments.getTotalComments());
        totalPages = responseWallItemComments.getTotalPages();
        wallItem.addComments(responseWallItemComments.getComments(),
                wallItem.getReactionsResume() == null);

        // The adapter items are rebuilt so the comments of this page appear in their rows.
        rebuildList(false, true);
    }

    @Override
    public boolean toggleReactions() {
        // Without a reactions summary the list is rebuilt locally with scrolling; with one, the
        // wall item is reloaded for the new mode. The new mode is returned.
        showReactions = !showReactions;
        dataSource.setRefreshing(showReactions);
        if (wallItem.getReactionsResume() == null) {
            rebuildList(true, false);
        } else {
            dataSource.loadWallItem(postId, eventId, idEventDate, showReactions,
                    processId, action);
        }
        return showReactions;
    }

    @Override
    public void setCommentCount(int commentCount) {
        // Uses the loaded post's event and date ids, with the count passed as the third argument.
        dataSource.updateCounters(wallItem.getPost().getEventId(),
                wallItem.getPost().getIdEventDate(), commentCount);
    }

    @Override
    public void copyStoryDetails(Story story) {
        ResponseLogin userData = dataSource.getUserData();
        if (userData != null) {
            String appName = userData.getAppName();
            String appLink = userData.getAppLink();
            view.shareAppLink(appLink, appName);
        }
    }

    @Override
    public void showEmpty() {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    @Override
    public void sharePost() {
        Integer role = null;
        Integer styleMode = 1;
        boolean showWebView = true;
        // Publishes with style 1 and the web view flag set, then asks for the external link of the
        // story id.
        dataSource.publishPost(1, role, styleMode, showWebView,
                postId, processId, action, null, null);
        dataSource.openExternalLink(getStory().getId());
    }

    @Override
    public void likeIfNeeded(Story story) {
        // Reviewed stories do nothing. Otherwise the composer opens with action 104 when there are
        // no reactions yet, or when the user's reacted value is not 1. For example, 5 reactions
        // with reacted 1 open nothing.
        if (!story.isReviewed()) {
            if (story.getNumberReactions() > 0) {
                if (story.getReacted() != 1) {
                    openStoryAction(getStory(), 104);
                }
            } else {
                openStoryAction(getStory(), 104);
            }
        }
    }

    @Override
    public Story getStory() {
        if (wallItem != null) {
            return wallItem.getPost();
        }
        return null;
    }

    @Override
    public void showCommentMenu(View anchor, Comment selectedComment) {
        // The menu for the user's own comment. The whole menu needs interaction allowed and a
        // story that is not reviewed. Edit needs comments or reactions allowed, answer is only for
        // top-level comments, and delete and favourite are always in it.
        if (canInteract() && isNotReviewed()) {
            ArrayList<OptionRequest> options = new ArrayList<>();
            if (canComment() || canReact()) {
                options.add(new OptionRequest(PopupOptionType.OPTION_EDIT, null,
                        bundle -> onEditComment(selectedComment, bundle)));
            }
            if (!selectedComment.isCommentChild()) {
                options.add(new OptionRequest(PopupOptionType.OPTION_ANSWER, null,
                        bundle -> onAnswerComment(selectedComment, bundle)));
            }
            options.add(new OptionRequest(PopupOptionType.OPTION_DELETE, null,
                    bundle -> onDeleteComment(selectedComment, bundle)));
            PopupOption favouriteOption = new PopupOption(PopupOptionType.OPTION_FAVOURITE,
                    "", favouriteLabel(selectedComment.isFavourite()),
                    "", CommonUtils.accentColor, 25, "");
            options.add(new OptionRequest(favouriteOption, PopupOptionType.OPTION_FAVOURITE,
                    null, bundle -> onFavouriteComment(selectedComment, bundle)));
            view.showOptionsMenu(options, anchor);
        }

    }

    @Override
    public void showStoryDetails() {
        view.showStoryDetails(getStory());
    }

    @Override
    public void reloadPost() {
        dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);
    }

    @Override
    public void openEventInvitations() {
        Bundle bundle = new Bundle();
        bundle.putInt("event_id", getStory().getEventId());
        bundle.putInt("id_event_date", getStory().getIdEventDate());
        // The page size is the number of invitations already on the post, so the list can show
        // them in one page; the list must be non-null.
        int limitValue = getStory().getInvitations().size();
        bundle.putInt("per_page", limitValue);
        view.openInvitations(bundle);
    }

    @Override
    public void showCommentOptions(View anchor, Comment selectedComment) {
        ArrayList<OptionRequest> options = new ArrayList<>();
        // The branches are tried in order: the owner of a public network post answers and deletes,
        // a group admin answers and disables, a child comment is edited and a top-level comment is
        // answered.
        if (canInteract() && (canComment() || canReact()) && isNotReviewed()) {
            if (isStoryOwner() && getStory().getGroupId() == 0
                    && getStory().isPublic()) {
                options.add(new OptionRequest(PopupOptionType.OPTION_ANSWER, null,
                        bundle -> onAnswerByOther(selectedComment, bundle)));
                options.add(new OptionRequest(PopupOptionType.OPTION_DELETE_BY_OTHER_USER, null,
                        bundle -> onDeleteByOtherUser(selectedComment, bundle)));
            } else if (getStory().getGroupId() != 0
                    && isAdminArea()) {
                options.add(new OptionRequest(PopupOptionType.OPTION_ANSWER, null,
                        bundle -> onAnswerChild(selectedComment, bundle)));
                options.add(new OptionRequest(PopupOptionType.OPTION_DISABLE, null,
                        bundle -> onDisableComment(selectedComment, bundle)));
            } else if (selectedComment.isCommentChild()) {
                options.add(new OptionRequest(PopupOptionType.OPTION_EDIT, null,
                        bundle -> onEditChild(selectedComment, bundle)));
            } else {
                options.add(new OptionRequest(PopupOptionType.OPTION_ANSWER, null,
                        bundle -> onAnswerRoot(selectedComment, bundle)));
            }
        }
        // Favourite, silence, block and report are added even when interaction is off; the last
        // three carry the commenter's name and id.
        PopupOption favouriteOption = new PopupOption(PopupOptionType.OPTION_FAVOURITE,
                "", favouriteLabel(selectedComment.isFavourite()),
                "", CommonUtils.accentColor, 25, "");
        options.add(new OptionRequest(favouriteOption, PopupOptionType.OPTION_FAVOURITE,
                null, bundle -> onFavouriteCommentOption(selectedComment, bundle)));

        Bundle bundle = new Bundle();
        bundle.putString("user_name_block", selectedComment.getUserName());
        bundle.putString("user_id_block", selectedComment.getUserId());
        options.add(new OptionRequest(PopupOptionType.OPTION_SILENCE, bundle, this::onSilenceComment));
        options.add(new OptionRequest(PopupOptionType.OPTION_BLOCK, bundle, this::onBlockComment));
        options.add(new OptionRequest(PopupOptionType.OPTION_REPORT, bundle, null));
        view.showOptionsMenu(options, anchor);
    }

    @Override
    public void showCompanyArea(CompanyArea companyArea, boolean showOnCategory, boolean isForCompletion) {
        if (companyArea != null) {
            // The area is stored and the action bar refreshed before reactions may be enabled, so
            // the reload below uses the final showReactions.
            this.area = companyArea;
            refreshActions();
            enableReactionsIfAllowed();

            if (showOnCategory) {
                view.showArea(companyArea);
            }
            dataSource.loadWallItem(postId, eventId, idEventDate, showReactions, processId, action);

        } else if (isForCompletion) {
            view.showErrorDialog(SessionStore.getString("TITLE_SURVEY_ALREDY_DONE"),
                    SessionStore.getString("ERROR_NO_GROUP"));
        }
    }

    @Override
    public String getSearchText() {

        // Event deletes use the whole-event text without concurrent dates and the per-date text
        // with them. Types 7 and 6 have their own texts, and all others use the post text.
        if (getStory().getCategoryType() == 10) {
            if (getStory().getConcurrentDates().isEmpty()) {
                return SessionStore.getString("DELETE_EVENT_MSG");
            }
            return SessionStore.getString("DELETE_EVENT_DATE_MSG");
        } else if (getStory().getCategoryType() == 7) {
            return SessionStore.getString("DELETE_IDEA_MSG");
        } else if (getStory().getCategoryType() == 6) {
            return SessionStore.getString("DELETE_SUGGESTION_MSG");
        }

        return SessionStore.getString("DELETE_POST_MSG");
    }

    @Override
    public void openHashtagPublication(Hashtag hashtag) {

        // Needs the current area. An area with a type-5 category is kept when interactive;
        // otherwise the first company area with type-5 publications is used, if there is one.
        Category category = area.findCategoryByType(5);
        ResponseLogin user = dataSource.getUserData();
        if (user != null) {
            CompanyArea parent;
            if (category != null) {
                parent = area;
                if (!parent.isInteractiveEnabled()) {
                    ArrayList<CompanyArea> areas = user.getCompany().getAreasWithPublications(5);
                    if (areas.size() > 0) {
                        parent = areas.get(0);
                    }
                }
            } else {
                ArrayList<CompanyArea> areas = user.getCompany().getAreasWithPublications(5);
                if (areas.size() > 0) {
                    parent = areas.get(0);
                } else {
                    parent = null;
                }
            }

            // The category is looked up again in the chosen parent, and the hashtag is passed to
            // the publication editor.
            if (parent != null) {
                category = parent.findCategoryByType(5);
                Bundle bundle = new Bundle();
                bundle.putString("title", category.getName());
                bundle.putSerializable("category", category);
                bundle.putSerializable("area", parent);
                bundle.putString("hashtag", hashtag.getHashtag());
                view.openPublicationEditor(bundle);
            }
        }
    }

    @Override
    public void setSearchText(String value) {
        String eventId = "";
        String evendDateId = "";
        // A scanned QR payload is trimmed to its JSON object and unescaped before parsing. Both
        // keys must be present, or the fields stay empty and nothing is sent.
        value = unescapeQuotes(trimToJson(value));
        try {
            JSONObject data = new JSONObject(value);
            eventId = data.getString("event_id");
            evendDateId = data.getString("id_event_date");
        } catch (JSONException e) {
            AppLogger.error("Create JSON QR", e.getMessage(), e);
        }

        // Feedback is sent only when a date id was read and the event id matches the loaded
        // story's event.
        if (!TextUtils.isEmpty(evendDateId) && String.valueOf(getStory().getEventId()).equals(eventId)) {
            dataSource.sendFeedback(eventId, evendDateId);
        }
    }

    @Override
    public CompanyArea getAreaById(String areaId) {
        return getArea();
    }

    @Override
    public void clearSearch() {
        // Sent for the current post and date, with the event flag of the loaded story.
        dataSource.toggleFollow(postId, getStory().isEvent(), idEventDate);
    }

    //region Card and comment-row actions (WallActions, StoryActionListener): the post screen's own actions under the names the cards call

    @Override
    public void openCategory(int groupId, String categoryId) {
        // Card callbacks below forward to the screen methods above; links of every kind go through
        // the same link resolution.
        openCategoryFilter(groupId, categoryId);
    }

    @Override
    public void openExternalLink(String url) {
        requestLinkPreview(url);
    }

    @Override
    public void openInternalLink(String link) {
        requestLinkPreview(link);
    }

    @Override
    public void openLink(String text) {
        requestLinkPreview(text);
    }

    @Override
    public void openMention(String mention) {
        openSearchText(mention);
    }

    @Override
    public void handleTextClick(String text) {
        openSearchText(text);
    }

    @Override
    public void confirmImportantRead() {
        sharePost();
    }

    /** An event manager's attendance button opens the event's attendance management (its story). */
    @Override
    public void manageAttendance() {
        openStoryInfo();
    }

    @Override
    public void addEventMembers() {
        openEventInvitations();
    }

    @Override
    public CompanyArea getCompanyArea() {
        return getArea();
    }

    @Override
    public CompanyArea getCompanyArea(String groupId) {
        return getAreaById(groupId);
    }

    @Override
    public boolean getReactionsText() {
        // Toggles the list mode and returns the new showReactions value.
        return toggleReactions();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    @Override
    public boolean isEnabled() {
        return canInteract();
    }

    @Override
    public boolean showsComments() {
        return canComment();
    }

    @Override
    public boolean showsReactions() {
        return canReact();
    }

    @Override
    public boolean isCommentingEnabled() {
        return canInteract();
    }

    @Override
    public boolean canReply() {
        return canComment();
    }

    @Override
    public boolean isGroupPost() {
        return getStory() != null && getStory().getGroupId() != 0;
    }

    /** The post's group is one of the user's areas once loadArea has found it. */
    @Override
    public boolean isGroupMember() {
        return area != null;
    }

    @Override
    public void showOwnCommentOptions(View anchor, Comment comment) {
        showCommentMenu(anchor, comment);
    }

    @Override
    public void openProfile(String userId, String name, String lastName) {
        showCoworkerInfo(userId, name, lastName);
    }

    @Override
    public void openUserProfile(String userId, String name, String lastName) {
        showCoworkerInfo(userId, name, lastName);
    }

    @Override
    public void onVideoPlayed(String videoId) {
        openVideo(videoId);
    }

    @Override
    public void playVideo(String videoId) {
        openVideo(videoId);
    }

    @Override
    public void openEditor(Story post, int requestCode) {
        openStoryAction(post, requestCode);
    }

    /** The card's comment button opens the comment editor on the story, as a post's new comment does. */
    @Override
    public void openComments(Story story) {
        // No comment and a null parent id, so the editor opens for a new comment on the loaded
        // story; the story argument is not read.
        openCommentComposer(null, null);
    }

    @Override
    public void openGroup(int groupId) {
        openGroupByIndex(groupId);
    }

    @Override
    public void setLiked(Story story, boolean liked) {
        setStoryFavourite(story, liked);
    }

    @Override
    public void showOptions(Story story, View anchor) {
        showStoryMenu(story, anchor);
    }

    @Override
    public void openReactions(Story story) {
        likeIfNeeded(story);
    }

    @Override
    public void share(int type, Story story, View anchor) {
        showStoryPopup(type, story, anchor);
    }

    /** An idea or suggestion is voted through the reaction composer. */
    @Override
    public void vote(Story story) {
        openStoryAction(story, 104);
    }

    @Override
    public void votePoll(String storyId, String optionId, boolean hasCorrectOption, boolean correct) {
        // The poll arguments map in order onto showReply's mail id, profile id, confirmation flag
        // and area flag.
        showReply(storyId, optionId, hasCorrectOption, correct);
    }

    @Override
    public void shareText(String action, String text) {
        showMessage(action, text);
    }

    @Override
    public ResponsePreview getPreview(String url) {
        return getLinkPreview(url);
    }

    //endregion
}
