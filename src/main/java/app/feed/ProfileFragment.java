/*
 * Shows a profile's feed list and acts as the view for a presenter. onCreateView builds a
 * ProfilePresenter around this fragment, restores it from the fragment arguments and refreshes the
 * list. The presenter then calls back through the FeedView methods to update the list, empty text,
 * FAB and menu, to show dialogs, or to open other screens. Screens whose results matter are
 * started through the ActivityLauncher, and each callback turns the result code into a presenter
 * call or a host reload. Connectivity listening is tied to onStart/onStop, and the list's player
 * to pause, resume and view destruction.
 */
package app.feed;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.melnenix.library.experiments.domain.helper.AppUsageJavaHelper;
import com.melnenix.library.experiments.domain.helper.PersonalInfoJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.ui.cropper.CropperActivity;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.brasarex.ui.profile.detail_option.detail_card.ProfileCardActivity;
import com.valtevel.brasarex.ui.profile.detail_option.detail_information.ProfileOptionInfoActivity;
import com.valtevel.brasarex.ui.search.GeneralSearchActivity;
import com.valtevel.brasarex.ui.settings.SettingsActivity;
import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.ui.wall.add_comment.AddCommentActivity;
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivity;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.ShortcutHelper;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.details.DetailsRouteRequest;
import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.FragmentProfileBinding;
import app.coroutines2.AutoplayState;
import app.dialogs.DialogHelper;
import app.connectivity.ConnectivityListener;
import app.connectivity.ConnectivityMonitor;
import app.personalinfo.ReviewRouteRequest;
import app.popup.PopupScreen;
import app.profile4.ProfileHeaderHolder;
import app.res.attrs.DrawableLoader;
import app.session.SessionManager;
import app.session.StatusListener;
import app.share.ShareDoneListener;
import app.share.SharePopup;
import app.sharecontent.ShareContentReceiver;
import share.ShareContent;
import app.tabs2.TabScreen;
import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

public class ProfileFragment extends BaseFragment implements FeedView, ConnectivityListener, ShareContentReceiver, ProfileHeaderHolder.HeaderListener, ShareDoneListener {

    /**
     * Created as a field initializer, so it exists before any lifecycle callback runs. Each launch
     * here passes either a callback that receives the ActivityResult, or null when the result is
     * ignored.
     */
    private final ActivityLauncher launcher = ActivityLauncher.register(this);
    /**
     * Assigned in onCreateView. Every method that touches the list, empty text or FAB relies on it
     * having been set.
     */
    private FragmentProfileBinding binding;
    /**
     * Set only when onCreateOptionsMenu adds the chat action. onOptionsItemSelected compares item
     * ids against it, and null means no chat item was added.
     */
    MenuItem chatMenuItem;
    /**
     * Holds the ProfilePresenter created in onCreateView, and is null before that.
     */
    private WallView presenter;
    /**
     * Pending content from setShareContent. openShareStory uses it once and clears it.
     */
    private ShareContent shareContent;
    /**
     * Created in onCreateView from the host activity. hideLoading and showEmptyState call through
     * it.
     */
    private SessionManager shareHelper;

    public interface ProfileListener {
        void onSelect(String str, String str2);
    }

    /**
     * Pairs the layout with the "profile_shared_header" transition name and its first child with
     * "profile_shared_title". The layout is expected to have at least one child.
     */
    private ActivityOptionsCompat makeTransitionOptions(RelativeLayout relativeLayout) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                Pair.create(relativeLayout, "profile_shared_header"), Pair.create(relativeLayout.getChildAt(0), "profile_shared_title"));
    }

    /**
     * Queued by checkAppUsage when app usage is off. It opens the profile detail screen with the
     * shared-element transition.
     */
    private void onAppUsageDisabled(RelativeLayout relativeLayout) {
        openProfileDetail(relativeLayout);
    }

    /**
     * Queued by checkAppUsage when app usage is on.
     */
    private void onAppUsageEnabled() {
        openComposeForProfile();
    }

    private void onChatConfirmed(DialogInterface dialogInterface, int which) {
        this.presenter.resetScroll();
    }

    /**
     * Passes the crop through only when the result code is 144 and an Intent came back. The
     * "cropped_uri" string extra then goes to presenter.setHeader, and is null if the extra is
     * absent.
     */
    private void onCropForAvatar(ActivityResult activityResult) {
        Intent data;
        if (activityResult.getResultCode() != 144 || (data = activityResult.getData()) == null) {
            return;
        }
        this.presenter.setHeader(data.getStringExtra("cropped_uri"));
    }

    /**
     * Same guard as the avatar crop (code 144 plus data), but the URI string goes to
     * presenter.setHeaderImage instead.
     */
    private void onCropForCover(ActivityResult activityResult) {
        Intent data;
        if (activityResult.getResultCode() != 144 || (data = activityResult.getData()) == null) {
            return;
        }
        this.presenter.setHeaderImage(data.getStringExtra("cropped_uri"));
    }

    /**
     * Unlike the other two crop callbacks, this one hands the presenter both the Intent's data Uri
     * and the "cropped_uri" extra.
     */
    private void onCropResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == 144) {
            Intent data = activityResult.getData();
            if (data != null) {
                this.presenter.openFile(data.getData(), data.getStringExtra("cropped_uri"));
            }
        }
    }

    /**
     * Only the accept button reaches this. It opens the document first and then dismisses the
     * dialog.
     */
    private void onDownloadConfirmed(Document document, DialogInterface dialogInterface, int which) {
        this.presenter.openDocument(document);
        dialogInterface.dismiss();
    }

    /**
     * Same presenter action as the chat menu item in onOptionsItemSelected.
     */
    private void onFabClicked(View view) {
        this.presenter.showEmpty();
    }

    /**
     * Result code -1 is Activity.RESULT_OK, and any other code is ignored. On success the list
     * refreshes, and the host reloads when it is a TabScreen.
     */
    private void onLoginResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == -1) {
            this.presenter.setRefreshing(true);
            if (getActivity() instanceof TabScreen) {
                ((TabScreen) getActivity()).reload();
            }
        }
    }

    /**
     * Queued by checkPersonalInfo when personal info is off. The result of the info screen comes
     * back through onLoginResult.
     */
    private void onPersonalInfoDisabled(RelativeLayout relativeLayout) {
        openProfileInfo(relativeLayout);
    }

    private void onPersonalInfoEnabled() {
        openMessageForProfile();
    }

    /**
     * Refreshes for RESULT_OK (-1) or code 107. Other codes, such as RESULT_CANCELED (0), change
     * nothing. onStoryEdited also falls back to this for every code other than 109.
     */
    private void onProfileUpdated(ActivityResult activityResult) {
        if (activityResult.getResultCode() == -1 || activityResult.getResultCode() == 107) {
            this.presenter.setRefreshing(true);
            if (getActivity() instanceof TabScreen) {
                ((TabScreen) getActivity()).reload();
            }
        }
    }

    /**
     * The dialog argument is not used. Only the chosen item reaches presenter.showData.
     */
    private void onSelectionMade(Object selection, AlertDialog dialog) {
        this.presenter.showData(selection);
    }

    /**
     * Refreshing starts for every result code. Code 157 then only shows progress and returns. Any
     * other code reloads a TabScreen host and refreshes mode banners on a BaseActivity host; the
     * two checks are independent, so a host that is both gets both.
     */
    private void onSessionResult(ActivityResult activityResult) {
        this.presenter.setRefreshing(true);
        if (activityResult.getResultCode() == 157) {
            this.presenter.showProgress();
            return;
        }
        if (getActivity() instanceof TabScreen) {
            ((TabScreen) getActivity()).reload();
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).refreshModeBanners();
        }
    }

    /**
     * Acts only on result code 129. When no Intent came back, or it lacks the "story" extra,
     * presenter.showStory still runs with null.
     */
    private void onStoryAdded(ActivityResult activityResult) {
        Story story;
        if (activityResult.getResultCode() == 129) {
            if (activityResult.getData() != null) {
                story = (Story) activityResult.getData().getSerializableExtra("story");
            } else {
                story = null;
            }
            this.presenter.showStory(story);
        }
    }

    /**
     * For code 109 with data, the returned "story" goes to showStoryDetail; code 109 without data
     * does nothing. Any other code goes through onProfileUpdated, so RESULT_OK, for example,
     * refreshes the list.
     */
    private void onStoryEdited(ActivityResult activityResult) {
        if (activityResult.getResultCode() == 109) {
            if (activityResult.getData() != null) {
                Story story = (Story) activityResult.getData().getSerializableExtra("story");
                this.presenter.showStoryDetail(story);
            }
            return;
        }
        onProfileUpdated(activityResult);
    }

    /**
     * Forwards the raw result code to the host only when the host implements StatusListener.
     * Otherwise the result is dropped.
     */
    private void onWallResult(ActivityResult activityResult) {
        if (getActivity() instanceof StatusListener) {
            ((StatusListener) getActivity()).onResultCode(activityResult.getResultCode());
        }
    }

    /**
     * Posted to the main looper by onCodeEntered.
     */
    private void refreshProfile() {
        this.presenter.setRefreshing(false);
    }

    /**
     * The "profile_id" argument is read back later, when onCreateView passes getArguments() to
     * presenter.restoreState.
     */
    public static ProfileFragment newInstance(String profileId) {
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profile_id", profileId);
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    /**
     * Does nothing until the presenter has a profile. Opens the compose screen with a
     * DetailsRouteRequest for that profile id, and ignores the result (null callback).
     */
    private void openComposeForProfile() {
        ResponseProfile profile = this.presenter.getProfile();
        if (profile != null) {
            Intent intent = ComposeEntryActivity.Companion.newIntent(requireContext(),
                    new DetailsRouteRequest(profile.getId()));
            launcher.launch(intent, null);
        }
    }

    /**
     * Same as openComposeForProfile, but routes the compose screen with a ReviewRouteRequest.
     */
    private void openMessageForProfile() {
        ResponseProfile profile = this.presenter.getProfile();
        if (profile != null) {
            Intent intent = ComposeEntryActivity.Companion.newIntent(requireContext(),
                    new ReviewRouteRequest(profile.getId()));
            launcher.launch(intent, null);
        }
    }

    /**
     * Uses startActivity rather than the launcher, so nothing reacts to how the detail screen
     * closes. origin_type is 203 here.
     */
    private void openProfileDetail(RelativeLayout relativeLayout) {
        Intent intent = new Intent(getActivity(), ProfileOptionDetailActivity.class);
        intent.putExtra("profile_data", this.presenter.getProfile());
        intent.putExtra("origin_type", 203);
        intent.putExtra("start_animated", true);
        startActivity(intent, makeTransitionOptions(relativeLayout).toBundle());
    }

    /**
     * origin_type is 200 here. The result is handled by onLoginResult, so RESULT_OK reloads the
     * profile.
     */
    private void openProfileInfo(RelativeLayout relativeLayout) {
        Intent intent = new Intent(getActivity(), ProfileOptionInfoActivity.class);
        intent.putExtra("profile_data", this.presenter.getProfile());
        intent.putExtra("origin_type", 200);
        intent.putExtra("start_animated", true);
        launcher.launchWithOptions(intent,
                activityResult -> onLoginResult((ActivityResult) activityResult), makeTransitionOptions(relativeLayout));
    }

    /**
     * The field is cleared before launching, so a later onCreateView will not open the story
     * composer again for the same content. The destination's category supplies both the screen
     * title and the category extra, so it must be non-null. The story created there comes back
     * through onStoryAdded.
     */
    private void openShareStory() {
        if (this.shareContent != null) {
            Intent intent = new Intent(getActivity(), AddStoryActivity.class);
            intent.putExtra("title", this.shareContent.getDestination().getCategory().getName());
            intent.putExtra("category", this.shareContent.getDestination().getCategory());
            intent.putExtra("area", CommonUtils.createNetworkArea());
            intent.putExtra("shareContent", this.shareContent);
            this.shareContent = null;
            launcher.launch(intent,
                    activityResult -> onStoryAdded((ActivityResult) activityResult));
        }
    }

    /**
     * An empty selection shows no popup at all.
     */
    private void showPostMenu(View view) {
        ArrayList selectedItems = this.presenter.getSelectedItems();
        if (!selectedItems.isEmpty()) {
            new PopupScreen(getActivity(), view).showOptionsList(selectedItems);
        }
    }

    /**
     * Assumes the host is a BaseActivity. When the fragment is detached, the error is dropped.
     */
    @Override
    public void errorService(HappyException happyException) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(happyException);
        }
    }

    @Override
    public void finishLoading() {
        stopLoading();
    }

    @Override
    public void hideLoading() {
        this.shareHelper.goToMainScreen();
    }

    /**
     * Each call installs a fresh vertical LinearLayoutManager, replacing the list's current one.
     */
    @Override
    public void hideRefresh() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.binding.feedList.setLayoutManager(linearLayoutManager);
    }

    /**
     * When presenter.showConfirm accepts the id and type, refreshProfile is posted to run after
     * the current main-thread message and false is returned. Otherwise true is returned. isEvent
     * is not read.
     */
    @Override
    public boolean onCodeEntered(String id, String type, int isEvent) {
        if (this.presenter.showConfirm(id, type)) {
            new Handler(Looper.getMainLooper()).post(() -> refreshProfile());
            return false;
        }
        return true;
    }

    /**
     * The screenshot is taken under the name "screenshot" before the card screen opens, and the
     * card opens with the fade_in_card/fade_out_card pair.
     */
    @Override
    public void openHelp() {
        if (getActivity() != null) {
            ContextUtils.takeScreenshot(getActivity(), "screenshot");
            Intent intent = new Intent(getActivity(), ProfileCardActivity.class);
            intent.putExtra("profile_data", this.presenter.getProfile());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
        }
    }

    /**
     * The helper comes from Koin on the calling thread. The personal-info check runs inside
     * taskRunner.execute, and the chosen navigation is handed to taskQueue instead of being called
     * directly.
     */
    @Override
    public void openRanking(RelativeLayout relativeLayout) {
        TaskQueue taskQueue = new TaskQueue();
        TaskRunner taskRunner = new TaskRunner();
        final PersonalInfoJavaHelper personalInfoJavaHelper = (PersonalInfoJavaHelper) KoinJavaComponent.get(PersonalInfoJavaHelper.class);
        taskRunner.execute(() -> checkPersonalInfo(personalInfoJavaHelper, taskQueue, relativeLayout));
    }

    /**
     * Same pattern as openRanking, but driven by the app-usage flag. Enabled opens the compose
     * screen for details; disabled opens the profile detail screen.
     */
    @Override
    public void openSettingsPanel(RelativeLayout relativeLayout) {
        TaskQueue taskQueue = new TaskQueue();
        TaskRunner taskRunner = new TaskRunner();
        final AppUsageJavaHelper appUsageJavaHelper = (AppUsageJavaHelper) KoinJavaComponent.get(AppUsageJavaHelper.class);
        taskRunner.execute(() -> checkAppUsage(appUsageJavaHelper, taskQueue, relativeLayout));
    }

    /**
     * Unlike openProfileDetail, this takes the origin type from the caller, has no transition, and
     * routes the result through onLoginResult.
     */
    @Override
    public void openTabAt(int originType) {
        Intent intent = new Intent(getActivity(), ProfileOptionDetailActivity.class);
        intent.putExtra("profile_data", this.presenter.getProfile());
        intent.putExtra("origin_type", originType);
        launcher.launch(intent,
                activityResult -> onLoginResult((ActivityResult) activityResult));
    }

    /**
     * Opens SettingsActivity with the shared header transition. Its result goes through
     * onSessionResult, which may reload the host and refresh banners.
     */
    @Override
    public void openWallFeed(RelativeLayout relativeLayout) {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        intent.putExtra("start_animated", true);
        launcher.launchWithOptions(intent,
                activityResult -> onSessionResult((ActivityResult) activityResult),
                makeTransitionOptions(relativeLayout));
    }

    /**
     * For example, target 12 leads to presenter.setHeader and target 10 to presenter.openFile. Any
     * other value, such as 11, leads to presenter.setHeaderImage.
     */
    @Override
    public void cropImage(Uri uri, int sizeX, int sizeY, boolean option, int target) {
        // The target decides which presenter call receives the cropped image
        if (target == 12) {
            CropperActivity.startFromFragment(this, uri, sizeX, sizeY, option, activityResult -> onCropForAvatar(activityResult));
            return;
        }
        if (target == 10) {
            CropperActivity.startFromFragment(this, uri, sizeX, sizeY, option, activityResult -> onCropResult(activityResult));
            return;
        }
        CropperActivity.startFromFragment(this, uri, sizeX, sizeY, option, activityResult -> onCropForCover(activityResult));
    }

    /**
     * Shows the message first and then hides the progress indicator.
     */
    @Override
    public void showMessage(String message) {
        showInfoMessage(message);
        hideProgress();
    }

    @Override
    public void showArea(CompanyArea companyArea) {
        Intent intent = new Intent(getActivity(), WallActivity.class);
        intent.putExtra("group", companyArea);
        startActivity(intent);
    }

    /**
     * A null category opens nothing. Otherwise a story is composed in the given area, and the
     * result comes back through onStoryAdded.
     */
    @Override
    public void showCategoryFilter(Category category, CompanyArea companyArea) {
        if (category != null) {
            Intent intent = new Intent(getActivity(), AddStoryActivity.class);
            intent.putExtra("title", category.getName());
            intent.putExtra("category", category);
            intent.putExtra("area", companyArea);
            launcher.launch(intent,
                    activityResult -> onStoryAdded((ActivityResult) activityResult));
        }
    }

    /**
     * The dialog title is the DOWNLOAD text, a space, and the lowercased VIDEO text. Only the
     * accept button opens the document. Assumes a BaseActivity host.
     */
    @Override
    public void showDocument(final Document document) {
        DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), SessionStore.getText("DOWNLOAD") + " " + SessionStore.getText("VIDEO").toLowerCase(), SessionStore.getText("WANT_DOWNLOAD"), SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), (DialogInterface.OnClickListener) (dialogInterface, which) -> onDownloadConfirmed(document, dialogInterface, which));
    }

    @Override
    public void showEmptyState() {
        this.shareHelper.refreshSession();
    }

    @Override
    public void showError(String fullName) {
        // fullName fills the placeholder of the new-chat message. Accepting only resets the scroll.
        DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), SessionStore.getText("NEW_INDIVIDUAL_CHAT"), CommonUtils.replacePlaceholderX(SessionStore.getText("NEW_INDIVIDUAL_CHAT_MSG"), fullName), SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), (DialogInterface.OnClickListener) (dialogInterface, which) -> onChatConfirmed(dialogInterface, which));
    }

    /**
     * Forwards the autoplay state straight to the feed list.
     */
    @Override
    public void showFilter(AutoplayState autoplayState) {
        this.binding.feedList.setAutoplayStatus(autoplayState);
    }

    @Override
    public void showGallery(View view, ArrayList arrayList) {
        new PopupScreen(getActivity(), view).showOptionsList(arrayList);
    }

    /**
     * The picker is titled with presenter.getTitle2(), and whatever is picked goes to
     * onSelectionMade.
     */
    @Override
    public void showItems(ArrayList arrayList) {
        DialogHelper.showAccountPicker((BaseActivity) getActivity(), arrayList, this.presenter.getTitle2(), (selection, dialog) -> onSelectionMade(selection, dialog));
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, so the menu is rebuilt from the
     * presenter's current editable, hasMore and isLoading state.
     */
    @Override
    public void showLoading() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Opens the login screen with "add_session" set to true, and hands its result code to the host
     * through onWallResult.
     */
    @Override
    public void showLogout() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("add_session", true);
            launcher.launch(intent,
                    activityResult -> onWallResult((ActivityResult) activityResult));
        }
    }

    @Override
    public void showMessage(boolean empty, String text, int drawableId) {
        // false shows the list and hides the empty text. true does the opposite and sets drawable
        // drawableId on top, keeping the previous drawable if drawableId can't be loaded; text and
        // colour are set on every call.
        if (!empty) {
            this.binding.emptyText.setVisibility(View.GONE);
            this.binding.feedList.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.feedList.setVisibility(View.GONE);
        this.binding.emptyText.setVisibility(View.VISIBLE);
        Drawable drawable = DrawableLoader.getDrawable(getResources(), drawableId, null);
        if (drawable != null) {
            this.binding.emptyText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
        }
        this.binding.emptyText.setText(text);
        this.binding.emptyText.setTextColor(getResources().getColor(R.color.neutral_secondary));
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessage((BaseActivity) getActivity(), title, message);
    }

    /**
     * Hands the list to the feed view as its media objects.
     */
    @Override
    public void showMoreItems(ArrayList arrayList) {
        this.binding.feedList.setMediaObjects(arrayList);
    }

    /**
     * The responseProfile argument is not read. The button is built from presenter.getTitle2(),
     * and each call that gets a non-null button adds another one to the root view.
     */
    @Override
    public void showProfile(ResponseProfile responseProfile) {
        if (getActivity() != null) {
            ButtonView buttonView = new ActivityDialog(getActivity(), true).createButton(this.presenter.getTitle2());
            if (buttonView != null) {
                this.binding.getRoot().addView(buttonView);
            }
        }
    }

    /**
     * Shortcut id "0" is added when the profile has at least one card and removed when it has
     * none. setFlags replaces any earlier flags with FLAG_ACTIVITY_CLEAR_TASK alone.
     */
    @Override
    public void showProfileEdit(ResponseProfile responseProfile) {
        if (getActivity() != null) {
            ShortcutHelper shortcutHelper = new ShortcutHelper(getActivity());
            if (!responseProfile.getCards().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY,
                        getActivity(), ProfileCardActivity.class);
                intent.putExtra("profile_id", responseProfile.getId()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shortcutHelper.addShortcut(
                        "0",
                        SessionStore.getText("PERSONAL_CARD"),
                        SessionStore.getText("PERSONAL_CARD"),
                        2131231892,
                        intent);
                return;
            }
            shortcutHelper.removeShortcut("0");
        }
    }

    /**
     * Builds a Coworker holding only id, name and last name. The Intent is built even when
     * detached, but it is started only while a host exists.
     */
    @Override
    public void showProfileInfo(String id, String name, String lastName) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        Coworker coworker = new Coworker();
        coworker.setId(id);
        coworker.setName(name);
        coworker.setLastName(lastName);
        intent.putExtra("coworker", coworker);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Finishes the host only when it is a ProfileActivity. Any other host is left open.
     */
    @Override
    public void showRefresh() {
        if (getActivity() instanceof ProfileActivity) {
            getActivity().finish();
        }
    }

    /**
     * Registers this fragment as the popup's share listener, so onShareSucceeded is called back
     * after a share.
     */
    @Override
    public void showShareDialog(View view, String eventId, String subject, String text, String linkId, boolean isWeb) {
        new SharePopup(getContext(), view, eventId, subject, text, linkId, isWeb).setOnShareListener(this);
    }

    /**
     * catName is added only for a non-empty category name. The story itself is sent as
     * "temporalPost", and the result is handled by onStoryEdited.
     */
    @Override
    public void showStoryComment(Story story, String categoryName, boolean actionReaction) {
        Intent intent = new Intent(getActivity(), DetailPostActivity.class);
        intent.putExtra("postId", story.getId());
        if (!TextUtils.isEmpty(categoryName)) {
            intent.putExtra("catName", categoryName);
        }
        intent.putExtra("actionReaction", actionReaction);
        intent.putExtra("temporalPost", story);
        launcher.launch(intent,
                activityResult -> onStoryEdited((ActivityResult) activityResult));
    }

    /**
     * Only the story's id is sent, as "survey_id". No result is awaited.
     */
    @Override
    public void showStoryDetail(Story story) {
        Intent intent = new Intent(getActivity(), SurveyActivity.class);
        intent.putExtra("survey_id", story.getId());
        startActivity(intent);
    }

    /**
     * Opens the comment screen with a fade animation. RESULT_OK or 107 from it refreshes the
     * profile through onProfileUpdated. Nothing is launched while detached.
     */
    @Override
    public void showStoryLike(Story story, boolean isPublic) {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra("post", story);
        intent.putExtra("title", SessionStore.getText("NEW_COMMENT"));
        intent.putExtra("ispublic", isPublic);
        if (getActivity() != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), android.R.anim.fade_in,
                    android.R.anim.fade_out);
            launcher.launchWithOptions(intent,
                    activityResult -> onProfileUpdated((ActivityResult) activityResult),
                    options);
        }
    }

    /**
     * Launches the same comment screen with the same extras and result handling as showStoryLike.
     */
    @Override
    public void showStoryState(Story story, boolean isPublic) {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra("post", story);
        intent.putExtra("title", SessionStore.getText("NEW_COMMENT"));
        intent.putExtra("ispublic", isPublic);
        if (getActivity() != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), android.R.anim.fade_in,
                    android.R.anim.fade_out);
            launcher.launchWithOptions(intent,
                    activityResult -> onProfileUpdated((ActivityResult) activityResult),
                    options);
        }
    }

    /**
     * The "area" extra holds presenter.getSearchText(), and "text" holds the argument.
     */
    @Override
    public void showTitle(String text) {
        Intent intent = new Intent(getActivity(), GeneralSearchActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("area", this.presenter.getSearchText());
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Only a ProfileActivity host shows the title. With any other host the call does nothing.
     */
    @Override
    public void showWarning(String title) {
        if (getActivity() != null && (getActivity() instanceof ProfileActivity)) {
            ((ProfileActivity) getActivity()).setToolbarTitle4(title);
        }
    }

    /**
     * Stops the refresh indicator once a share through the SharePopup succeeds.
     */
    @Override
    public void onShareSucceeded() {
        this.presenter.setRefreshing(false);
    }

    /**
     * Three outcomes. An editable profile inflates menu_profile and tints its first item's icon,
     * so that menu needs an item with an icon at index 0. A non-editable profile where hasMore is
     * false gets the chat item (id 1, only while isLoading is true) and the options item (id 2). A
     * non-editable profile where hasMore is true gets no items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (this.presenter.isEditable()) {
            menuInflater.inflate(R.menu.menu_profile, menu);
            menu.getItem(0).getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else if (!this.presenter.hasMore()) {
            if (this.presenter.isLoading()) {
                this.chatMenuItem = menu.add(0, 1, 1, SessionStore.getText("ACTION_CONVERSATION"));
                SpannableString spannableString = new SpannableString(SessionStore.getText("ACTION_CONVERSATION"));
                // The accent colour span covers the whole title, from 0 to its length.
                spannableString.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), 0, spannableString.length(), 0);
                this.chatMenuItem.setIcon(R.drawable.profile_icon_chat);
                this.chatMenuItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                this.chatMenuItem.setTitle(spannableString);
                this.chatMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            // The item has an empty title because an ImageView action view is shown in its place.
            // That view is attached only when the options drawable loads.
            MenuItem optionsItem = menu.add(0, 2, 2, "");
            Drawable drawable = DrawableLoader.getDrawable(getResources(), R.drawable.wallcell_icon_options, null);
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(drawable);
                // Taps on the action view go to showPostMenu directly, not through
                // onOptionsItemSelected.
                imageView.setOnClickListener((View view) -> showPostMenu(view));
                optionsItem.setActionView(imageView);
            }
            optionsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * The binding is stored before the presenter exists, so view callbacks triggered by
     * restoreState or refreshList can reach the list. openShareStory runs last, once the presenter
     * and shareHelper are in place.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentProfileBinding inflatedBinding = FragmentProfileBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflatedBinding;
        this.presenter = new ProfilePresenter(this);
        this.presenter.restoreState(getArguments());
        this.presenter.refreshList();
        setHasOptionsMenu(true);
        this.shareHelper = new SessionManager(getActivity());
        openShareStory();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The list's player is released before the view is torn down by super.
        this.binding.feedList.releasePlayer();
        super.onDestroyView();
    }

    /**
     * A chat tap is consumed here. An options_icon tap opens the wall-items popup anchored on the
     * view the activity finds by that id, and still passes on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.chatMenuItem != null && item.getItemId() == this.chatMenuItem.getItemId()) {
            this.presenter.showEmpty();
            return true;
        }
        if (item.getItemId() == R.id.options_icon && getActivity() != null) {
            showOptionsPopup(getActivity().findViewById(R.id.options_icon));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the list after the fragment itself has paused.
        this.binding.feedList.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.binding.feedList.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connectivity callbacks are received only between onStart and onStop.
        ConnectivityMonitor.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ConnectivityMonitor.unregister(this);
    }

    /**
     * The metrics experiment is set only when a login instance exists, and is keyed by its user
     * id. The adapter is attached in every case.
     */
    @Override
    public void setAdapter(FeedAdapter feedAdapter) {
        ResponseLogin responseLogin = ResponseLogin.getInstance(requireContext());
        if (responseLogin != null) {
            ServerExperiments serverExperiments = ServerExperiments.getInstace(requireContext());
            this.binding.feedList.setMetricsExperiment(serverExperiments.getVisualizations(
                    responseLogin.getId()));
        }
        this.binding.feedList.setAdapter(feedAdapter);
    }

    /**
     * Showing the FAB reassigns its click listener and accent tint each time. Hiding leaves the
     * listener in place.
     */
    @Override
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            this.binding.fab.show();
            this.binding.fab.setOnClickListener((View view) -> onFabClicked(view));
            this.binding.fab.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));
            return;
        }
        this.binding.fab.hide();
    }

    @Override
    public void setShareContent(ShareContent content) {
        // Read only by openShareStory, which runs from onCreateView. Content set after the view
        // exists waits for the next view creation.
        this.shareContent = content;
    }

    @Override
    public void startActivityAnimated(Intent intent, RelativeLayout relativeLayout) {
        startActivity(intent, makeTransitionOptions(relativeLayout).toBundle());
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Runs inside the TaskRunner from openSettingsPanel, and queues exactly one of the two
     * navigations.
     */
    private void checkAppUsage(AppUsageJavaHelper appUsageJavaHelper, TaskQueue taskQueue, RelativeLayout relativeLayout) {
        if (appUsageJavaHelper.isAppUsageEnabled()) {
            taskQueue.enqueue(() -> onAppUsageEnabled());
        } else {
            taskQueue.enqueue(() -> onAppUsageDisabled(relativeLayout));
        }
    }

    /**
     * Runs inside the TaskRunner from openRanking. Enabled queues the review compose screen;
     * disabled queues the profile info screen.
     */
    private void checkPersonalInfo(PersonalInfoJavaHelper personalInfoJavaHelper, TaskQueue taskQueue, RelativeLayout relativeLayout) {
        if (personalInfoJavaHelper.isPersonalInfoEnabled()) {
            taskQueue.enqueue(() -> onPersonalInfoEnabled());
        } else {
            taskQueue.enqueue(() -> onPersonalInfoDisabled(relativeLayout));
        }
    }

    /**
     * Unlike showPostMenu, this shows the presenter's wall items with the flag set to true, and it
     * opens even when the list is empty.
     */
    private void showOptionsPopup(View view) {
        ArrayList wallItems = this.presenter.getWallItems();
        PopupScreen popupScreen = new PopupScreen(getActivity(), view);
        popupScreen.showOptionsWithFlag(wallItems, true);
    }
}
