/*
 * Presenter for a profile screen: it reads the cached profile and stories through a
 * WallInteractor, lists them in a FeedAdapter, and turns story and menu actions into view or
 * repository calls. The repository calls back into this class through WallView, so most work
 * arrives as callbacks such as showProfile and showWallItems. A refresh starts at refreshList,
 * which shows cached data first and then calls loadProfileData. That either loads stories directly
 * or first fetches a token on a TaskRunner and continues through fetchProfile. Shared state
 * (profile, stories, adapter, storyCount, loadLimit and two flags) links those callbacks, and
 * restoreState must set profileId before refreshList runs.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.feed.FeedItem;
import media.MediaItem;
import app.home.StoryHolder;
import app.popup.OptionRequest;
import app.popup2.PopupOptionType;
import app.request.factory.AreaCategoryList;
import app.stories.CardCallback;
import post.StoryActionListener;
import app.storage2.PictureStore;
import app.storage2.StorageDocumentController;
import app.tasks.TaskQueue;
import app.tasks.TaskRunner;
import chat.IndividualChatUseCase;

import com.melnenix.maindata.features.profile.main.domain.usecase.ObtainMicrosoftTokenHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.customviews.OptionItem;
import com.valtevel.brasarex.customviews.OptionsDialog;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.koin.java.KoinJavaComponent;

public class ProfilePresenter implements WallView, CardCallback, StoryActionListener {


    /**
     * Must also be the ProfileFragment, because updateAdapter and getLifecycle cast it to that
     * type.
     */
    private final FeedView view;
    /**
     * Created lazily by updateAdapter once profile and loginData both exist; setHeader, openFile,
     * setHeaderImage, showStory, onDismissed and showStoryDetail use it directly, so they assume
     * that has already happened.
     */
    private FeedAdapter adapter;
    private final WallInteractor repository;
    /**
     * Keyed by area code string and read by getCompanyArea.
     */
    private final HashMap companyAreasById;
    /**
     * Keyed by category name; getCategory uses it for any name other than "0".
     */
    private final HashMap categoriesByName;
    /**
     * Keyed by integer category type; getCategory reaches it only when the name is "0".
     */
    private final HashMap categoriesById;

    /**
     * Limit of the last loadWall request; 0 means none has been sent, which stops hasMore from
     * counting a short page.
     */
    public int loadLimit = 0;
    /**
     * Set by showProgressDialog so the next fetchStories sends reset = true; fetchStories clears
     * it on every request.
     */
    private boolean refreshRequested = false;

    /**
     * Null until the first refresh or load, which lets fetchStories tell a first load from a later
     * one.
     */
    private ArrayList stories;
    private ResponseLogin loginData;
    private ResponseProfile profile;
    private boolean isOwnProfile;

    private String profileId;
    /**
     * Size of the last filtered page; showProgressDialog doubles it to page further.
     */
    private int storyCount = 0;

    /**
     * One-shot flag: once checkCelebrationDate matches the date it stays false for this
     * presenter's life.
     */
    private boolean pendingWallCheck = true;
    /**
     * Set after a local edit so the next showWallItems call is dropped once instead of overwriting
     * the edited list.
     */
    private boolean skipNextUpdate = false;


    /**
     * Attaches itself to the repository before reading anything, so callbacks can reach it;
     * loginData is a snapshot taken here, while several methods re-read getUserData() on each
     * call.
     */
    public ProfilePresenter(FeedView view) {
        this.view = view;
        this.repository = new WallInteractorImpl(view.getContext());
        this.repository.attachView(this);

        loginData = repository.getUserData();
        companyAreasById = repository.getAreasMap();
        categoriesByName = repository.getCategories();
        categoriesById = repository.getCategoryTypes();
    }

    /**
     * Needs a non-null profile, which showProfile guarantees. The flag is cleared on a date match
     * even when the session checks below fail, so the check is done at most once.
     */
    private void checkCelebrationDate() {
        if (!pendingWallCheck) return;
        UserInfo wallInfo = profile.getPrimaryUserInfo();
        if (wallInfo == null || !com.valtevel.brasarex.utils.DateUtils.isSameMonthAndDay(
                wallInfo.getValue())) return;

        pendingWallCheck = false;
        ResponseLogin session = repository.getUserData();
        // The profile is shown again only on the user's own profile, for a non-guest with both
        // interactive and personal wall enabled.
        if (session != null && session.getConfig().isInteractiveEnabled()
                && session.getConfig().isPersonalWallEnabled()
                && !session.isGuest() && isOwnProfile) {
            view.showProfile(profile);
        }
    }

    private void checkOwnProfile() {
        // Reset first so a true value from an earlier profile does not survive when there is no
        // login data.
        isOwnProfile = false;
        ResponseLogin loginData = repository.getUserData();
        if (loginData != null && loginData.getId().equals(profileId)) {
            isOwnProfile = true;
        }
    }

    /**
     * Shows the logout view; reached from the add-session option and from showData with no
     * session.
     */
    private void executePendingActionIfNeeded() {
        view.showLogout();
    }

    /**
     * Reached from the change-session option; it hands every saved group to the view.
     */
    private void closeProgressDialog() {
        ArrayList items = repository.getSavedGroups();
        view.showItems(items);
    }

    /**
     * Reached from the close-session option.
     */
    private void loadMoreStories() {
        view.showEmptyState();
    }

    /**
     * Requests twice the current page, e.g. 15 stories loaded gives a limit of 30, with a reset
     * because of the flag.
     */
    private void showProgressDialog() {
        refreshRequested = true;
        fetchStories(storyCount * 2);

    }

    private void openStoryFromHolder(StoryHolder holder) {
        final Story story = holder.getStory();
        // Opened with an empty type title and not as a reaction.
        view.showStoryComment(story, "", false);
    }

    private void showCommentMenu(final Story story) {
        // Option ids 0 and 1 are what the switch in the listener below dispatches on.
        final ArrayList dialogItems = new ArrayList();

        OptionItem viewComments = new OptionItem();
        viewComments.setId(0);
        viewComments.setTitle(SessionStore.getText("SHOW_COMMENTS"));

        OptionItem addComment = new OptionItem();
        // Capitalizes only the first letter of the text, so the COMMENT_BUTTON text must be at
        // least one character long or substring(0, 1) throws.
        addComment.setTitle(SessionStore.getText("COMMENT_BUTTON").substring(0, 1).toUpperCase() + SessionStore.getText("COMMENT_BUTTON").substring(1));
        addComment.setId(1);

        dialogItems.add(viewComments);
        dialogItems.add(addComment);

        DialogHelper.showChoiceDialog((BaseActivity) view.getActivity(), dialogItems, new OptionsDialog.OptionListener() {
            @Override
            public boolean onOptionSelected(OptionItem option) {
                switch (option.getId()) {
                    case 0:
                        openStoryDetail(story, false);
                        break;
                    case 1:
                        openStoryLike(story);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Keeps only stories whose category type is in AreaCategoryList's ids, in their original
     * order. It returns an empty list, never null, for null input or when canViewWall fails (no
     * login, guest, or blocked profile).
     */
    private ArrayList filterStoriesByCategory(ArrayList wallItems) {
        ArrayList output = new ArrayList();

        if (wallItems != null && canViewWall()) {
            ArrayList types = new AreaCategoryList().getTypeIds();
            for (Object item : wallItems) {
                Story story = (Story) item;
                if (types.contains(story.getCategoryType())) {
                    output.add(story);
                }
            }
        }

        return output;
    }

    /**
     * The second loadStories argument is true only while no profile has been loaded yet.
     */
    private void loadProfileData(String id) {
        ResponseClientCode result = repository.getClientCode(id);

        if (result != null && result.getTypeLogin() == 2) {
            // Microsoft login: a token is obtained before loading the profile
            startMicrosoftLogin();
        } else {
            repository.loadStories(id, profile == null);
        }
    }

    private void openStoryDetail(Story story, boolean isReaction) {
        // Category type 4 goes to the detail screen; all other types go to the comment screen,
        // titled by CommonUtils.getTypeTitle.
        if (story.getCategoryType() == 4) {
            view.showStoryDetail(story);
        } else {
            String storyType = CommonUtils.getTypeTitle(false, story.getCategoryType());
            view.showStoryComment(story, storyType, isReaction);
        }
    }

    private void openStoryFromCounter(Story story, boolean isReaction) {
        openStoryDetail(story, isReaction);
    }

    private void onSilenceAction(Bundle bundle) {
        initialized();
    }

    private void onBlockAction(Bundle bundle) {
        initialized();
    }

    private void onUnblockAction(Bundle bundle) {
        // After unblocking, the stories are reloaded with the force flag set.
        repository.loadStories(profileId, true);
    }

    private void onSilenceFromMenu(Bundle bundle) {
        repository.loadStories(profileId, true);
    }

    private void onBlockFromMenu(Bundle bundle) {
        repository.loadStories(profileId, true);

    }

    private void onCloseSessionAction(Bundle bundle) {
        loadMoreStories();
    }

    private void onAddSessionAction(Bundle bundle) {
        executePendingActionIfNeeded();
    }

    private void onChangeSessionAction(Bundle bundle) {
        closeProgressDialog();
    }

    private void onItemClick(View view, int position, Object item) {
        // Only StoryHolder items react; other list items are ignored.
        if (item instanceof StoryHolder) {
            openStoryFromHolder((StoryHolder) item);
        }
    }


    private void onLoadMoreClick(View view) {
        showProgressDialog();
    }

    private void onLoadMoreFooterClick(View view) {
        showProgressDialog();
    }

    /**
     * Last step of the token chain: the token is handed to fetchProfile.
     */
    private void onMicrosoftTokenObtained(String microsoftToken) {
        fetchProfile(microsoftToken);
    }

    private void onVoteActionListener(Story story) {
        // An empty avatar and name are used when no login data was cached at construction.
        String avatar = "";
        String userName = "";
        if (loginData != null) {
            avatar = loginData.getImage();
            userName = loginData.getFullName();
        }
        // The dialog passes the chosen object and dialog back, and onVoteSelected turns them into
        // a poll vote.
        DialogHelper.showVoteDialog((BaseActivity) view.getActivity(),
                SessionStore.getText("SELECT_VOTE"), (o, dialog) ->
                        onVoteSelected(story, o, dialog), userName, avatar);
    }

    /**
     * Runs inside the runner's task: the token is fetched there and the follow-up goes to the
     * queue instead of running directly.
     */
    private void requestMicrosoftToken(ObtainMicrosoftTokenHelper helper, TaskQueue queue) {
        String token = helper.obtainMicrosoftToken();
        queue.enqueue(() -> onMicrosoftTokenObtained(token));
    }

    private void onVoteSelected(Story story, Object selected, AlertDialog dialog) {
        // The selection must be a Vote; any other object throws ClassCastException.
        Vote vote = (Vote) selected;
        repository.voteOnPoll(story.getId(), vote);
    }

    /**
     * On the first call it builds the adapter, but only when profile and loginData exist; later
     * calls replace its items. The clear flag goes to the constructor the first time and to
     * setHasMore afterwards. The view's list and filter are updated in both cases.
     */
    private void updateAdapter(boolean clear) {
        ArrayList items = buildAdapterItems();

        if (adapter == null) {
            if (profile != null && loginData != null) {
                adapter = new FeedAdapter(
                        view.getContext(),
                        (ProfileFragment) view,
                        view.getActivity(),
                        items,
                        isOwnProfile,
                        loginData,
                        (view, position, item) -> onItemClick(view, position, item),
                        view -> onLoadMoreClick(view),
                        this,
                        clear);

                // The empty view is shown only when the personal wall is enabled in the current
                // login data.
                adapter.setEmptyVisible(isPersonalWallEnabled2());
                view.setAdapter(adapter);
            }
        } else {
            adapter.replaceItems(items);
            adapter.setHasMore(clear);
        }

        view.showMoreItems(items);
        view.showFilter(repository.getDownloadRequest());

        if (adapter != null) {
            // hasMore() is true when the last page came back short or empty. In that case the
            // footer listener is removed; otherwise it is set. For example, with a limit of 20, 12
            // stories removes it and 20 stories keeps it.
            if (hasMore()) {
                adapter.setLoadMoreListener(null);
            } else {
                adapter.setLoadMoreListener(view -> onLoadMoreFooterClick(view));
            }
        }
    }

    private void updateHeaderVisibility() {
        ResponseLogin loginData = repository.getUserData();
        // Requires isOwnProfile to be current, which is why refreshList calls checkOwnProfile
        // first.
        boolean canPost = loginData != null && isOwnProfile
                && loginData.getConfig().isInteractiveEnabled()
                && loginData.getConfig().isPersonalWallEnabled()
                && !loginData.isGuest();
        // Even a user who may post gets no header when the menu type is 2 or 3.
        view.setHeaderVisible(canPost
                && loginData.getConfig().getMenuType() != 2
                && loginData.getConfig().getMenuType() != 3);
    }

    private void updateBlockBanner() {
        String message = "";
        int iconRes = 0;
        boolean visible = false;

        // Block type 0 hides the banner with an empty message and icon 0; type 1 shows the
        // silenced text; any other type shows the blocked icon, with the text chosen by
        // isBlockedMe.
        if (profile.getBlockType() != 0) {
            visible = true;
            if (profile.getBlockType() == 1) {
                message = SessionStore.getText("PROFILE_SILENCED");
                iconRes = R.drawable.profile_icon_muted;
            } else {
                iconRes = R.drawable.profile_user_blocked;
                if (profile.isBlockedMe()) {
                    message = SessionStore.getText("PROFILE_BLOCK_ME");
                } else {
                    message = SessionStore.getText("PROFILE_BLOCKED");
                }
            }
        }

        view.showMessage(visible, message, iconRes);
    }

    /**
     * Always starts with a type 15 item holding the profile. With the personal wall enabled it
     * then adds either one type 16 item for an empty list, or one type 12 item per story followed
     * by a type 13 item. For example, 3 stories give 5 items. stories must be non-null on that
     * path.
     */
    private ArrayList buildAdapterItems() {
        ArrayList items = new ArrayList();
        items.add(new FeedItem(15, profile, new MediaItem("", 0, 0)));

        if (loginData != null && loginData.getConfig().isPersonalWallEnabled()) {
            if (stories.isEmpty()) {
                items.add(new FeedItem(16, null, new MediaItem("", 0, 0)));
            } else {
                for (Object item : stories) {
                    Story story = (Story) item;
                    items.add(new FeedItem(12, story, story.getVideo()));
                }
                items.add(new FeedItem(13, null, new MediaItem("", 0, 0)));
            }
        }

        return items;
    }

    private void showReactionMenu(Story story) {
        final ArrayList viewItems = new ArrayList();
        OptionItem optionItem = new OptionItem();
        optionItem.setId(0);
        optionItem.setTitle(SessionStore.getText("SHOW_REACTION"));

        OptionItem addReaction = new OptionItem();
        addReaction.setTitle(SessionStore.getText("SEND_REACTION"));
        addReaction.setId(1);

        viewItems.add(optionItem);
        viewItems.add(addReaction);

        // Option 1 goes to the story state screen through openReactions(story, -1).
        DialogHelper.showChoiceDialog((BaseActivity) view.getActivity(), viewItems, new OptionsDialog.OptionListener() {
            @Override
            public boolean onOptionSelected(OptionItem option) {
                switch (option.getId()) {
                    case 0:
                        openStoryDetail(story, true);
                        break;
                    case 1:
                        openReactions(story, -1);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Does nothing without login data.
     */
    private void fetchStories(int limit) {
        ResponseLogin loginData = repository.getUserData();
        if (loginData != null) {
            // Guests and restricted users never hit the wall endpoint: loading stops and an empty
            // list is shown.
            if (loginData.isGuest() || loginData.isAccessRestricted()) {
                view.finishLoading();
                stories = new ArrayList();
                updateAdapter(false);
            } else {
                loadLimit = limit;
                // Reset is true on the first load (stories still null) or after a load-more
                // request.
                boolean reset = stories == null || refreshRequested;
                refreshRequested = false;
                repository.loadWall(limit, reset, profileId);
            }
        }
    }

    /**
     * With loadLimit 20, 7 stories gives true and 20 gives false. A null list gives false, and an
     * empty list gives true even before any request.
     */
    public boolean hasMore() {
        boolean belowLimit = loadLimit > 0 && stories != null && stories.size() < loadLimit;
        boolean empty = stories != null && stories.size() == 0;
        return belowLimit || empty;
    }

    private boolean canUseChat() {
        // Resolved from Koin on every call.
        return ((IndividualChatUseCase) KoinJavaComponent.get(IndividualChatUseCase.class)).isEnabled();
    }

    private boolean isPersonalWallEnabled2() {
        ResponseLogin loginData = repository.getUserData();
        if (loginData != null) {
            return loginData.getConfig().isPersonalWallEnabled();
        }
        return false;
    }

    private boolean isStoryPublic(Story story) {
        return story.isPublic();
    }

    private boolean canViewWall() {
        ResponseLogin loginData = repository.getUserData();
        // Dereferences profile, so it needs a loaded profile.
        return loginData != null && !loginData.isGuest() && profile.getBlockType() == 0;
    }

    private String getProfileTitle() {
        // profileId must be non-null; your own profile gets the MY_PROFILE text instead of your
        // name.
        String name = profile.getName() + " " + profile.getLastName();
        ResponseLogin loginData = repository.getUserData();
        if (loginData != null && profileId.equals(loginData.getId())) {
            name = SessionStore.getText("MY_PROFILE");
        }
        return name;
    }

    private void fetchProfile(String token) {
        // The flag is true only while no profile has been loaded.
        repository.loadComments(token, profileId, profile == null);
    }

    public void initialized() {
    }

    public void openStoryLike(Story story) {
        view.showStoryLike(story, isStoryPublic(story));
    }

    @Override
    public void share(int type, Story story, View anchor) {
        String shareType = "";
        String shareUrl = null;
        String title = story.getTitle();
        String recipient = story.getId();

        // Types 5, 6, 7, 21 and 22 share as a post, 4 as a survey and 10 as an event; any other
        // type passes an empty share type. A share URL is set only for posts whose category passes
        // CommonUtils.isTypeOne and that have a non-empty URL.
        if (type == 5 || type == 7 || type == 6
                || type == 21 || type == 22) {
            shareType = "post";
            if (CommonUtils.isTypeOne(story.getCategoryType()) && !TextUtils.isEmpty(story.getShareUrl())) {
                shareUrl = story.getShareUrl();
            }
        } else if (type == 4) {
            shareType = "survey";
        } else if (type == 10) {
            shareType = "event";
            // Event titles get the event date id appended, e.g. title "Meeting" and id "9" give
            // "Meeting/9".
            title += "/" + story.getIdEventDate();
        }

        view.showShareDialog(anchor, shareType, title, shareUrl, recipient, false);

    }

    @Override
    public void openComments(Story story) {
        // Stories under review ignore comment taps.
        if (story.isReviewed()) {
            return;
        }
        if (story.getNumberComments() > 0) {
            // A value of 1 means the current user has already commented, so the comment screen
            // opens without the menu. With no comments, openStoryLike is used instead.
            if (story.getCommented() == 1) {
                openStoryFromCounter(story, false);
            } else {
                showCommentMenu(story);
            }
        } else {
            openStoryLike(story);
        }
    }

    @Override
    public void openReactions(Story story) {
        // Same routing as openComments, keyed on reaction count and getReacted().
        if (story.isReviewed()) {
            return;
        }
        if (story.getNumberReactions() > 0) {
            if (story.getReacted() == 1) {
                openStoryFromCounter(story, true);
            } else {
                showReactionMenu(story);
            }
        } else {
            openReactions(story, -1);
        }
    }

    @Override
    public void vote(Story story) {
        // Only stories by other users get the menu; tapping your own story does nothing. Needs
        // loginData from construction.
        if (!story.getUserId().equals(loginData.getId())) {
            final ArrayList dialogItems = new ArrayList();

            OptionItem showDetails = new OptionItem();
            showDetails.setId(0);
            showDetails.setTitle(SessionStore.getText("SHOW_DETAILS"));

            OptionItem vote = new OptionItem();
            vote.setTitle(SessionStore.getText("VOTE"));
            vote.setId(1);

            dialogItems.add(showDetails);
            dialogItems.add(vote);

            DialogHelper.showChoiceDialog((BaseActivity) view.getActivity(), dialogItems, new OptionsDialog.OptionListener() {
                @Override
                public boolean onOptionSelected(OptionItem option) {
                    switch (option.getId()) {
                        case 0:
                            openStoryDetail(story, false);
                            break;
                        case 1:
                            onVoteActionListener(story);
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void showOptions(Story story, View anchor) {
        ArrayList options = new ArrayList();
        Bundle bundle = new Bundle();
        // All three options share one bundle holding the story author's name and id. Report has no
        // callback here.
        bundle.putString("user_name_block", story.getUserName());
        bundle.putString("user_id_block", story.getUserId());
        options.add(new OptionRequest(PopupOptionType.OPTION_SILENCE, bundle, result -> onSilenceAction(result)));
        options.add(new OptionRequest(PopupOptionType.OPTION_BLOCK, bundle, result -> onBlockAction(result)));
        options.add(new OptionRequest(PopupOptionType.OPTION_REPORT, bundle, null));
        view.showGallery(anchor, options);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A null bundle leaves profileId unchanged. The precedence is the explicit profile_id,
        // then the coworker's id, then the logged-in user's id.
        if (bundle != null) {
            profileId = bundle.getString("profile_id");
            Coworker coworker = (Coworker) bundle.getSerializable("coworker");
            if (profileId == null) {
                if (coworker != null) {
                    profileId = coworker.getId();
                    return;
                }
                ResponseLogin userData = repository.getUserData();
                if (userData != null) {
                    profileId = userData.getId();
                }
            }
        }
    }

    @Override
    public void setHeader(String path) {
        // Turns the stored path into a file Uri for the adapter's profile image.
        final PictureStore store = new PictureStore(getActivity());
        final File file = store.getFile(path);
        final Uri uri = Uri.fromFile(file);
        adapter.setProfileImage(uri);
    }

    @Override
    public void openFile(Uri uri, String path) {
        PictureStore store = new PictureStore(getActivity());
        File file = store.getFile(path);
        Uri fileUri = Uri.fromFile(file);
        // Passes both the given Uri and the stored file's Uri.
        adapter.setProfileImages(uri, fileUri);
    }

    @Override
    public void showGroup(CompanyArea area) {
        view.showArea(area);
    }

    @Override
    public void openGroup(int marker) {
        // An unknown marker shows nothing.
        CompanyArea area = repository.getGroup(marker);
        if (area != null) {
            view.showArea(area);
        }
    }

    @Override
    public void toggleFavourite(Story story) {
//        Empty implementation
    }

    @Override
    public boolean isEditable() {
        return isOwnProfile;
    }

    @Override
    public void resetScroll() {
        repository.createChat(profileId);
    }

    @Override
    public void onAnimationFinished() {
//        Empty implementation
    }

    @Override
    public void openUserProfile(String userId, String firstName, String lastName) {
        // Needs profile and loginData. The profile currently shown is never reopened.
        if (loginData.getConfig().isProfileEnabled() && !profile.getId().equals(userId)) {
            view.showProfileInfo(userId, firstName, lastName);
        }
    }

    public void openReactions(Story story, int reaction) {
        view.showStoryState(story, isStoryPublic(story));
    }

    @Override
    public void setViewMode(int result) {
        repository.loadStories(profileId, false);
    }

    @Override
    public void showProgress() {
        // Same steps as the non-null branch of showData, but the login comes from
        // ResponseLogin.getInstance.
        ResponseLogin login = ResponseLogin.getInstance(view.getContext());
        repository.saveProfileId(login.getId());
        view.hideLoading();
    }

    @Override
    public void setHeaderImage(String path) {
        PictureStore store = new PictureStore(getActivity());
        File file = store.getFile(path);
        Uri fileUri = Uri.fromFile(file);
        adapter.setProfileImages(null, fileUri);
    }

    @Override
    public String getTitle2() {
        return loginData.getId();
    }

    @Override
    public String getTitle() {
        return "-1";
    }

    /**
     * Add-session appears only when ActivityDialog.canShow() is true. Change-session also needs
     * more than one saved group. Close-session is always added last, e.g. canShow true with 2
     * groups gives 3 options, and canShow false gives only close-session.
     */
    @Override
    public ArrayList getWallItems() {
        ArrayList items = new ArrayList();
        final ActivityDialog dialog = new ActivityDialog(view.getActivity(), isOwnProfile);
        if (dialog.canShow()) {
            items.add(new OptionRequest(PopupOptionType.OPTION_ADD_SESSION, null, bundle -> onAddSessionAction(bundle)));
            if (repository.getSavedGroups().size() > 1) {
                items.add(new OptionRequest(PopupOptionType.OPTION_CHANGE_SESSION, null, bundle -> onChangeSessionAction(bundle)));
            }
        }
        items.add(new OptionRequest(PopupOptionType.OPTION_CLOSE_SESSION, null, bundle -> onCloseSessionAction(bundle)));
        return items;
    }

    @Override
    public void setRefreshing(boolean force) {
        repository.loadStories(profileId, force);
    }

    /**
     * Makes a new queue and runner on every call; the token helper comes from Koin, and the result
     * goes on through requestMicrosoftToken.
     */
    public void startMicrosoftLogin() {
        final TaskQueue queue = new TaskQueue();
        final TaskRunner runner = new TaskRunner();
        final ObtainMicrosoftTokenHelper helper = KoinJavaComponent.get(ObtainMicrosoftTokenHelper.class);
        runner.execute(() -> requestMicrosoftToken(helper, queue));
    }

    @Override
    public CompanyArea getCompanyArea(String code) {
        final CompanyArea area;
        // Code "0" gets a network area built by CommonUtils, a known code gets its mapped area,
        // and an unknown code gets null. code must be non-null.
        if (!code.equals("0")) {
            if (companyAreasById.containsKey(code)) {
                area = (CompanyArea) companyAreasById.get(code);
                return area;
            } else {
                return null;
            }
        } else {
            area = CommonUtils.createNetworkArea();
            return area;
        }
    }

    @Override
    public Category getCategory(String name, int type) {
        Category category = null;
        // Name "0" looks up by type (boxed to an Integer key); any other name looks up by name.
        // Missing keys give null.
        if ("0".equals(name)) {
            if (categoriesById.containsKey(type)) {
                category = (Category) categoriesById.get(type);
            }
        } else {
            if (categoriesByName.containsKey(name)) {
                category = (Category) categoriesByName.get(name);
            }
        }
        return category;
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public String getSearchText() {
        // Returns the id of the home area built from the company's home icon; needs loginData.
        return CommonUtils.createHomeArea(loginData.getCompany().getHomeIcon()).getId();
    }

    @Override
    public void clearList() {
        // Uses the same first-page size of 20 as showProfile.
        fetchStories(20);
    }

    @Override
    public void showStory(Story story) {
        // A public story is placed at the top and shown at once. The skip flag then drops the next
        // showWallItems result, while loadStories still runs in every case.
        if (story != null && story.isPublic()) {
            stories.add(0, story);
            ArrayList items = buildAdapterItems();
            adapter.replaceItems(items);
            skipNextUpdate = true;
        }
        repository.loadStories(profileId, false);
    }

    @Override
    public void refreshList() {
        // Ownership is checked before updateHeaderVisibility because the header depends on it.
        view.showLoading();
        checkOwnProfile();
        updateHeaderVisibility();
        // Only a cached profile fills the screen at once: saved stories for your own profile when
        // your wall is enabled, an empty list otherwise. loadProfileData runs whether or not a
        // cache exists.
        if ((profile = repository.getProfile(profileId)) != null) {
            view.showWarning(getProfileTitle());
            if (loginData != null && Objects.equals(loginData.getId(), profileId)
                    && loginData.getConfig().isPersonalWallEnabled()) {
                stories = filterStoriesByCategory(repository.getSavedItems(profileId));
            } else {
                stories = new ArrayList();
            }
            updateBlockBanner();
            updateAdapter(true);
        }
        loadProfileData(profileId);
    }

    @Override
    public void onDismissed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProfile(ResponseProfile newProfile) {
        // A null profile is stored but starts nothing else.
        profile = newProfile;
        if (profile != null) {
            // Requests the first page of 20 stories; the celebration check runs last, after the
            // banner and title are set.
            fetchStories(20);
            updateBlockBanner();
            view.showWarning(getProfileTitle());
            view.hideRefresh();
            view.showProfileEdit(profile);
            checkCelebrationDate();
        }
    }

    @Override
    public void showProfileError() {
        view.showRefresh();
    }

    @Override
    public void playVideo(String url) {
        // Wraps the URL as an mp4 Document named "Video"; if a cached download with that name
        // exists, nothing is shown.
        Document document = new Document();
        document.setName("Video");
        document.setType("mp4");
        document.setUrl(url);
        StorageDocumentController storageDocumentController = new StorageDocumentController(view.getContext());
        if (!storageDocumentController.downloadExists(document.getNameCache())) {
            view.showDocument(document);
        }
    }

    @Override
    public void confirmAttendance(boolean isReviewed, Story story) {
//        Empty implementation
    }

    @Override
    public void openLink(String url) {
        view.showTitle(url);
    }

    @Override
    public void openDocument(Document document) {
        repository.downloadDocument(document);
    }

    @Override
    public void showEmpty() {
        // Does nothing until a profile has been loaded.
        if (profile != null) {
            repository.showGroupProfile(profileId);
        }
    }

    @Override
    public void shareText(String key, String value) {
        repository.saveString(value, key);
    }

    @Override
    public ArrayList getSelectedItems() {
        ArrayList options = new ArrayList();
        if (profile != null) {
            Bundle selectedBundle = new Bundle();
            selectedBundle.putString("user_name_block", profile.getName() + " " + profile.getLastName());
            selectedBundle.putString("user_id_block", profile.getId());

            boolean unblockOption = false;
            boolean silenceOption = false;
            boolean blockOption = false;

            // Block type 0 offers silence and block, 1 offers unblock and block, and 2 offers
            // unblock and silence. Any other value offers none of these, and report is always
            // added. For example, type 1 gives unblock, block, report. With no profile the list is
            // empty.
            switch (profile.getBlockType()) {
                case 0:
                    silenceOption = true;
                    blockOption = true;
                    break;
                case 1:
                    unblockOption = true;
                    blockOption = true;
                    break;
                case 2:
                    unblockOption = true;
                    silenceOption = true;
                    break;
            }

            if (unblockOption) {
                options.add(new OptionRequest(PopupOptionType.OPTION_UNBLOCK, selectedBundle, bundle ->
                        onUnblockAction(bundle)));
            }

            if (silenceOption) {
                options.add(new OptionRequest(PopupOptionType.OPTION_SILENCE, selectedBundle,
                        (Bundle bundle) -> onSilenceFromMenu(bundle)));
            }

            if (blockOption) {
                options.add(new OptionRequest(PopupOptionType.OPTION_BLOCK, selectedBundle,
                        (Bundle bundle) -> onBlockFromMenu(bundle)));
            }

            options.add(new OptionRequest(PopupOptionType.OPTION_REPORT_USER, selectedBundle,
                    null));
        }
        return options;
    }

    @Override
    public void hideEmpty() {
        Category networkCategory = CommonUtils.createNetworkCategory();
        CompanyArea networkArea = CommonUtils.createNetworkArea();
        view.showCategoryFilter(networkCategory, networkArea);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public boolean showConfirm(String id, String type) {
        // True only for type "3" with an id equal to profileId, e.g. ("abc", "3") with profileId
        // "abc".
        boolean isProfileData = String.valueOf(3).equals(type);
        return isProfileData && id.equals(profileId);
    }

    @Override
    public boolean isLoading() {
        // Returns whether chat can be shown: interactive and chat enabled, a loaded profile with
        // private chat not disabled (0) and not blocked, and the chat use case enabled.
        boolean canShowChat = false;
        ResponseLogin loginData = repository.getUserData();
        if (loginData != null && loginData.getConfig().isInteractiveEnabled() &&
                loginData.getConfig().isChatEnabled()) {
            if (profile != null &&
                    profile.getDisablePrivateChat() == 0 &&
                    profile.getBlockType() == 0 && canUseChat()) {
                canShowChat = true;
                return canShowChat;
            }
        }
        return canShowChat;
    }

    public boolean shouldShowPersonalEmptyState() {
        ResponseLogin loginData = repository.getUserData();
        if (loginData != null) {
            // Needs a loaded profile whenever login data exists.
            return profile.isPreregistered();
        }
        return false;
    }

    @Override
    public void setLiked(Story story, boolean isReaction) {
        // Stories under review cannot be liked.
        if (repository != null && !story.isReviewed()) {
            repository.setStoryLike(story, isReaction);
        }
    }

    @Override
    public void showWallItems(ArrayList galleryItems) {
        // Consumes the flag set by showStory or showStoryDetail, dropping this single result.
        if (skipNextUpdate) {
            skipNextUpdate = false;
            return;
        }
        stories = filterStoriesByCategory(galleryItems);
        // Kept for showProgressDialog, which doubles it for the next page.
        storyCount = stories.size();
        updateAdapter(false);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void showLoadingMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void setGroupState(CompanyArea area, boolean openArea, boolean openChat, boolean showError) {
        // An area wins over openChat, and openChat wins over the error message. The openChat
        // branch needs a loaded profile.
        if (area != null) {
            view.showArea(area);
        } else if (openChat) {
            view.showError(profile.getName() + " " + profile.getLastName());
        } else if (openArea && showError) {
            view.showMessage(SessionStore.getText("TITLE_SURVEY_ALREDY_DONE"),
                    SessionStore.getText("ERROR_NO_GROUP"));
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return ((ProfileFragment) view).getLifecycle();
    }

    @Override
    public void showStoryDetail(Story story) {
        boolean removed = false;
        // Removes at most one story, the first that compare() matches; the flag stops the loop
        // after the removal.
        for (int i = 0; i < stories.size() && !removed; i++) {
            if (((Story) stories.get(i)).compare(story)) {
                stories.remove(i);
                removed = true;
            }
        }

        ArrayList items = buildAdapterItems();
        adapter.replaceItems(items);
        // The rebuilt list stays until the next showWallItems result is dropped.
        skipNextUpdate = true;

        repository.loadStories(profileId, false);
    }

    @Override
    public ResponsePreview getPreview(String key) {
        String json = repository.getText(key);
        try {
            return JsonResponseParser.parsePreview(json);
        } catch (HappyException e) {
            // A parse failure is logged and the method returns null.
            Logger.error("ProfilePresenter", "json parse", e);
        }
        return null;
    }

    @Override
    public void votePoll(String storyId, String optionId, boolean hasCorrectOption, boolean correct) {
        repository.sendMessage(storyId, optionId);
    }

    @Override
    public ResponseProfile getProfile() {
        return profile;
    }

    @Override
    public void showData(Object session) {
        // No session shows the logout view; otherwise the object must be a ResponseLogin, whose id
        // is saved before loading hides.
        if (session == null) {
            executePendingActionIfNeeded();
        } else {
            ResponseLogin login = (ResponseLogin) session;
            repository.saveProfileId(login.getId());
            view.hideLoading();
        }
    }

}
