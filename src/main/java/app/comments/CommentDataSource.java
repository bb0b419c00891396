/*
 * Data layer the comment form presenter relies on. It covers drafts kept per post and parent id,
 * categories and story areas, the cached list, login data, and posting a comment. Results of
 * asynchronous work reach the presenter registered with setView.
 */
package app.comments;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

public interface CommentDataSource {
    void clearDraft(String postId, String parentId);

    Category getCategory(String id, int type);

    ArrayList getCachedList();

    Draft getDraft(String postId, String parentId);

    boolean isBirthdayFlagUnset();

    void postComment(String idComment, String postId, String idReaction, String body, ArrayList usersMentioned, String idParent, Boolean isEvent, int idDate, ArrayList listUri, String videoUrl);

    void saveDraft(Draft draft, String postId, String parentId);

    void setView(CommentFormPresenter commentView);

    CompanyArea getStoryArea(Story story);

    ResponseLogin getUserData();
}
