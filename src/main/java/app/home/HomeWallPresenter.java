/*
 * Drives a story feed screen. It asks a WallPresenterImpl, built from the view's context, for wall
 * data and keeps the resulting stories, mood, summary, promotions and header banners in fields. It
 * then rebuilds a typed row list that it hands to a StoriesAdapter and to the view. Data comes
 * back through the WallView callbacks the repository calls, such as showWall, hideLoading and
 * setStories, and user taps arrive through the CardCallback and StoryActionListener methods.
 * restoreState must run before anything that reads category, companyArea or currentCategory, and
 * hideLoading fills the maps that getCompanyArea and getCategory read.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Banner;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.DaysCounter;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Mood;
import com.valtevel.brasarex.beans.PromotionalContent;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Summary;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.customviews.OptionItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import com.melnenix.library.fabmenu.model.ActionItem;
import emptystate.EmptyAction.AreaCard;
import app.feed.FeedItem;
import media.MediaItem;
import app.popup.OptionRequest;
import app.popup2.PopupOptionType;
import preferences.AppPreferences;
import app.stories.CardCallback;
import app.stories.StoriesAdapter;
import app.wall.cell.CellRendererRegistry;
import post.StoryActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HomeWallPresenter implements WallView, CardCallback, StoryActionListener {

    /**
     * All UI output goes through this view; getLifecycle casts it to HomeFragment, so that call
     * needs a HomeFragment here.
     */
    private final StoryActionView view;
    /**
     * Built in the constructor and told to report back to this object, so loads started here end
     * in this class's WallView callbacks.
     */
    private final WallPresenter repository;
    /**
     * Category restored from saved state. resolveCategories may swap it for its parent, and its
     * type drives isGroupPrivate, isListEmpty, addHeaderItems and openParentCategory.
     */
    private Category category;
    private CompanyArea companyArea;
    /**
     * Filled by hideLoading together with categoriesById; getCompanyArea and getCategory call
     * containsKey on them, so they must not run before hideLoading.
     */
    private HashMap areasById;
    private HashMap categoriesById;
    private Mood mood;
    private Summary summary;
    /**
     * May be null; mergePromotions skips promotions when it is.
     */
    private ArrayList promotionalContents;
    /**
     * Rebuilt by addHeaderItems and onDismissed and read by buildItems, which casts every entry to
     * Banner, so only Banner objects may be stored here.
     */
    private final ArrayList headerItems = new ArrayList();
    /**
     * Set together with emptyIcon by setEmptyMessage; refreshAdapter passes them to the adapter
     * only when the message is non-empty.
     */
    private String emptyMessage;
    private int emptyIcon;
    /**
     * Passed as the last argument of every wall load; once onNewStoryClick sets it to true, it
     * stays true for later loads.
     */
    private boolean refreshing = false;
    private ArrayList stories = new ArrayList();
    /**
     * Gates paging in updateBadges so only one extra page is requested at a time; cleared when a
     * page is asked for and set again by showLoadError.
     */
    private boolean canLoadMore = true;
    /**
     * When false, the next showWall keeps the current rows instead of rebuilding them;
     * openStory(Story) and updateStory clear it, and showWall sets it back to true.
     */
    private boolean autoRefresh = true;
    /**
     * Number of stories captured by stopRefreshing; page requests ask for twice this count, e.g.
     * 20 loaded stories lead to a request of 40.
     */
    private int storyOffset = 0;
    private StoriesAdapter adapter;
    private boolean inProfile = false;
    /**
     * Category whose wall is shown; it starts equal to category and is replaced by
     * resolveCategories or addCategory.
     */
    private Category currentCategory;

    public HomeWallPresenter(StoryActionView view) {
        this.view = view;
        this.repository = new WallPresenterImpl(view.getContext());
        // Registers this object as the repository's WallView, so its results come back here.
        this.repository.setView(this);
    }

    /**
     * Builds rows in a fixed order: parent-category header (8) for a non-alone type-1 category,
     * mood (9), one row per header banner (10), summary (11) for private groups, then either a
     * single empty-state row (16) or one row per story or promotion followed by a loader row (13).
     * With a mood, one banner, two stories and no promotions the row types are 9, 10, 12, 12, 13.
     */
    private ArrayList buildItems() {
        ArrayList items = new ArrayList<>();
        if (!currentCategory.isAlone() && currentCategory.getType() == 1) {
            items.add(new FeedItem(8, currentCategory, new MediaItem("", 0, 0)));
        }
        if (mood != null) {
            items.add(new FeedItem(9, mood, new MediaItem("", 0, 0)));
        }
        for (Banner banner : (ArrayList<Banner>) headerItems) {
            items.add(new FeedItem(10, banner, new MediaItem("", 0, 0)));
        }
        if (isGroupPrivate() && summary != null) {
            items.add(new FeedItem(11, summary, new MediaItem("", 0, 0)));
        }
        // Promotions count here, so a wall with promotions but no stories still gets content rows
        // instead of the empty state.
        List groups = mergePromotions(stories, promotionalContents);
        if (groups.isEmpty()) {
            // Empty state row; the network category (-2) also asks for banners
            items.add(new FeedItem(16, null, new MediaItem("", 0, 0)));
            if (currentCategory.getId().equals(String.valueOf(-2))) {
                repository.loadBanners();
            }
        } else {
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // DaysCounter entries get type 14, private stories 18, and every other entry,
                // including other promotion contents, 12.
                int type = element instanceof DaysCounter ? 14 : 12;
                if (element instanceof Story && ((Story) element).isPrivate()) {
                    type = 18;
                }
                items.add(new FeedItem(type, element, getVideoInfo(element)));
            }
            // Trailing loader row
            items.add(new FeedItem(13, null, new MediaItem("", 0, 0)));
        }
        return items;
    }

    /**
     * Ignores the bundle and reloads the wall through refresh; onBlockUser does the same.
     */
    private void onSilenceUser(Bundle info) {
        refresh();
    }

    private void onBlockUser(Bundle info) {
        refresh();
    }

    /**
     * Whitelist banners are remembered as dismissed, update banners open search, and other banners
     * with a URL are dismissed through the repository before the URL is shown. Any other banner
     * does nothing.
     */
    private void handleBannerClick(Object element) {
        if (element instanceof Banner) {
            Banner banner = (Banner) element;
            if (banner.getType() == Banner.BANNER_TYPE_WHITELIST) {
                AppPreferences.saveDismissedBanner(banner.getId());
                view.clearSelection();
            } else if (banner.getType() == Banner.BANNER_TYPE_UPDATE) {
                view.showSearch();
            } else if (!TextUtils.isEmpty(banner.getUrl())) {
                repository.dismissBanner(banner);
                view.showTitle(banner.getUrl());
            }
        }
    }

    private void openParentCategory() {
        // Looks up the parent of the restored category, not currentCategory; an unknown parent
        // leaves the screen as it is.
        Category parent = companyArea.findCategoryById(category.getParentId());
        if (parent != null) {
            view.showCategory(parent);
        }
    }

    private void handleStoryClick(Object element) {
        // Rows hand over a StoryHolder rather than a Story; informative notes in type-10
        // categories are not opened.
        if (element instanceof StoryHolder) {
            Story story = ((StoryHolder) element).getStory();
            if (story.getCategoryType() != 10 || !story.isInformativeNote()) {
                openStory(story, true);
            }
        }
    }

    /**
     * Installed as the adapter's retry listener. Consolidated users (state 1) reload through
     * loadWallWithCode and others through loadWall, both asking for storyOffset * 2 items.
     */
    private void onNewStoryClick(View view) {
        refreshing = true;
        ResponseLogin login = repository.getUserData();
        if (login == null) {
            return;
        }
        if (login.getState() == 1) {
            loadStoriesAt(storyOffset * 2);
        } else {
            setViewMode(storyOffset * 2);
        }
    }

    /**
     * Routes taps by row type: 8 opens the parent category, 12 and 18 open stories, 10 handles
     * banners; other row types are ignored.
     */
    private void onItemClick(View view, int type, Object element) {
        if (type == 8) {
            openParentCategory();
        } else if (type == 12 || type == 18) {
            handleStoryClick(element);
        } else if (type == 10) {
            handleBannerClick(element);
        }
    }

    /**
     * The first call creates the adapter with the current user data and hands it to the view
     * through showFilters; later calls only replace its rows. The view gets the same row list
     * through showBanners.
     */
    private void refreshAdapter() {
        ArrayList items = buildItems();
        if (adapter == null) {
            adapter = new StoriesAdapter(view.getActivity(), repository.getUserData(), items, (view, type, element) -> {
                onItemClick(view, type, element);
            }, this);
            view.showFilters(adapter);
        } else {
            adapter.showCategories(items);
        }
        // An empty message leaves whatever empty state the adapter already had.
        if (!TextUtils.isEmpty(emptyMessage)) {
            adapter.setEmptyState(emptyMessage, emptyIcon);
        }
        updateLoadMoreListener();
        adapter.showCategory(currentCategory);
        view.showBanners(items);
        view.applyTheme(repository.getTheme());
    }

    /**
     * Only stories carry a real video; every other row gets an empty MediaItem with a blank URL
     * and zero sizes.
     */
    private MediaItem getVideoInfo(Object element) {
        MediaItem fallback = new MediaItem("", 0, 0);
        if (element instanceof Story) {
            return ((Story) element).getVideo();
        }
        return fallback;
    }

    private boolean isGroupPrivate() {
        // True when either the restored category or the current one has type 6 or 7.
        return category.getType() == 7 || category.getType() == 6
                || currentCategory.getType() == 7 || currentCategory.getType() == 6;
    }

    private void loadStories() {
        // Uses the returned wall at once and replaces the story list with its filtered wall only;
        // applyWall also appends the private wall.
        stories = repository.loadWallWithCode(getGroupId(), currentCategory.getId(),
                20, isAllGroup(), refreshing).getFilteredWall();
        refreshAdapter();
    }

    /**
     * Removes the retry listener while more content is needed and the adapter is loading, and
     * installs onNewStoryClick when neither holds. The two mixed cases leave the listener as it
     * was.
     */
    private void updateLoadMoreListener() {
        if (needsMoreContent() && adapter.isLoading()) {
            adapter.setOnRetryClickListener(null);
        } else if (!needsMoreContent() && !adapter.isLoading()) {
            adapter.setOnRetryClickListener(this::onNewStoryClick);
        }
    }

    private boolean needsMoreContent() {
        // Example: with a page size of 20, 12 stories give true and 20 give false; an empty list
        // always gives true, even when the page size is 0.
        boolean hasMore = repository.getPage() > 0 && stories != null && stories.size() < repository.getPage();
        boolean isEmpty = stories != null && stories.size() == 0;
        return hasMore || isEmpty;
    }

    private void loadWall() {
        // Sets the empty message first so the refreshAdapter call at the end uses it.
        setEmptyMessage();
        // For cached categories other than -2 and -11, the category's help message is shown as a
        // snackbar before loading.
        if (!currentCategory.getId().equals(String.valueOf(-2))
                && !currentCategory.getId().equals(String.valueOf(-11))
                && repository.isCached(currentCategory.getId())) {
            view.showSnackbar(currentCategory.getHelpMsg());
        }
        ResponseWall response = repository.loadWall(getGroupId(), currentCategory.getId(),
                20, isAllGroup(), refreshing);
        // applyWall appends, so callers that need a fresh list clear stories first, as addCategory
        // and showWall do.
        applyWall(response);
        refreshAdapter();
    }

    private void applyWall(ResponseWall response) {
        // Filtered stories come first and private stories after them; mood, summary and promotions
        // are overwritten rather than merged.
        stories.addAll(response.getFilteredWall());
        stories.addAll(response.getPrivateWall());
        mood = response.getMood();
        summary = response.getSummary();
        promotionalContents = response.getPromotionalContent();
        ArrayList banners = response.getBanners();
        addHeaderItems(banners);
    }

    private void addHeaderItems(ArrayList banners) {
        // Except for type-26 categories, the update reminder goes straight into headerItems and is
        // not filtered. The whitelist reminder is inserted at the front of the response's own
        // banner list and then passes through filterBanners, so the final order is update
        // reminder, then filtered banners.
        headerItems.clear();
        if (category.getType() != 26) {
            if (repository.isUpdateRequired()) {
                headerItems.add(CommonUtils.createUpdateReminder());
            }
            if (repository.needsBatteryExemption()) {
                banners.add(0, CommonUtils.createWhitelistReminder());
            }
        }
        ArrayList filteredBanners = repository.filterBanners(banners);
        headerItems.addAll(filteredBanners);
    }

    private void loadData() {
        // Does nothing without user data. Consolidated users (state 1) load through loadStories
        // with swipe disabled, and others through loadWall with swipe allowed only when canWrite
        // holds.
        ResponseLogin login = repository.getUserData();
        if (login == null) {
            return;
        }
        if (login.getState() == 1) {
            loadStories();
            view.setSwipeEnabled(false);
        } else {
            loadWall();
            view.setSwipeEnabled(canWrite());
        }
    }

    private void setEmptyMessage() {
        // The network category (-2) joins title and text with blank lines and uses no icon. Types
        // 6 and 7 pick text by anonymity type: 0 nominal, 1 anonymous with its own icon, and
        // anything else choice. All other categories show their help message.
        if (currentCategory.getId().equals(String.valueOf(-2))) {
            emptyMessage = SessionStore.getText("EMPTY_NETWORK_TITLE");
            emptyMessage += "\n\n" + SessionStore.getText("EMPTY_NETWORK_TEXT") + "\n\n";
            emptyIcon = 0;
        } else if (currentCategory.getType() == 6 || currentCategory.getType() == 7) {
            emptyIcon = R.drawable.privategroups_icon_empty;
            if (currentCategory.getAnonymityType() == 0) {
                emptyMessage = SessionStore.getText("EMPTY_NOMINAL_IDEAS");
            } else if (currentCategory.getAnonymityType() == 1) {
                emptyIcon = R.drawable.ideas_icon_empty;
                emptyMessage = SessionStore.getText("EMPTY_ANONYM_IDEAS");
            } else {
                emptyMessage = SessionStore.getText("EMPTY_CHOICE_IDEAS");
            }
        } else {
            emptyIcon = 0;
            emptyMessage = currentCategory.getHelpMsg();
        }
    }

    private void resolveCategories() {
        // For a type-13 category outside area -7, the first wall category becomes current and the
        // full list goes to showUsers. Otherwise, a type-13 parent replaces category while
        // currentCategory stays the same.
        if (!String.valueOf(-7).equals(companyArea.getId())
                && 13 == category.getType()) {
            ArrayList<Category> categories = companyArea.getCategoriesWall();
            if (categories.size() > 0) {
                currentCategory = categories.get(0);
            }
            view.showUsers(categories);
        } else {
            Category parent = companyArea.findCategoryById(category.getParentId());
            if (parent != null && 13 == parent.getType()) {
                category = parent;
                ArrayList<Category> categories = companyArea.getCategoriesWall();
                view.showUsers(categories);
            }
        }
    }

    /**
     * Copies the stories, then inserts each promotion of a known type at its index. A Story
     * promotion already in the list moves up when it sits after its index and stays put otherwise,
     * so it is never added twice. Example: [A,B,C] with promotion C at 0 gives [C,A,B], while
     * promotion A at 2 changes nothing. An index beyond the end appends, and an index of -1 skips
     * the promotion.
     */
    private List mergePromotions(ArrayList items, ArrayList promotionalContent) {
        List result = new ArrayList(items);
        if (promotionalContent != null) {
            for (PromotionalContent promo : (ArrayList<PromotionalContent>) promotionalContent) {
                if (CellRendererRegistry.isKnownType(promo.getType())) {
                    int targetIndex = promo.getIndex();
                    if (promo.getContent() instanceof Story && result.contains(promo.getContent())) {
                        int index = result.indexOf(promo.getContent());
                        if (index > targetIndex) {
                            result.remove(index);
                        } else {
                            targetIndex = -1;
                        }
                    }
                    if (targetIndex != -1) {
                        try {
                            result.add(targetIndex, promo.getContent());
                        } catch (IndexOutOfBoundsException e) {
                            result.add(promo.getContent());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The offset goes into the count slot that loadStories fixes at 20, and the returned wall is
     * not used here.
     */
    private void loadStoriesAt(int offset) {
        repository.loadWallWithCode(getGroupId(), currentCategory.getId(),
                offset, isAllGroup(), refreshing);
    }

    private boolean canWrite() {
        // Since && binds tighter than ||, writing requires both interactive flags and then either
        // an area wall with a writable category, or a current category that is not type-one, not
        // type 4 and not in an area of type -7. In the second case, type 3 needs a writable
        // category in the area, and other types need the category itself to be interactive and
        // create-enabled. The area type must parse as an integer.
        return repository.isInteractiveEnabled2()
                && companyArea.isInteractiveEnabled()
                && (companyArea.hasWall() && companyArea.containsCategoryWrite()
                || (!(CommonUtils.isTypeOne(currentCategory.getType())
                || 4 == currentCategory.getType()
                || Integer.parseInt(companyArea.getType()) == -7)
                && (3 == currentCategory.getType() ? companyArea.containsCategoryWrite()
                : currentCategory.isInteractiveEnabled() && currentCategory.isCreateEnabled())));
    }

    private String getGroupId() {
        // Id -7 stands for all groups; it is replaced by the first area's id when the repository
        // has one and kept as -7 otherwise.
        String groupId = companyArea.getId();
        if (groupId.equals(String.valueOf(-7))) {
            CompanyArea company = repository.getFirstArea();
            if (company != null) {
                groupId = company.getId();
            }
        }
        return groupId;
    }

    private boolean isAllGroup() {
        return companyArea.getId().equals(String.valueOf(-7));
    }

    private void openStory(Story story, boolean opinion) {
        // Category-type-4 stories open only their message text by id. Others open the action
        // screen with the consolidated flag (state 1) and inProfile.
        int categoryType = story.getCategoryType();
        if (categoryType == 4) {
            view.showMessageText(story.getId());
            return;
        }
        ResponseLogin login = repository.getUserData();
        boolean consolidated = login != null && login.getState() == 1;
        view.showStoryActions(story, opinion, consolidated, inProfile);
    }

    private void showCommentOptions(Story story) {
        ArrayList options = new ArrayList<>();

        OptionItem show = new OptionItem();
        show.setId(0);
        show.setTitle(SessionStore.getText("SHOW_COMMENTS"));

        OptionItem comment = new OptionItem();
        // Upper-cases only the first letter of the button text, e.g. "comment" becomes "Comment";
        // the text must be non-empty for substring(0, 1).
        comment.setTitle(SessionStore.getText("COMMENT_BUTTON").substring(0, 1).toUpperCase() + SessionStore.getText("COMMENT_BUTTON").substring(1));
        comment.setId(4);

        options.add(show);
        options.add(comment);

        view.showVoters(story, options);
    }

    /**
     * Offers option 0 to show reactions and option 3 to send one.
     */
    private void showReactionOptions(Story story) {
        ArrayList options = new ArrayList<>();
        OptionItem show = new OptionItem();
        show.setId(0);
        show.setTitle(SessionStore.getText("SHOW_REACTION"));
        OptionItem vote = new OptionItem();
        vote.setTitle(SessionStore.getText("SEND_REACTION"));
        vote.setId(3);
        options.add(show);
        options.add(vote);
        view.showComments(story, options);
    }

    @Override
    public void setViewMode(int size) {
        repository.loadWall(getGroupId(), currentCategory.getId(),
                size, isAllGroup(), refreshing);
    }

    @Override
    public void showStory(Story story) {
        String id = story.getId();
        int categoryType = 0;
        if (story.isEvent()) {
            id = String.valueOf(story.getEventId());
            categoryType = 1;
        } else if (story.getCategoryType() == 4) {
            categoryType = 4;
        }
        int position = adapter.findCategoryPosition(story.getId());
        repository.deletePost(id, categoryType, position);
    }

    @Override
    public void showProgress() {
        // Drops the cached wall of the current category.
        repository.removeCache(currentCategory.getId());
    }

    @Override
    public void confirmAttendance(boolean remove, Story story) {
        // Cancelled events and events past their confirmation limit are ignored.
        if (story.getCancelled() == 0 && !story.isAfterEventConfirmationLimitDate()) {
            if (remove) {
                view.showRemoveOption(story);
            } else {
                view.showStoryDetail(story);
            }
        }
    }

    @Override
    public void stopRefreshing() {
        // Records how many stories are loaded; paging later asks for twice this number.
        storyOffset = stories.size();
    }

    @Override
    public boolean hasMore() {
        return inProfile;
    }

    @Override
    public Category getCategory(String id, int type) {
        if (categoriesById.containsKey(id)) {
            return (Category) categoriesById.get(id);
        } else {
            return null;
        }
    }

    @Override
    public void showOptions(Story story, View view) {
        ArrayList options = new ArrayList<>();
        ResponseLogin login = repository.getUserData();
        if (login != null && !login.getId().equals(story.getUserId())
                && story.getCategoryType() != 1
                && !story.isAdmin()) {
            Bundle extras = new Bundle();
            extras.putString("user_name_block", story.getUserName());
            extras.putString("user_id_block", story.getUserId());
            options.add(new OptionRequest(PopupOptionType.OPTION_SILENCE, extras,
                    bundle -> onSilenceUser(bundle)));
            options.add(new OptionRequest(PopupOptionType.OPTION_BLOCK, extras,
                    bundle -> onBlockUser(bundle)));
            options.add(new OptionRequest(PopupOptionType.OPTION_REPORT, extras,
                    null));
        }
        this.view.showMenu(options, view);
    }

    @Override
    public void openComments(Story story) {
        if (!story.isReviewed()) {
            if (story.getNumberComments() > 0) {
                if (story.getCommented() == 1) {
                    openStory(story, false);
                } else {
                    showCommentOptions(story);
                }
            } else {
                commentStory(story);
            }
        }
    }

    @Override
    public void setStories(ArrayList stories) {
        this.stories.clear();
        this.stories.addAll(stories);
        refreshAdapter();
    }

    @Override
    public void openGroup(int position) {
        CompanyArea area = repository.pickArea(position);
        if (area != null) {
            view.showAreaItem(area);
        }
    }

    @Override
    public void openLink(String url) {
        view.openUrl(url, repository.getCachedUserData());
    }

    @Override
    public ArrayList buildCategoryActions(ArrayList categories) {
        ArrayList actions = new ArrayList<>();
        actions.add(new ActionItem(-1, SessionStore.getText("WANT_SEND"),
                0, CommonUtils.accentColor));
        for (int index = 0; index < categories.size(); index++) {
            Category category = (Category) categories.get(index);
            actions.add(new ActionItem(index, category.getName(), 0, 0));
        }
        return actions;
    }

    @Override
    public void toggleFavourite(Story story) {
        view.showStoryMenu(story);
    }

    @Override
    public void openUserProfile(String id, String imageUrl, String name) {
        ResponseLogin login = repository.getUserData();
        if (login != null) {
            if (login.getConfig().isProfileEnabled() && !id.equals(login.getId())) {
                view.showShareDialog(id, imageUrl, name);
            }
        }
    }

    /**
     * Position is not used.
     */
    public void onNewComment(Story story, int position) {
        view.showEvent(story, SessionStore.getText("NEW_COMMENT"), story.isPublic());
    }

    @Override
    public boolean isListEmpty() {
        return 3 == category.getType() || 13 == category.getType();
    }

    @Override
    public void updateList() {
        setViewMode(storyOffset);
    }

    public void refresh() {
        showEmptyState();
    }

    @Override
    public void hideLoading() {
        areasById = repository.getAllAreas();
        categoriesById = repository.getCategories();
        resolveCategories();
        view.dismissPopup();
        view.refreshData();
        loadData();
    }

    @Override
    public void showLoading(String text) {
        view.showInfoMessage(text);
    }

    @Override
    public void addBanners(ArrayList rows) {
        ArrayList contents = new ArrayList<>();
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            Coworker coworker = (Coworker) iterator.next();
            contents.add(new AreaCard(coworker.getImage(), coworker.getNumberPublications(), false));
        }
        int offset = adapter.indexOfSummary();
        view.showPage(contents, offset);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            category = (Category) savedInstanceState.getSerializable("category");
            companyArea = (CompanyArea) savedInstanceState.getSerializable("group");
            inProfile = savedInstanceState.getBoolean("InProfile", false);
            currentCategory = category;
        }
    }

    @Override
    public void openStory(Story story) {
        if (Integer.parseInt(companyArea.getId()) == story.getGroupId() || companyArea.getId().equals(String.valueOf(-2))) {
            if (currentCategory.getId().equals(story.getCategoryId()) || currentCategory.getType() == story.getCategoryType()
                    || category.getType() == 3 || currentCategory.getType() == 3) {
                stories.add(0, story);
                ArrayList items = buildItems();
                adapter.showCategories(items);
                view.showBanners(items);
                // Clearing autoRefresh makes the next showWall keep these rows instead of
                // rebuilding over the inserted story.
                view.removeItemAt(0);
                autoRefresh = false;
            }
        }
    }

    public void commentStory(Story story) {
        view.showReplyBox(story, SessionStore.getText("NEW_COMMENT"), story.isPublic());
    }

    @Override
    public void showEmptyState() {
        setViewMode(20);
    }

    @Override
    public void share(int action, Story story, View anchor) {
        String title = story.getTitle();
        String url = null;
        String kind = null;
        String id = story.getId();
        if (action == 5 || action == 7 || action == 6
                || action == 21 || action == 22) {
            if (CommonUtils.isTypeOne(story.getCategoryType()) && !TextUtils.isEmpty(story.getShareUrl())) {
                url = story.getShareUrl();
            }
            kind = "post";
        } else if (action == 4) {
            kind = "survey";
        } else if (action == 10) {
            title += "/" + story.getIdEventDate();
            kind = "event";
        }
        if (kind != null) {
            view.showPopup(anchor, kind, title, url, id);
        }
    }

    @Override
    public void openDocument(Document document) {
        repository.openDocument(document);
    }

    @Override
    public void updateVote(Story story, Vote vote) {
        repository.sendVote(story.getId(), vote);
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void showHeader() {
        ResponseLogin user = repository.getUserData();
        if (user != null) {
            view.bindUser(user);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void removeAt(int position) {
        adapter.toggleFavourite(position);
    }

    @Override
    public void setLiked(Story story, boolean marked) {
        if (repository != null && !story.isReviewed()) {
            repository.likeStory(story, marked);
        }
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Requires the view to be a HomeFragment; other StoryActionView types fail this cast.
        return ((HomeFragment) view).getLifecycle();
    }

    @Override
    public ResponseLogin getUserData() {
        return repository.getUserData();
    }

    @Override
    public void showMessage(String title, String message) {
        String title_ = TextUtils.isEmpty(title) ? SessionStore.getText("ANSWERS_SENT") : title;
        String message_ = TextUtils.isEmpty(message) ? SessionStore.getText("SURVEY_ANSWERED") : message;
        view.showLink(message_, title_);
        showEmptyState();
    }

    @Override
    public void openCategories() {
        ResponseLogin login = repository.getUserData();
        if (login == null) {
            return;
        }
        if (login.getState() == 1) {
            loadStoriesAt(20);
        } else {
            setViewMode(20);
        }
    }

    @Override
    public void onDismissed() {
        ArrayList banners = repository.filterBanners(headerItems);
        headerItems.clear();
        headerItems.addAll(banners);
        refreshAdapter();
    }

    @Override
    public void updateStory(Story story) {
        // Clearing autoRefresh keeps the next showWall from rebuilding over the updated row.
        adapter.showStory(story);
        autoRefresh = false;
    }

    @Override
    public void updateAttendance(int eventId, int eventDateId, int status) {
        repository.updateAttendance(eventId, eventDateId, status);
    }

    @Override
    public void updateCounts(int questions, int opened, int total) {
        repository.sendPoll(questions, opened, total);
    }

    @Override
    public void updateBadges(int position, int size, int pending) {
        if (canLoadMore && position + pending >= size) {
            if (!needsMoreContent()) {
                canLoadMore = false;
                setViewMode(storyOffset * 2);
                adapter.setVisible(true);
            }
        }
    }

    @Override
    public void votePoll(String url, String id, boolean urlDynamic, boolean categoryAllowsQuestion) {
        repository.sendReply(url, id, urlDynamic, categoryAllowsQuestion);
    }

    @Override
    public void clearInput() {
        repository.setFirstRunDone();
    }

    @Override
    public void shareText(String countryCode, String street) {
        repository.saveToCache(countryCode, street);
    }

    @Override
    public ArrayList getStories() {
        ArrayList categories = new ArrayList<>();
        boolean networkEnabled = repository.isInteractiveEnabled2();
        Iterator iterator = companyArea.getCategories().iterator();
        while (iterator.hasNext()) {
            Category category = (Category) iterator.next();
            if (category.getType() == 5
                    || category.getType() == 7
                    || category.getType() == 6) {
                if (category.isInteractiveEnabled() && networkEnabled && category.isCreateEnabled()) {
                    categories.add(category);
                }
            } else if (category.getType() == 10 && category.isInteractiveEnabled()
                    && networkEnabled && category.isCreateEnabled()) {
                categories.add(category);
            }
        }
        return categories;
    }

    @Override
    public ResponsePreview getPreview(String url) {
        return repository.getPreview(url);
    }

    @Override
    public void showWall(ResponseWall response) {
        stories.clear();
        applyWall(response);
        // Rows are kept and only the retry listener updated when autoRefresh is off, or when the
        // first story belongs to another category while the current one is not type 3 and not "0",
        // -2, -7 or -11. Otherwise the rows are rebuilt.
        if (stories.size() > 0 && !((Story) stories.get(0)).getCategoryId().equals(currentCategory.getId())
                && currentCategory.getType() != 3 && !currentCategory.getId().equals("0")
                && !currentCategory.getId().equals(String.valueOf(-2))
                && !currentCategory.getId().equals(String.valueOf(-7))
                && !currentCategory.getId().equals(String.valueOf(-11))
                || !autoRefresh) {
            updateLoadMoreListener();
        } else {
            refreshAdapter();
        }
        // Re-enables paging and hides the loader after each wall arrives.
        showLoadError();
        if (adapter != null) {
            adapter.setVisible(false);
        }
        autoRefresh = true;
    }

    @Override
    public void addCategory(Category category) {
        this.currentCategory = category;
        stories.clear();
        loadData();
    }

    @Override
    public void onAnimationFinished() {
        // Removes the mood for this group and category and hides the adapter's progress.
        repository.removeMood(getGroupId(), currentCategory.getId());
        adapter.hideProgress();
    }

    @Override
    public void playVideo(String url) {
        Document document = new Document();
        document.setName("Video");
        document.setType("mp4");
        document.setUrl(url);
        if (!repository.isAllowed(document.getNameCache())) {
            view.showDocument(document);
        }
    }

    @Override
    public void resetList() {
        loadStoriesAt(20);
    }

    @Override
    public void insertStory(int position, Story story) {
        if (position == 0) {
            openStory(story, false);
        } else {
            ResponseLogin login = repository.getUserData();
            if (login != null) {
                String urlImage = login.getImage();
                String name = login.getFullName();
                view.showCommentDialog(story, name, urlImage);
            }
        }
    }

    @Override
    public void showLoadError() {
        // Called from showWall as well, so every loaded wall allows paging again.
        canLoadMore = true;
        adapter.setVisible(false);
    }

    @Override
    public void replaceStory(int position, Story story) {
        if (position == 0) {
            openStory(story, false);
        } else {
            commentStory(story);
        }
    }

    @Override
    public boolean isLoading() {
        return stories != null && !stories.isEmpty();
    }

    @Override
    public void vote(Story story) {
        ArrayList options = new ArrayList<>();
        OptionItem detail = new OptionItem();
        detail.setId(0);
        detail.setTitle(SessionStore.getText("SHOW_DETAILS"));
        OptionItem poll = new OptionItem();
        poll.setTitle(SessionStore.getText("VOTE"));
        poll.setId(1);
        options.add(detail);
        options.add(poll);
        view.showLikes(story, options);
    }

    @Override
    public void openReactions(Story story) {
        if (!story.isReviewed()) {
            if (story.getNumberReactions() > 0) {
                if (story.getReacted() == 1) {
                    openStory(story, true);
                } else {
                    showReactionOptions(story);
                }
            } else {
                onNewComment(story, -1);
            }
        }
    }

    @Override
    public void showArea(CompanyArea companyArea, boolean checkAvailability) {
        if (companyArea != null) {
            view.showAreaItem(companyArea);
        } else if (checkAvailability) {
            view.showNotice(SessionStore.getText("TITLE_SURVEY_ALREDY_DONE"), SessionStore.getText("ERROR_NO_GROUP"));
        }
    }

    @Override
    public String getTitle() {
        return companyArea.getId();
    }

    @Override
    public void removeStory(int position, Story story) {
        if (position == 0) {
            openStory(story, true);
        } else {
            onNewComment(story, -1);
        }
    }

    @Override
    public void scrollToTop() {
        repository.removeCache("birthday_id");
    }

    @Override
    public CompanyArea getCompanyArea(String id) {
        if (id.equals("0")) {
            return CommonUtils.createNetworkArea();
        } else if (areasById.containsKey(id)) {
            return (CompanyArea) areasById.get(id);
        } else {
            return null;
        }
    }
}
