/*
 * Operations the comment form screen offers its presenter. Most push state into the screen: user
 * and session, area and category, reaction, drafts, attachments, comment state, loading and
 * alerts. The getters at the end let the presenter read what the user has entered before it saves
 * a draft or sends. They return images, mentions, text and video URL, and report whether an upload
 * is still running.
 */
package app.comments;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CommentFormView extends BaseView {
    void errorService(HappyException happyException);

    void showLoading(String message);

    void showAlert(String message, String title);

    void fillComment(Comment comment);

    void insertText(String text);

    void onDraftSaved();

    void resetForm();

    void setupInputs();

    void setupListeners();

    void setupToolbar();

    void showAttachmentPending();

    void showAttachments(ArrayList imageUrls, ArrayList thumbnailUrls);

    void showComments(ArrayList comments);

    void showCommentState(Comment comment, boolean isPublicComment);

    void showContent();

    void showDraftEmpty();

    void showReaction(Reaction reaction);

    void restoreDraft(Draft draft);

    void setAreaInfo(CompanyArea companyArea, Category category);

    void setCategoryInfo(CompanyArea companyArea, Category category);

    void setReactionEmpty(boolean empty);

    void setSessionId(String sessionId);

    void setUserInfo(String fullName, String imageLabel);

    void updateSendButton();

    ArrayList getImages();

    ArrayList getMentions();

    String getCommentText();

    String getVideoUrl();

    boolean isUploading();
}
