/*
 * Presents a paged feed of stories of one type, read from the fragment arguments, and mediates
 * between a StoryFeedView and a SurveyContentInteractor. The constructor shows any cached stories
 * at once and then asks the interactor to load. It registers itself with the interactor through
 * setView, and its SurveyView callbacks (showSurveys, removeSurveyAt, finishLoading, errorService)
 * rebuild or refresh the adapter through updateFeed or updateAdapter. The page size is shared
 * state: loading more doubles it, setViewMode replaces it, and the story count is compared against
 * it to decide whether the adapter gets a load-more listener. Card and area gestures arrive
 * through the CardCallback and AreaCallback methods and end in dialogs, interactor calls or view
 * navigation.
 */
package app.stories.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.customviews.OptionItem;
import com.valtevel.brasarex.customviews.OptionsDialog;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.stories.CardCallback;
import app.stories.StoriesAdapter;

import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;

import app.home.StoryHolder;

import app.popup.OptionRequest;

import app.popup2.PopupOptionType;

import app.storage2.StorageDocumentController;

import app.feed.FeedItem;

import media.MediaItem;

class StoryFeedPresenter
    implements SurveyView, CardCallback, AreaCallback
{

    private final StoryFeedView view;
    /**
     * Owns caching and loading; it receives this presenter as its SurveyView in the constructor.
     */
    private final SurveyInteractor model;
    /**
     * May be null: showVoteDialog guards against that, while ensureGroup and submitPin read its id
     * directly and need it set.
     */
    private final ResponseLogin userData;
    /**
     * Categories keyed by a type string, used by getCategory for every type other than "0".
     */
    private final HashMap categoriesByName;
    /**
     * Categories keyed by numeric category type; getCategory looks them up with an autoboxed int,
     * so only Integer keys match.
     */
    private final HashMap categoriesById;
    /**
     * Company areas keyed by the same type string that getCompanyArea receives.
     */
    private final HashMap companyAreas;
    /**
     * Created by the first updateFeed and reused after that; deleteStory dereferences it, so a
     * feed must have been shown first.
     */
    private StoriesAdapter adapter;

    /**
     * Current stories; each showSurveys replaces this with a copy.
     */
    private ArrayList stories;
    /**
     * Stories requested per load and the threshold for offering more: 50 at start, doubled by
     * setCanLoadMore and refreshList, replaced by setViewMode.
     */
    private int pageSize = 50;
    /**
     * Feed type from the "type" argument, sent with every load request.
     */
    private int type = 0;


    /**
     * Cached stories are shown before the load, and the load flag tells the interactor whether the
     * cache was empty. arguments must be non-null, and the cache read must return a list because
     * size() is called on it.
     */
    public StoryFeedPresenter(final StoryFeedView view, Bundle arguments)
    {
        this.view = view;
        this.model = new SurveyContentInteractor(view.getContext());
        this.model.setView(this);
        this.userData = this.model.getUserData();
        readType(arguments);
        this.stories = this.model.readSurveysFromCache(type);
        this.companyAreas = this.model.getAreas2();
        this.categoriesByName = this.model.getCategories();
        this.categoriesById = this.model.getCategoryTypes();
        boolean isEmpty = true;
        if (this.stories.size() > 0)
        {
            updateFeed();
            isEmpty = false;
        }
        this.model.loadSurveys(type, this.pageSize, isEmpty);
    }

    private void readType(Bundle arguments)
    {
        // Defaults to 0 when the bundle has no "type" key.
        type = arguments.getInt("type", 0);
    }

    public void reloadFeed()
    {
        // Uses a fixed page of 20, so pageSize becomes 20 as well.
        setViewMode(20);
    }

    public void onCommentClicked(Story model)
    {
    }

    private void deleteStory(Story model)
    {
        // The interactor gets both the id and the adapter position of the card.
        String id = model.getId();
        int position = adapter.findCategoryPosition(model.getId());
        this.model.deleteSurvey(id, 4, position);
    }

    private void saveVote(Story model, Object which, androidx.appcompat.app.AlertDialog dialog)
    {
        // which must be a Vote, or the cast throws ClassCastException.
        final Vote data = (Vote) which;
        this.model.sendVote(model.getId(), data);
    }

    private void openStoryWithFlag(Story model, boolean focusOnReactions)
    {
        openStoryView(model, focusOnReactions);
    }

    private void updateEmptyState()
    {
        // A null list counts as empty too.
        final boolean isEmpty = stories == null || stories.size() == 0;
        this.view.showEmptyState(isEmpty);
    }

    private void showCommentOptions(final Story story)
    {
        ArrayList<OptionItem> options = new ArrayList<OptionItem>();
        OptionItem item = new OptionItem();
        item.setId(0);
        item.setTitle(Localizer.getText("SHOW_COMMENTS"));
        OptionItem item2 = new OptionItem();
        String comment = Localizer.getText("COMMENT_BUTTON");
        // Upper-cases only the first character, e.g. "comment" becomes "Comment"; the localized
        // text must be non-empty for substring(0,1).
        item2.setTitle(comment.substring(0,1).toUpperCase()+comment.substring(1));
        item2.setId(1);
        options.add(item);
        options.add(item2);
        DialogHelper.showChoiceDialog((BaseActivity) this.view.getActivity(), options, new OptionsDialog.OptionListener()
        {
            @Override
            public boolean onOptionSelected(OptionItem option)
            {
                switch(option.getId())
                {
                case 0:
                    openStoryWithFlag(story, false);
                    break;
                case 1:
                    onCommentClicked(story);
                    break;
                }
                // Unknown ids match no case and do nothing; true is returned either way.
                return true;
            }
        });
    }

    private boolean hasAnonymousStories()
    {
        boolean found = false;
        // Stops at the first story whose anonymous type is non-zero.
        for (int i = 0; i < this.stories.size() && !found; i++)
        {
            Story model = (Story) this.stories.get(i);
            if (model.getAnonymousType() != 0)
            {
                found = true;
            }
        }
        return found;
    }

    private void updateAdapter()
    {
        if (adapter != null)
        {
            // True whenever there are fewer stories than pageSize: with pageSize 50, 30 stories
            // remove the listener while 50 stories attach onLoadMore. The size() == 0 test adds
            // anything only when pageSize is 0 or less.
            final boolean showRetry =
                 stories.size() < pageSize
                ||stories.size() == 0;
            if (showRetry)
            {
                adapter.setOnRetryClickListener(null);
            }
            else
            {
                adapter.setOnRetryClickListener(this::onLoadMore);
            }
            // Runs in both branches, so the list redraws after any listener change.
            adapter.notifyDataSetChanged();
        }
    }

    private void onDeleteConfirmed(Story story, DialogInterface dialog, int which)
    {
        deleteStory(story);
    }

    private void onSilenceClicked(Bundle data)
    {
        reloadFeed();
    }

    private void onLoadMore(View v)
    {
        // Reached from the adapter's load-more row; setCanLoadMore doubles the page before
        // loading.
        setCanLoadMore(true);
    }

    private void onStoryClicked(View cardView, int position, Object object)
    {
        // Objects that are not StoryHolder instances are ignored.
        if(object instanceof StoryHolder)
        {
            Story model = ((StoryHolder) object).getStory();
            view.openStory(model);
        }
    }

    private void showVoteDialog(final Story story)
    {
        // Blank name and image are passed when there is no user data.
        String image = "";
        String name = "";
        if (userData != null)
        {
            image = userData.getImage();
            name = userData.getFullName();
        }
        DialogHelper.showVoteDialog((BaseActivity)view.getActivity(), Localizer.getText("SELECT_VOTE"), (which, dialog) -> saveVote(story, which, dialog), name, image);
    }

    private void updateFeed()
    {
        // Runs before building items, so the anonymous-group check sees the current stories.
        ensureGroup();
        ArrayList items = buildItems();
        // The adapter is built once and handed to the view; later calls only swap its items.
        if (adapter == null)
        {
            adapter = new StoriesAdapter(view.getActivity(), userData, items, this::onStoryClicked, this);
            view.setAdapter(adapter);
        }
        else
        {
            adapter.showCategories(items);
        }
        view.setStories(items);
        view.setCategories(model.getAutoplayStatus());
        updateEmptyState();
        updateAdapter();
    }

    private ArrayList buildItems()
    {
        // One type-12 item per story carries its video, then a single type-13 item with no story
        // and an empty media item is appended, so 3 stories give 4 items and the list is never
        // empty.
        ArrayList items = new ArrayList();
        for (int i = 0; i < this.stories.size(); i++)
        {
            final Story story = (Story)stories.get(i);
            FeedItem item = new FeedItem(12, story, story.getVideo());
            items.add(item);
        }
        items.add(new FeedItem(13, null, new MediaItem("", 0,0)));
        return items;
    }

    private void showReactionOptions(final Story story)
    {
        ArrayList<OptionItem> options = new ArrayList<OptionItem>();
        OptionItem item = new OptionItem();
        item.setId(0);
        item.setTitle(Localizer.getText("SHOW_REACTION"));
        OptionItem item2 = new OptionItem();
        item2.setTitle(Localizer.getText("SEND_REACTION"));
        item2.setId(1);
        options.add(item);
        options.add(item2);
        DialogHelper.showChoiceDialog((BaseActivity) view.getActivity(), options, new OptionsDialog.OptionListener()
        {
            @Override
            public boolean onOptionSelected(OptionItem option)
            {
                switch (option.getId())
                {
                case 0:
                    openStoryWithFlag(story,true);
                    break;
                case 1:
                    // -1 is passed as the current reaction.
                    sendReaction(story, -1);
                    break;
                }
                return true;
            }
        });
    }

    private void onBlockClicked(Bundle bundle)
    {
        reloadFeed();
    }

    // Anonymous stories need a stored credential hash; without one the view is notified
    private void ensureGroup()
    {
        // Acts only when some story is anonymous and the interactor holds no cached token;
        // userData must be non-null on this path.
        String token = model.getCacheToken();
        if (hasAnonymousStories() && TextUtils.isEmpty(token))
        {
        	final String hash = ContextUtils.getStoredCredentialHash(this.userData.getId());

        	if(TextUtils.isEmpty(hash))
            {
                view.showNoGroupError();
            }
            else
            {
            	// The stored hash is handed over the same way submitPin hands over a freshly
            	// derived one.
            	this.model.saveDraft(hash);
            }
        }
    }

    private void openStoryView(Story model, boolean focusOnReactions)
    {
        view.openStory(model);
    }

    // ==================== Implemented methods ====================

    public CompanyArea getCompanyArea(String type)
    {
        // Type "0" always yields a newly created network area; other types come from companyAreas,
        // or null when absent. type must be non-null.
        if (!type.equals("0"))
        {
            if (this.companyAreas.containsKey(type))
            {
                return (CompanyArea) this.companyAreas.get(type);
            }
        }
        else
            return CommonUtils.createNetworkArea();
        return null;
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore)
    {
        // Doubles on every call whatever the argument, e.g. 50 then 100 then 200; the flag itself
        // goes to the interactor.
        this.pageSize = this.pageSize * 2;
        this.model.loadSurveys(type, this.pageSize, canLoadMore);
    }

    @Override
    public boolean canLoadMore()
    {
        // More is offered only when the last load filled the page, e.g. 100 stories with pageSize
        // 100.
        return stories.size() >= pageSize;
    }

    @Override
    public void showSurveys(ArrayList surveys)
    {
        view.finishLoading();
        if(this.stories == null)
        {
            this.stories = new ArrayList<Story>();
        }
        // Copies the incoming list, so later removals here do not touch the caller's list; surveys
        // must be non-null.
        this.stories = new ArrayList<Story>(surveys);
        updateFeed();
    }

    @Override
    public void refreshList()
    {
        // Doubles the page and reloads, e.g. 50 becomes 100.
        setViewMode(this.pageSize * 2);
    }

    @Override
    public void removeSurveyAt(int position)
    {
        // position must be a valid index into stories, or remove throws.
        this.stories.remove(position);
        updateFeed();
    }

    @Override
    public void showDocument(Document document)
    {
        this.model.downloadDocument(document);
    }

    @Override
    public void startLoading(String url, boolean isDocument)
    {
        this.view.showLoading(url);
    }

    @Override
    public void errorService(HappyException error)
    {
        view.errorService(error);
    }

    @Override
    public void finishLoading()
    {
        // Refreshes only the empty state and load-more listener; items are left as they are.
        updateEmptyState();
        view.finishLoading();
        updateAdapter();
    }

    @Override
    public void submitPin(final String pin)
    {
    	// MD5 of the user id followed by the pin, e.g. id "7" and pin "1234" hash "71234"; stories
    	// then reload with the current page size.
    	final String hash = CommonUtils.md5(userData.getId() + pin);
    	this.model.saveDraft(hash);
        this.model.loadSurveys(type, pageSize, false);
    }

    @Override
    public void setViewMode(int limit)
    {
        // A limit of 0 resets pageSize to 50, yet loadSurveys still receives the raw 0.
        pageSize = limit;
        if (limit == 0)
        {
            pageSize = 50;
        }
        model.loadSurveys(type, limit, false);
    }

    @Override
    public String getTitle()
    {
        return CommonUtils.createSurveysArea().getId();
    }

    public Category getCategory(String type, int categoryType)
    {
        // Type "0" looks up by numeric category type, any other type by name; null when nothing
        // matches.
        if ("0".equals(type))
        {
            if (this.categoriesById.containsKey(categoryType))
                return (Category) this.categoriesById.get(categoryType);
        }
        else
        {
            if (this.categoriesByName.containsKey(type))
                return (Category) this.categoriesByName.get(type);
        }
        return null;
    }

    public void onStoryCommentsClicked(Story story)
    {
        // Reviewed stories ignore the tap. With comments, a story whose commented value is 1 opens
        // directly and others get a choice; with none, commenting starts at once.
        if (!story.isReviewed())
        {
            if (story.getNumberComments() > 0)
            {
                if (story.getCommented() == 1)
                    openStoryWithFlag(story, false);
                else
                    showCommentOptions(story);
            }
            else
                onCommentClicked(story);
        }
    }

    public void saveCache(String save, String identifier)
    {
        model.saveCache(save, identifier);
    }

    public ResponsePreview getPreview(String identifier)
    {
        // A cached string that fails to parse is logged, and null is returned.
        String save = model.readCache(identifier);
        ResponsePreview preview = null;
        try
        {
            preview = JsonResponseParser.parsePreview(save);
        } catch (HappyException e)
        {
            Logger.error("MySurveyContentPresenter", "json parse", e);
        }
        return preview;
    }

    public void onTagSelected(String type, String id, String title)
    {
    }

    public void onFavouriteToggled(Story model, boolean value)
    {
        // Here model is the story argument and this.model is the interactor; reviewed stories are
        // never toggled.
        if (this.model != null)
        {
            if (!model.isReviewed())
                this.model.toggleFavourite(model, value);
        }
    }

    public void sendReaction(Story model, int currentReaction)
    {
    }

    public void onLinkClicked(String link)
    {
        // The stored user settings go to the view together with the link.
        String settings = this.model.readUserSettings();
        this.view.openLink(link, settings);
    }

    public void onDeleteClicked(final Story model)
    {
        // Deletion happens only through the listener the confirm dialog calls back.
        view.showConfirmDialog((dialog, which) -> onDeleteConfirmed(model, dialog, which));
    }

    @Override
    public Activity getActivity()
    {
        return this.view.getActivity();
    }

    @Override
    public Context getContext()
    {
        return view.getContext();
    }

    public Lifecycle getLifecycle()
    {
        return view.getFragment().getLifecycle();
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean anonymouType, Coworker coworker)
    {
    }

    public void onVideoSelected(String url)
    {
        Document document = new Document();
        document.setName("Video");
        document.setType("mp4");
        document.setUrl(url);
        // The view opens the video only when the controller reports no existing download under the
        // document's cache name.
        final StorageDocumentController controller = new StorageDocumentController(view.getContext());
        if(!controller.downloadExists(document.getNameCache()))
        {
            view.openDocument(document);
        }
    }

    @Override
    public void onDismissed()
    {
    }

    @Override
    public void onAreaOpened(CompanyArea area, boolean showUpdate, boolean forceSurveys, boolean isAnonymous)
    {
        // A null area shows the no-group message for anonymous requests and does nothing
        // otherwise.
        if (area != null)
            this.view.openCompanyArea(area);
        else
        {
            if (isAnonymous)
                this.view.showMessage(
                    Localizer.getText("TITLE_SURVEY_ALREDY_DONE"),
                    Localizer.getText("ERROR_NO_GROUP"));
        }
    }

    public void onAreaTypeClicked(int type)
    {
        AreaSeekerPresenter areaSeek = new AreaSeekerPresenter(this.view.getActivity(), this.userData, this);
        CompanyArea area = areaSeek.findArea(String.valueOf(type), false, true, true, 1550);
        // Opens the area only when the seeker finds one for the type.
        if (area != null)
            this.view.openCompanyArea(area);
    }

    public void onStoryStateChanged(boolean handleCard, Story model)
    {
    }

    @Override
    public void onAnimationFinished()
    {
    }

    public void onOptionsClicked(Story story, View anchor)
    {
        ArrayList<OptionRequest> options = new ArrayList<OptionRequest>();
        // A single bundle carrying the author's name and id is shared by all three options;
        // silence and block both reload the feed, and report has no callback.
        final Bundle bundle = new Bundle();
        bundle.putString("user_name_block", story.getUserName());
        bundle.putString("user_id_block", story.getUserId());
        options.add(new OptionRequest(PopupOptionType.OPTION_SILENCE, bundle, (data) ->
        {
            onSilenceClicked(data);
        }));
        options.add(new OptionRequest(PopupOptionType.OPTION_BLOCK, bundle, (data) ->
        {
            onBlockClicked(data);
        }));
        options.add(new OptionRequest(PopupOptionType.OPTION_REPORT, bundle, null));
        view.showOptionsMenu(anchor, options);
    }

    public void onStoryMenuClicked(final Story story)
    {
        ArrayList<OptionItem> options = new ArrayList<OptionItem>();
        OptionItem item = new OptionItem();
        item.setId(0);
        item.setTitle(Localizer.getText("SHOW_DETAILS"));
        OptionItem item2 = new OptionItem();
        item2.setTitle(Localizer.getText("VOTE"));
        item2.setId(1);
        options.add(item);
        options.add(item2);
        DialogHelper.showChoiceDialog((BaseActivity) view.getActivity(), options, new OptionsDialog.OptionListener()
        {
            @Override
            public boolean onOptionSelected(OptionItem option)
            {
                // Option 0 opens the story, option 1 starts voting.
                switch (option.getId())
                {
                case 0:
                    openStoryWithFlag(story, false);
                    break;
                case 1:
                    showVoteDialog(story);
                    break;
                }
                return true;
            }
        });
    }

    public void onReactionsClicked(Story story)
    {
        // Mirrors onStoryCommentsClicked: a story whose reacted value is 1 opens focused on
        // reactions, and stories with no reactions go straight to sending one.
        if (!story.isReviewed())
        {
            if (story.getNumberReactions() > 0)
            {
                if (story.getReacted() == 1)
                    openStoryWithFlag(story, true);
                else
                    showReactionOptions(story);
            }
            else
                sendReaction(story, -1);
        }
    }

    public void onStatusChanged(String previousStatus, String id, boolean isEvent, boolean isPoll)
    {
    }

    public void onShareClicked(int type, Story model, View view)
    {
        // Type 10 shares an event and appends the event date id, e.g. "Launch" and "3" give
        // "Launch/3"; 4 is a survey; 5, 6, 7, 21 and 22 are posts that carry the share URL only
        // when isTypeOne passes and the URL is non-empty. Other types send an empty text type and
        // no URL; the view parameter is the share source, not this.view.
        String subject = model.getTitle();
        String itemId = model.getId();
        String textType = "";
        String shareUrl = null;
        switch (type)
        {
        case 10:
            textType = "event";
            subject = subject + "/" + model.getIdEventDate();
            break;
        case 4:
            textType = "survey";
            break;
        case 5:
        case 7:
        case 6:
        case 21:
        case 22:
            textType = "post";
            if (CommonUtils.isTypeOne(model.getCategoryType()) && !TextUtils.isEmpty(model.getShareUrl()))
                shareUrl = model.getShareUrl();
            break;
        }
        this.view.showShareDialog(view, textType, subject, shareUrl, itemId, false);
    }

}
