/*
 * Hosts a feed of stories in a RecyclerView and serves as the view side of a presenter, which is
 * created in onCreateView and afterwards drives most screen changes through the interface
 * callbacks below. Those callbacks open detail, comment, survey, profile and search screens, or
 * show dialogs whose answers go back to the presenter as attendance, vote, group or document
 * requests. Results from launched screens come back through the launcher registered at
 * construction and end in handleStoryResult, handleSurveyResult or a list reset. The event bus
 * registration made in onCreateView is undone in onDestroyView. Binding, presenter and share
 * helper are null until onCreateView runs, and the category listener stays null until
 * setCategoryListener is called.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.customviews.OptionItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.search.GeneralSearchActivity;
import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.ui.wall.add_comment.AddCommentActivity;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.coroutines2.AutoplayState;
import app.binding.WallListFragmentBinding;
import app.dialogs.DialogHelper;
import app.events.EventBus;
import app.events.EventListener;
import app.events.BusEvent;
import com.melnenix.library.fabmenu.enums.MenuDirection;
import app.feed.FeedAdapter;
import app.header.ChangeStatusListener;
import app.header.ProfileEffect;
import app.links.ShareLink;
import app.popup.OptionRequest;
import app.popup.PopupScreen;
import androidx.activity.result.ActivityResult;
import app.share.ShareDoneListener;
import app.share.SharePopup;
import app.sharelinks.ShareHelper;
import app.stories.StoriesAdapter;
import emptystate.EmptyAction;

import java.util.ArrayList;

/**
 * One object plays several roles: the presenter's view, the header's profile callback, an event
 * bus listener and the share popup's completion listener.
 */
public class HomeFragment extends BaseFragment implements StoryActionView, StoryPresenter, ProfileEffect, EventListener, ShareDoneListener
{

    /**
     * Declared as WallView but always assigned a HomeWallPresenter in onCreateView; any call
     * before that throws a NullPointerException.
     */
    private WallView presenter;
    private WallListFragmentBinding binding;
    /**
     * Registered in the field initializer, so registration happens when the fragment is
     * constructed, before any screen is launched through it.
     */
    private final ActivityLauncher activityLauncher = ActivityLauncher.register(this);

    /**
     * Built in onCreateView; showTitle depends on it.
     */
    private ShareHelper shareHelper;
    /**
     * Stays null until setCategoryListener is called, yet the FAB handlers and showCategory
     * dereference it without a check.
     */
    private CategoryListener listener;
    /**
     * Set only by showUsers; while set, it decides the outcome of onBackPressed.
     */
    private ChangeStatusListener categoryHeader;

    /**
     * Picks one of three button behaviours. When the list has items or there is at most one
     * category: a single category opens directly, and zero or several categories fall back to
     * onAddClicked. Only an empty list with two or more categories builds the popup menu. For
     * example, an empty list with 3 categories gives a three-entry menu, while a non-empty list
     * with 3 categories gives the plain add action.
     */
    private void setupFabMenu()
    {
        ArrayList<Category> categories = presenter.getStories();

        if (!presenter.isListEmpty() || categories.size() <= 1)
        {
            if (categories.size() == 1)
            {
                this.binding.newPost.setOnClickListener(view -> this.onSingleCategoryClicked(categories, view));
            } else
            {
                this.binding.newPost.setOnClickListener(this::onAddClicked);
            }
        } else
        {
            // The selected index is used directly as a position in categories, so the built
            // actions line up with that list's order.
            this.binding.fabMenu.setMenuItems(presenter.buildCategoryActions(categories));
            // Anchoring to newPost makes that button open the menu, instead of the click listeners
            // set in the other branch.
            this.binding.fabMenu.bindAnchorView(binding.newPost);
            this.binding.fabMenu.setOnFABMenuSelectedListener((view, index) -> this.onFabMenuItemSelected(categories, view, index));

            this.binding.fabMenu.setMenuDirection(MenuDirection.UP);
            this.binding.fabMenu.setTitleVisible(true);
            this.binding.fabMenu.setShowOverlay(true);

            // Colours are passed as resource ids, not resolved colour values.
            this.binding.fabMenu.setOverlayBackground(R.color.white_100);
            this.binding.fabMenu.setMenuBackground(R.color.black_100);
        }
    }

    /**
     * categories is the list captured when setupFabMenu last ran, and position is not
     * range-checked.
     */
    private void onFabMenuItemSelected(ArrayList<Category> categories, View view, int position)
    {
        this.listener.onCategoryOpen(categories.get(position));
    }

    /**
     * Reached only when categories held exactly one entry at setup time.
     */
    private void onSingleCategoryClicked(ArrayList<Category> categories, View view)
    {
        this.listener.onCategoryOpen(categories.get(0));
    }

    private void onAddClicked(View view)
    {
        this.listener.onCategoriesCleared();
    }

    /**
     * Does nothing when the presenter has no user data. Otherwise it wraps the fetched URL in a
     * UniversalLink with an empty first argument and redirects from the current activity.
     */
    private void openRedirect(ShareLink link)
    {
        if (this.presenter.getUserData() != null)
        {
            UniversalLink universalLink = new UniversalLink("", link.getUrl());
            universalLink.redirection(getActivity());
        }
    }

    /**
     * Same as newInstanceInProfile with inProfile set to false.
     */
    public static HomeFragment newInstance(Category category, final CompanyArea group)
    {
        return newInstanceInProfile(category, group, false);
    }

    /**
     * The keys "group", "category" and "InProfile" are read back in onCreateView through
     * presenter.restoreState, so renaming one here breaks state restoration. Both objects go in as
     * Serializable, and nulls are accepted.
     */
    public static HomeFragment newInstanceInProfile(Category category, final CompanyArea group, boolean inProfile)
    {
        HomeFragment fragment = new HomeFragment();

        Bundle args = new Bundle();
        args.putSerializable("group", group);
        args.putSerializable("category", category);
        args.putBoolean("InProfile", inProfile);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Turns the swipe-to-refresh gesture on or off without touching the spinner state.
     */
    private void setProgressEnabled(boolean enabled)
    {
        this.binding.swipeRefreshLayout.setEnabled(enabled);
    }

    private void initShareHelper()
    {
        this.shareHelper = new ShareHelper(getActivity());
    }

    /**
     * Result code 109 with data replaces the matching story with the returned "story" extra. Any
     * other code with data may show the subscription hint if "showDialog" is true. updateList runs
     * in every case, including a cancelled screen that returns no data.
     */
    private void handleStoryResult(ActivityResult activityResult)
    {
        Intent intent = activityResult.getData();
        // 109: the opened screen sent back an updated story
        if (activityResult.getResultCode() == 109)
        {
            if (intent != null)
            {
                Story story = (Story) intent.getSerializableExtra("story");
                presenter.updateStory(story);
            }
        } else if (intent != null)
        {
            boolean showDialog = intent.getBooleanExtra("showDialog", false);
            if (showDialog)
            {
                this.showSubscriptionHint();
            }
        }

        this.presenter.updateList();
    }

    /**
     * Code 105 passes the closing message and title extras to the presenter, and code 108 shows
     * the empty state. Any other code is ignored, with no list update. Bundle.getString returns
     * null for a missing key, so the empty-string defaults survive only when there are no extras
     * at all.
     */
    private void handleSurveyResult(ActivityResult activityResult)
    {
        if (activityResult.getResultCode() == 105)
        {
            Intent intent = activityResult.getData();
            if (intent == null)
            {
                return;
            }

            String msgEnd = "";
            String titleEnd = "";
            if (intent.getExtras() != null)
            {
                msgEnd = intent.getExtras().getString("msg_end");
                titleEnd = intent.getExtras().getString("title_end");
            }
            presenter.showMessage(msgEnd, titleEnd);

        } else if (activityResult.getResultCode() == 108)
        {
            presenter.showEmptyState();
        }
    }

    /**
     * With refreshOnResult the returned data is ignored and the whole list is reset. Otherwise the
     * result is read as a story update.
     */
    private void handleResult(ActivityResult result, boolean refreshOnResult)
    {
        if (refreshOnResult)
        {
            this.presenter.resetList();
            return;
        }

        this.handleStoryResult(result);
    }

    /**
     * Confirming clears the presenter's input, and dismissing scrolls the list to the top.
     */
    private void showSubscriptionHint()
    {
        DialogHelper.showMessagePopup(
                (BaseActivity) getActivity(),
                SessionStore.getText("SUBSCRIPTION_HINT"),
                new DialogHelper.ConfirmListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        presenter.clearInput();
                    }

                    @Override
                    public void onDismiss()
                    {
                        presenter.scrollToTop();
                    }
                },
                false
        );
    }

    /**
     * Packs the story's identifiers plus the full story (as "temporalPost") for the detail screen.
     * The confirmed value travels as a String under "status_event".
     */
    @Override
    public void showStoryActions(Story story, boolean actionReaction, boolean refreshOnResult, boolean inProfile)
    {
        Intent intent = new Intent(getActivity(), DetailPostActivity.class);
        intent.putExtra("postId", story.getId());
        intent.putExtra("catName", CommonUtils.getTypeTitle(false, story.getCategoryType()));
        intent.putExtra("actionReaction", actionReaction);
        intent.putExtra("eventId", story.getEventId());
        intent.putExtra("idEventDate", story.getIdEventDate());
        intent.putExtra("status_event", String.valueOf(story.getConfirmed()));
        intent.putExtra("temporalPost", story);
        intent.putExtra("InProfile", inProfile);

        // refreshOnResult is captured now and decides, when the result arrives, between a full
        // reset and a story update.
        activityLauncher.launch(intent, result -> this.onDetailResult(refreshOnResult, (ActivityResult) result));
    }

    /**
     * Opens the profile screen for a Coworker built only from id, name and last name. Nothing
     * starts when the fragment is detached.
     */
    @Override
    public void showShareDialog(String userId, String userName, String lastName)
    {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        Coworker coworker = new Coworker();
        coworker.setId(userId);
        coworker.setName(userName);
        coworker.setLastName(lastName);
        intent.putExtra("coworker", coworker);

        if (getActivity() != null)
        {
            getActivity().startActivity(intent);
        }
    }

    /**
     * The chosen option's id and the story go to presenter.removeStory.
     */
    @Override
    public void showComments(Story story, ArrayList<OptionItem> options)
    {
        DialogHelper.showChoiceDialog(
                (BaseActivity) getActivity(),
                options,
                item -> this.onRemoveFromGroup(story, item)
        );
    }

    /**
     * Only LOGIN_FINISH is handled, by opening categories and returning true; every other event
     * returns false.
     */
    @Override
    public boolean onEvent(BusEvent eventType2, Bundle bundle)
    {
        if (eventType2 == BusEvent.LOGIN_FINISH)
        {
            this.presenter.openCategories();
            return true;
        }

        return false;
    }

    /**
     * The accept button hands the story to presenter.showStory.
     */
    @Override
    public void showStoryMenu(Story story)
    {
        DialogHelper.showConfirmDialog(
                (BaseActivity) getActivity(),
                SessionStore.getText("REMOVE_FAVOURITES"),
                SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"),
                SessionStore.getText("ACCEPT"),
                (dialogInterface, which) -> this.onRemoveFavourite(story, dialogInterface, which)
        );
    }

    /**
     * Builds the comment-screen intent even when detached, but launches it only while the fragment
     * is added. The result is read as a story update. skipMediaDetail fills the "ispublic" extra.
     */
    @Override
    public void showEvent(Story post, String featureType, boolean skipMediaDetail)
    {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("title", SessionStore.getText("NEW_COMMENT"));
        intent.putExtra("ispublic", skipMediaDetail);

        if (this.isAdded() && getActivity() != null)
        {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), android.R.anim.fade_in, android.R.anim.fade_out);
            activityLauncher.launchWithOptions(intent, activityResult -> this.handleStoryResult((ActivityResult) activityResult), options);
        }
    }

    /**
     * Explains battery-optimisation whitelisting, with the app name put into the placeholder. The
     * add button opens the system battery optimisation settings screen.
     */
    @Override
    public void clearSelection()
    {
        DialogHelper.showConfirmWithCancel(
                (BaseActivity) getActivity(),
                SessionStore.getText("OPTIMIZED_APPS"),
                CommonUtils.replacePlaceholderX(SessionStore.getText("WHITELIST_INFO"), getString(R.string.app_name)),
                SessionStore.getText("ADD"),
                SessionStore.getText("CANCEL"),
                (dialogInterface, which) -> this.onBatteryOptimizationSettings(dialogInterface, which)
        );
    }

    /**
     * Must be called before the new-post button or showCategory are used.
     */
    @Override
    public void setCategoryListener(CategoryListener o)
    {
        this.listener = o;
    }

    /**
     * Same popup as the subscription hint but with the flag set to true. Here dismissing shows
     * progress instead of scrolling.
     */
    @Override
    public void showSnackbar(String text)
    {
        DialogHelper.showMessagePopup(
                (BaseActivity) getActivity(),
                text,
                new DialogHelper.ConfirmListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        presenter.clearInput();
                    }

                    @Override
                    public void onDismiss()
                    {
                        presenter.showProgress();
                    }
                },
                true
        );
    }

    /**
     * The chosen option's id and the story go to presenter.insertStory.
     */
    @Override
    public void showLikes(Story story, ArrayList<OptionItem> options)
    {
        DialogHelper.showChoiceDialog(
                (BaseActivity) getActivity(),
                options,
                item -> this.onMoveToGroup(story, item)

        );
    }

    /**
     * The chosen option's id and the story go to presenter.replaceStory.
     */
    @Override
    public void showVoters(Story story, ArrayList<OptionItem> options)
    {
        DialogHelper.showChoiceDialog(
                (BaseActivity) getActivity(),
                options,
                item -> this.onAddToGroup(story, item)
        );
    }

    /**
     * The metrics experiment is applied before the adapter and only when a logged-in user exists;
     * otherwise the adapter is set alone.
     */
    @Override
    public void showFilters(StoriesAdapter adapter)
    {
        ResponseLogin user = ResponseLogin.getInstance(requireContext());
        if (user != null)
        {
            this.binding.recView.setMetricsExperiment(ServerExperiments.getInstace(requireContext()).getVisualizations(user.getId()));
        }
        this.binding.recView.setAdapter(adapter);
    }

    /**
     * Shows text in the base fragment's empty-state area.
     */
    @Override
    public void showMessage(String text)
    {
        setEmptyMessage(text);
        showEmptyMessage();
    }

    /**
     * The popup is created for its side effect; registering this fragment means a completed share
     * triggers onShareSucceeded.
     */
    @Override
    public void showPopup(View view, String resourceId, String type, String message, String dataId)
    {
        new SharePopup(getActivity(), view, resourceId, type, message, dataId, false)
                .setOnShareListener(this);
    }

    /**
     * Reloads the list after a completed share.
     */
    @Override
    public void onShareSucceeded()
    {
        this.reload();
    }

    /**
     * Sets up the list: layout manager, refresh colours, the swipe-refresh handler and a scroll
     * listener. removeItemAt does nothing until this has run, because the layout manager is still
     * null. Each call adds another scroll listener.
     */
    @Override
    public void dismissPopup()
    {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recView.setLayoutManager(layoutManager);
        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtils.accentColor);
        binding.swipeRefreshLayout.setOnRefreshListener(this::reload);

        binding.recView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {

            }

            // retardation is the horizontal delta and scrollUp the vertical one. Badges update
            // only while the presenter reports loading and the list moves toward later items
            // (scrollUp > 0). The values go in the order child count, item count, first visible
            // position; for example 5 attached children, 40 items and first visible 30 give
            // updateBadges(5, 40, 30).
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int retardation, int scrollUp)
            {
                super.onScrolled(rv, retardation, scrollUp);
                if (presenter.isLoading())
                {
                    if (scrollUp > 0)
                    {
                        int firstVisibleItem = layoutManager.getChildCount();
                        int visibleItemCount = layoutManager.getItemCount();
                        int totalItemCount = layoutManager.findFirstVisibleItemPosition();
                        presenter.updateBadges(firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            }
        });
    }

    /**
     * Hands the story back to the presenter without any view work.
     */
    @Override
    public void openStory(Story story)
    {
        this.presenter.openStory(story);
    }

    /**
     * Shows or hides the new-post button; it does not touch the swipe gesture.
     */
    @Override
    public void setSwipeEnabled(boolean visible)
    {
        if (visible)
        {
            this.binding.newPost.show();
        } else
        {
            this.binding.newPost.hide();
        }
    }

    /**
     * Used by swipe refresh, share completion and the retry callback; all of them end in
     * presenter.showEmptyState.
     */
    @Override
    public void reload()
    {
        this.presenter.showEmptyState();
    }

    /**
     * One-button success dialog in the accent colour, with no callback.
     */
    @Override
    public void showLink(String title, String message)
    {
        DialogHelper.showSuccessDialog(
                (BaseActivity) getActivity(),
                title,
                message,
                SessionStore.getText("UNDERSTOOD"),
                CommonUtils.accentColor,
                null
        );
    }

    /**
     * Errors are handled by the hosting activity; when the fragment is detached they are dropped.
     */
    @Override
    public void errorService(HappyException hppException)
    {
        if (getActivity() != null)
        {
            ((BaseActivity) getActivity()).handleError(hppException);
        }
    }

    /**
     * The title joins the DOWNLOAD text, a space and the lowercased VIDEO text. Accepting passes
     * the document to presenter.openDocument.
     */
    @Override
    public void showDocument(Document document)
    {
        DialogHelper.showConfirmWithCancel(
                (BaseActivity) getActivity(),
                SessionStore.getText("DOWNLOAD") + " " + SessionStore.getText("VIDEO").toLowerCase(),
                SessionStore.getText("WANT_DOWNLOAD"),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialogInterface, which) -> this.onDownloadConfirmed(document, dialogInterface, which)
        );
    }

    /**
     * Clears both the base progress indicator and the pull-to-refresh spinner.
     */
    @Override
    public void finishLoading()
    {
        this.hideProgress();
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCategorySelected(Category category)
    {
        this.presenter.addCategory(category);
    }

    /**
     * Only scrolls to index; nothing is removed here, and nothing happens before a layout manager
     * is attached.
     */
    @Override
    public void removeItemAt(int index)
    {
        if (binding.recView.getLayoutManager() != null)
        {
            binding.recView.getLayoutManager().scrollToPosition(index);
        }
    }

    /**
     * Asks the hosting activity to check for an app update with false, only while attached.
     */
    @Override
    public void showSearch()
    {
        if (getActivity() != null)
        {
            ((BaseActivity) getActivity()).checkForAppUpdate(false);
        }
    }

    /**
     * The dialog's callback leads to reload, and from there to presenter.showEmptyState.
     */
    @Override
    public void bindUser(ResponseLogin user)
    {
        DialogHelper.showCoworkersSearch(
                (BaseActivity) getActivity(),
                user,
                this::onRetryClicked
        );
    }

    /**
     * Forwards to the category listener, which must already be set.
     */
    @Override
    public void showCategory(Category category)
    {
        this.listener.onCategoryLongClick(category);
    }

    /**
     * Enables or disables the new-post button rather than the refresh gesture.
     */
    @Override
    public void setRefreshEnabled(boolean visible)
    {
        this.binding.newPost.setEnabled(visible);
    }

    /**
     * Confirm sends attendance value 1 and reject sends 2 for the story's event and date.
     */
    @Override
    public void showStoryDetail(Story story)
    {
        DialogHelper.showLaterDialog(
                (BaseActivity) getActivity(),
                story.getTitle(),
                SessionStore.getText("EVENTS_ATTENDANCE_TEXT"),
                SessionStore.getText("EVENTS_BUTTON_CONFIRM"),
                SessionStore.getText("EVENTS_BUTTON_REJECT"),
                (dialogInterface, which) -> this.onConfirmAttendance(story, dialogInterface, which),
                (dialogInterface, which) -> this.onRejectAttendance(story, dialogInterface, which)
        );
    }

    /**
     * Recolours the new-post button and rebuilds its behaviour from the presenter's current state,
     * so it is called after categories or list content change.
     */
    @Override
    public void refreshData()
    {
        this.binding.newPost.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));
        this.setupFabMenu();
    }

    /**
     * The link fetched for title is passed to openRedirect, which needs user data to act.
     */
    @Override
    public void showTitle(String title)
    {
        this.shareHelper.fetchLink(
                link -> this.openRedirect(link),
                title
        );
    }

    @Override
    public void applyTheme(AutoplayState autoPlay)
    {
        this.binding.recView.setAutoplayStatus(autoPlay);
    }

    /**
     * The selected vote is cast to Vote before it reaches the presenter, so a different object
     * type throws a ClassCastException.
     */
    @Override
    public void showCommentDialog(Story story, String msg, String outComment)
    {
        DialogHelper.showVoteDialog(
                (BaseActivity) getActivity(),
                SessionStore.getText("SELECT_VOTE"),
                (vote, dialog) -> this.onVoteSelected(story, vote, dialog),
                msg,
                outComment
        );
    }

    @Override
    public void showNotice(String title, String text)
    {
    }

    /**
     * Order matters: the binding exists before the presenter is built, so presenter callbacks
     * during construction and restore can reach the views. State comes from the arguments set by
     * newInstanceInProfile, and swipe refresh is disabled when hasMore is true. The share helper
     * is created last, after hideLoading.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        this.binding = WallListFragmentBinding.inflate(inflater, container, false);
        EventBus.register(this);
        this.presenter = new HomeWallPresenter(this);

        if (getArguments() != null)
        {
            this.presenter.restoreState(getArguments());
            if (presenter.hasMore())
            {
                this.setProgressEnabled(false);
            }
        }

        this.presenter.hideLoading();
        this.initShareHelper();

        return binding.getRoot();
    }

    /**
     * Releases the list's player and leaves the event bus before the base class tears the view
     * down.
     */
    @Override
    public void onDestroyView()
    {
        binding.recView.releasePlayer();
        EventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Lets the list pause its playback together with the fragment.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        binding.recView.onPause();
    }

    /**
     * Resumes list playback after the base class resumes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        binding.recView.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * An empty options list shows no popup.
     */
    @Override
    public void showMenu(ArrayList<OptionRequest> options, View anchorView)
    {
        if (!options.isEmpty())
        {
            new PopupScreen(getActivity(), anchorView)
                    .showOptionsList(options);
        }
    }

    /**
     * Opens the wall screen for the group without waiting for a result.
     */
    @Override
    public void showAreaItem(CompanyArea group)
    {
        Intent intent = new Intent(getActivity(), WallActivity.class);
        intent.putExtra("group", group);
        startActivity(intent);
    }

    /**
     * The survey's answer is handled by handleSurveyResult.
     */
    @Override
    public void showMessageText(String id)
    {
        Intent intent = new Intent(getActivity(), SurveyActivity.class);
        intent.putExtra("survey_id", id);
        activityLauncher.launch(intent, result -> this.handleSurveyResult((ActivityResult) result));
    }

    /**
     * The list is handed over unchanged as the view's media objects.
     */
    @Override
    public void showBanners(ArrayList banners)
    {
        this.binding.recView.setMediaObjects(banners);
    }

    /**
     * Returns true when onBackPressed reports the press as consumed, which it does by returning
     * false.
     */
    @Override
    public boolean handleBackPressed()
    {
        return !onBackPressed();
    }

    /**
     * Returns true when nothing was consumed. An open menu is closed and marks the press as
     * consumed, but if a category header exists its answer overrides that. Example: menu open and
     * no header gives false, so handleBackPressed returns true.
     */
    public boolean onBackPressed()
    {
        boolean canSkip = true;
        if (this.binding != null && this.binding.fabMenu.isShowing())
        {
            this.binding.fabMenu.closeMenu();
            canSkip = false;
        }
        return this.categoryHeader != null ? this.categoryHeader.onBackPressed() : canSkip;
    }

    /**
     * The title travels as "text" and the url as "area"; nothing starts when detached.
     */
    @Override
    public void openUrl(String title, String url)
    {
        Intent intent = new Intent(getActivity(), GeneralSearchActivity.class);
        intent.putExtra("text", title);
        intent.putExtra("area", url);
        if (getActivity() != null)
        {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Same launch as showEvent. skipMediaDetail fills "ispublic", and the result is read as a
     * story update.
     */
    @Override
    public void showReplyBox(Story post, String isPublica, boolean skipMediaDetail)
    {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("title", SessionStore.getText("NEW_COMMENT"));
        intent.putExtra("ispublic", skipMediaDetail);

        if (this.isAdded() && getActivity() != null)
        {
            ActivityOptionsCompat activityOpt = ActivityOptionsCompat.makeCustomAnimation(this.getActivity(), android.R.anim.fade_in, android.R.anim.fade_out);
            activityLauncher.launchWithOptions(intent, result -> this.handleStoryResult((ActivityResult) result), activityOpt);
        }
    }

    /**
     * Each call adds a new header view, and only the newest is kept for back-press handling.
     */
    @Override
    public void showUsers(ArrayList<Category> categories)
    {
        this.categoryHeader = new ChangeStatusListener(getContext(), categories, this);
        this.binding.content.addView(this.categoryHeader);
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions not currently laid out, so this
     * acts only on a visible EmptyHolder. Both the footer and the banner click go to
     * presenter.showHeader.
     */
    @Override
    public void showPage(ArrayList banners, int position)
    {
        RecyclerView.ViewHolder holder = this.binding.recView.findViewHolderForAdapterPosition(position);
        if (holder instanceof FeedAdapter.EmptyHolder)
        {
            FeedAdapter.EmptyHolder emptyHolder = (FeedAdapter.EmptyHolder) holder;
            EmptyAction action = new EmptyAction(getContext());
            action.setData(banners);
            emptyHolder.bindEmptyAction(action, this::onFooterClicked);
            action.setOnClickListener(this::onBannerClicked);
        }
    }

    /**
     * Same action as onBannerClicked.
     */
    private void onFooterClicked(View view)
    {
        this.presenter.showHeader();
    }

    /**
     * Same action as onFooterClicked.
     */
    private void onBannerClicked(View view)
    {
        this.presenter.showHeader();
    }

    /**
     * Same attendance choice as showStoryDetail, through the typed dialog with "0" as its last
     * argument.
     */
    @Override
    public void showRemoveOption(Story story)
    {
        DialogHelper.showTypedLaterDialog(
                (BaseActivity) getActivity(),
                story.getTitle(),
                SessionStore.getText("EVENTS_ATTENDANCE_TEXT"),
                SessionStore.getText("EVENTS_BUTTON_CONFIRM"),
                SessionStore.getText("EVENTS_BUTTON_REJECT"),
                (dialogInterface, which) -> this.onConfirmAttendanceDialog(story, dialogInterface, which),
                (dialogInterface, which) -> this.onRejectAttendanceDialog(story, dialogInterface, which),
                String.valueOf(0)
        );
    }

    // 1 confirms attendance, 2 rejects it
    private void onConfirmAttendance(Story story, DialogInterface dialogInterface, int which)
    {
        // Dismisses the dialog itself after reporting the value.
        this.presenter.updateAttendance(story.getEventId(), story.getIdEventDate(), 1);
        dialogInterface.dismiss();
    }

    /**
     * Sends 2 for the story's event and date, then dismisses the dialog.
     */
    private void onRejectAttendance(Story story, DialogInterface dialogInterface, int which)
    {
        this.presenter.updateAttendance(story.getEventId(), story.getIdEventDate(), 2);
        dialogInterface.dismiss();
    }

    /**
     * Used by showRemoveOption, with the same value and dismissal as onConfirmAttendance.
     */
    private void onConfirmAttendanceDialog(Story story, DialogInterface dialogInterface, int which)
    {
        this.presenter.updateAttendance(story.getEventId(), story.getIdEventDate(), 1);
        dialogInterface.dismiss();
    }

    /**
     * Used by showRemoveOption, with the same value and dismissal as onRejectAttendance.
     */
    private void onRejectAttendanceDialog(Story story, DialogInterface dialogInterface, int which)
    {
        this.presenter.updateAttendance(story.getEventId(), story.getIdEventDate(), 2);
        dialogInterface.dismiss();
    }

    /**
     * Adapts the launcher callback to handleResult's argument order.
     */
    private void onDetailResult(boolean refreshOnResult, ActivityResult result)
    {
        handleResult(result, refreshOnResult);
    }

    private void onRetryClicked(View view)
    {
        this.reload();
    }

    /**
     * Only the positive button leads here; the dialog is not dismissed in this method.
     */
    private void onDownloadConfirmed(Document document, DialogInterface dialogInterface, int which)
    {
        this.presenter.openDocument(document);
    }

    /**
     * Passes the option id and the story to presenter.replaceStory and reports true to the dialog.
     */
    private boolean onAddToGroup(Story story, OptionItem liker)
    {
        this.presenter.replaceStory(liker.getId(), story);
        return true;
    }

    /**
     * Passes the option id and the story to presenter.removeStory and reports true to the dialog.
     */
    private boolean onRemoveFromGroup(Story story, OptionItem option)
    {
        presenter.removeStory(option.getId(), story);
        return true;
    }

    /**
     * Reached from the remove-favourite confirmation and passes the story to presenter.showStory.
     */
    private void onRemoveFavourite(Story story, DialogInterface dialogInterface, int which)
    {
        this.presenter.showStory(story);
    }

    /**
     * Passes the option id and the story to presenter.insertStory and reports true to the dialog.
     */
    private boolean onMoveToGroup(Story story, OptionItem liker)
    {
        this.presenter.insertStory(liker.getId(), story);
        return true;
    }

    /**
     * Opens the system list of battery optimisation settings.
     */
    private void onBatteryOptimizationSettings(DialogInterface dialogInterface, int which)
    {
        startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    /**
     * The dialog is not closed here; only the vote reaches the presenter.
     */
    private void onVoteSelected(Story story, Object vote, androidx.appcompat.app.AlertDialog dialog)
    {
        this.presenter.updateVote(story, (Vote) vote);
    }
}
