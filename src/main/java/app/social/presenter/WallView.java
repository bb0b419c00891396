/*
 * Declares the wall operations a presenter can call: paging and refreshing the feed, reactions,
 * likes and follows, reading and opening posts, drafts, publishing, votes and filters, and
 * navigation to profiles and groups. Some methods return data directly, such as the user data,
 * wall items, company areas, link previews and personal groups. attachView takes a StoryView and
 * links a detail screen to this contract.
 */
package app.social.presenter;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseWallItem;

import app.coroutines2.AutoplayState;

import java.util.ArrayList;

public interface WallView {

    void setRefreshing(boolean refreshing);

    AutoplayState getNavigator();

    /**
     * Marks the post in the given section as read; isProfile is passed along.
     */
    void markRead(String idSection, String idPost, boolean isProfile);

    boolean isOnline();

    void openComments(String idPost);

    void sendReaction(String reaction,int id,String idSection,int profile);

    void setLikeState(int profile, int position, boolean has_like);

    void toggleFollow(String idSection, Boolean isFollowed, int position);

    ResponseLogin getUserData();

    void openExternalLink(String url);

    void openDocument(Document document);

    void loadWallItem(String postId, int eventId, int eventDateId, boolean option, String firstExtra, String secondExtra);

    /**
     * saveDraft, loadDraft and deleteDraft all take an action string. loadDraft returns the Draft
     * that belongs to that action.
     */
    void saveDraft(Draft draft, String action);

    Draft loadDraft(String action);

    boolean hasPendingUploads();

    void deleteDraft(String action);

    /**
     * Pages are requested by number and size; the open-post position, open-post id and engagement
     * flag go with the request.
     */
    void loadPostsPage(String idSection, int page, int page_size, int openPostPosition, int openPostId,boolean isShowEngagement);

    void openProfile(String userId);

    void setStoryFavourite(Story story,boolean isFavourite);

    void reportContent(String id,Boolean isComment, int position);

    void updateReaction(String text, int reactionId, int position);

    void updateCounters(int position, int companionVotes, int comments);

    /**
     * votes and commentsCount are boxed Integers, so they may be null.
     */
    void publishPost(int position,Integer votes, Integer commentsCount, boolean isShowEngagement, String edit_date, String reactionId, String idUser, String title, String summary);

    void publishStory(String desc,String base64, String link, ArrayList coworkerList, Boolean isCoAuthersActive, int id,ArrayList noCorworkersList, String tags);

    void openGroup(String groupId);

    void openSearch(String idSection);

    void sendFeedback(String id, String comment);

    CompanyArea getCompanyArea(int id,int position);

    void submitVote(Vote vote,String json);

    void showMessage(String message, String type);

    String getSessionId();

    boolean canEdit(String userId);

    /**
     * Returns the wall item as a value rather than through a callback.
     */
    ResponseWallItem fetchWallItem(String postId, int position, int isEating);

    CompanyArea findCompanyArea(int id, boolean isSend, boolean isGroup, boolean isShowMultiTab);

    void updateFilter(String text, boolean isFavourite, int sortType);

    /**
     * Returns the preview for a link directly, so the caller gets it without a callback.
     */
    ResponsePreview getLinkPreview(String link);

    void fetchStory(String text);

    /**
     * Attaches a StoryView so this wall can work with a detail screen.
     */
    void attachView(final StoryView view);

    void reloadWall();

    ResponsePersonalGroups getPersonalGroups();
}
