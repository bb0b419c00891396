package app.social.presenter;

import android.view.View;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Hashtag;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponsePreview;

import post.StoryActionListener;

/**
 * What the wall's cards, votes, comment rows and comments-and-reactions bar ask of the wall or post
 * screen beyond a card's own actions (StoryActionListener).
 */
public interface WallActions extends StoryActionListener {
    // Cards
    void openCategory(int groupId, String categoryId);

    void openExternalLink(String url);

    void openMention(String mention);

    void confirmImportantRead();

    void manageAttendance();

    void openCoworker(Coworker coworker);

    void addEventMembers();

    // One of an event's other dates: its detail
    void saveStoryInstance(Story story, int idEventDate);

    // An event's hashtag (HashtagView): its posts, or a new post with it
    void openHashtag(Hashtag hashtag);

    void openHashtagPublication(Hashtag hashtag);

    /** The area whose posts a hashtag is looked up in: the wall's own. */
    default String getHashtagSource() {
        CompanyArea area = getCompanyArea();
        return area != null ? area.getId() : "";
    }

    // Votes and the comments-and-reactions bar
    CompanyArea getCompanyArea();

    boolean getReactionsText();

    void loadMore();

    boolean isEnabled();

    boolean showsComments();

    boolean showsReactions();

    // Comments
    boolean isCommentingEnabled();

    boolean canReply();

    boolean isGroupPost();

    boolean isGroupMember();

    ResponsePreview getLinkPreview(String link);

    void showOwnCommentOptions(View anchor, Comment comment);

    void showCommentOptions(View anchor, Comment comment);

    void openProfile(String userId, String name, String lastName);

    void openInternalLink(String link);

    void onVideoPlayed(String videoId);

    void handleTextClick(String text);

    void openEditor(Story post, int requestCode);
}
