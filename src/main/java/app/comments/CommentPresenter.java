/*
 * Drives the comment form. It reads arguments, loads the story's area, category, cached list and
 * any draft, and turns user actions into drafts or a posted comment. It owns a CommentRepository
 * and registers itself with it. The repository's asynchronous results therefore come back through
 * this presenter's methods: area updates, the posted comment, errors and a refreshed cached list.
 * restoreArguments must run before loadInitialData, loadDraft, refresh, showComment or
 * sendComment, because they all read the post it sets. The current reaction is kept here, and both
 * the empty check and sending use it.
 */
package app.comments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class CommentPresenter implements CommentFormPresenter {
    private final CommentDataSource dataSource;
    private final CommentFormView formView;
    private CompanyArea area;
    private Comment comment;
    private ArrayList cachedComments;
    private Category category;
    private boolean isPublic;
    private String parentId;
    private Story post;
    private Reaction reaction;

    /**
     * Registers itself with the repository at once, so callbacks from requests started later have
     * a target.
     */
    public CommentPresenter(CommentFormView commentFormView) {
        this.formView = commentFormView;
        this.dataSource = new CommentRepository(commentFormView.getContext());
        this.dataSource.setView(this);
    }

    /**
     * Content counts as empty only when there are no images, no video URL, no text and no
     * reaction. Any one of these is enough to allow sending.
     */
    private boolean isContentEmpty() {
        return this.formView.getImages().isEmpty() &&
                TextUtils.isEmpty(this.formView.getVideoUrl()) &&
                TextUtils.isEmpty(this.formView.getCommentText()) &&
                this.reaction == null;
    }

    private Draft buildDraft() {
        Draft draft = new Draft();
        draft.setComment(this.formView.getCommentText());
        draft.setMentions(this.formView.getMentions());
        draft.setReaction(this.reaction);
        return draft;
    }

    /**
     * Given a comment, it shows that comment's images and videos. Given null, it saves the current
     * form as a draft for this post and parent, then tells the view.
     */
    private void handleComment(Comment comment) {
        if (comment != null) {
            this.formView.showAttachments(comment.getImages(), comment.getVideos());
            return;
        }
        Draft buildDraft = buildDraft();
        this.dataSource.saveDraft(buildDraft, this.post.getId(), this.parentId);
        this.formView.onDraftSaved();
    }

    @Override
    public void loadInitialData() {
        // A public form is reset before anything is filled in.
        if (this.isPublic) {
            this.formView.resetForm();
        }
        this.area = this.dataSource.getStoryArea(this.post);
        this.category = this.dataSource.getCategory(this.post.getCategoryId(), this.post.getCategoryType());
        this.formView.showContent();
        this.cachedComments = this.dataSource.getCachedList();
        ResponseLogin userData = this.dataSource.getUserData();
        this.formView.setUserInfo(userData.getFullName(), userData.getImage());
        this.formView.setSessionId(userData.getSessionId());
        CommentFormView commentFormView = this.formView;
        Comment comment = this.comment;
        // The reaction picker starts empty unless an existing comment carries a reaction.
        commentFormView.setReactionEmpty(comment == null || comment.getReaction() == null);
        this.formView.setupInputs();
        this.formView.setupToolbar();
        this.formView.setupListeners();
        this.formView.setAreaInfo(this.area, this.category);
        this.formView.setCategoryInfo(this.area, this.category);
        // When an existing comment is being edited, its content fills the form. Its reaction
        // becomes the current reaction used by sending and by the empty check.
        if (this.comment != null) {
            this.formView.fillComment(this.comment);
            this.reaction = this.comment.getReaction();
        }
    }

    @Override
    public void onCommentSent() {
        this.formView.showLoading("");
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        if (bundle != null) {
            // Missing keys leave comment and post null. parentId falls back to an empty string and
            // isPublic to false.
            this.comment = (Comment) bundle.getSerializable("comment");
            this.post = (Story) bundle.getSerializable("post");
            this.isPublic = bundle.getBoolean("ispublic", false);
            this.parentId = bundle.getString("parent_id", "");
        }
    }

    @Override
    public void loadDraft() {
        Draft draft = this.dataSource.getDraft(this.post.getId(), this.parentId);
        // An existing comment being edited takes priority, so a stored draft is never restored
        // over it. A restored draft is deleted right away, so it comes back only once.
        if (draft == null || this.comment != null) {
            this.formView.showDraftEmpty();
            return;
        }
        this.formView.restoreDraft(draft);
        this.dataSource.clearDraft(this.post.getId(), this.parentId);
    }

    @Override
    public void setCachedComments(ArrayList comments) {
        this.cachedComments = comments;
    }

    @Override
    public void errorService(HappyException happyException) {
        this.formView.errorService(happyException);
    }

    @Override
    public void showComment(Comment comment) {
        handleComment(comment);
        // The second argument is true only when the birthday flag is unset and the post's category
        // type is 21.
        this.formView.showCommentState(comment, this.dataSource.isBirthdayFlagUnset() && this.post.getCategoryType() == 21);
    }

    @Override
    public void finishLoading() {
        this.formView.finishLoading();
    }

    @Override
    public void showCachedComments() {
        ArrayList comments = this.cachedComments;
        if (comments != null) {
            this.formView.showComments(comments);
        }
    }

    @Override
    public void setArea(CompanyArea companyArea) {
        this.area = companyArea;
        this.formView.setAreaInfo(this.area, this.category);
        this.formView.setCategoryInfo(this.area, this.category);
    }

    @Override
    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
        this.formView.showReaction(reaction);
    }

    @Override
    public void refresh() {
        // Uses the stored comment. When editing, this shows its attachments; otherwise it saves
        // the form as a draft.
        handleComment(this.comment);
    }

    @Override
    public void insertAttachment(Uri uri) {
        String commentText = this.formView.getCommentText();
        // With no reaction and no text, the URI becomes the whole text and the send button is
        // refreshed. Otherwise the URI is appended after a space, so "hi" becomes "hi <uri>", and
        // the button is left as is.
        if (this.reaction == null && TextUtils.isEmpty(commentText)) {
            this.formView.insertText(uri.toString());
            this.formView.updateSendButton();
            return;
        }
        this.formView.insertText(commentText + " " + uri.toString());
    }

    @Override
    public void onSendClicked() {
        // An upload in progress is checked before emptiness, so the user is told an attachment is
        // pending rather than that the comment is empty.
        if (this.formView.isUploading()) {
            this.formView.showAttachmentPending();
        } else if (isContentEmpty()) {
            this.formView.showAlert(Localizer.getText("ERROR"), Localizer.getText("ERROR_SEND_COMMENT"));
        } else {
            this.formView.updateSendButton();
        }
    }

    @Override
    public void sendComment() {
        Reaction currentReaction = this.reaction;
        String reactionId = currentReaction != null ? currentReaction.getId() : null;
        String commentText = this.formView.getCommentText();
        CompanyArea companyArea = this.area;
        // Drop the parts that the area or category does not allow
        if (companyArea != null && this.category != null) {
            // A part is sent only if both the area and the category allow it. For example, the
            // area may allow comments while the category disables reactions: the text is kept and
            // the reaction id becomes null. These checks run only when both area and category are
            // known.
            if (!companyArea.isInteractiveComment() || !this.category.isCommentsEnabled()) {
                commentText = null;
            }
            if (!this.area.isInteractiveReaction() || !this.category.isReactionsEnabled()) {
                reactionId = null;
            }
        }
        CommentDataSource commentDataSource = this.dataSource;
        Comment currentComment = this.comment;
        // An empty id marks a new comment. An edited comment passes its own id.
        String commentId = currentComment != null ? currentComment.getCommentId() : "";
        // Empty or dropped text is sent as null. The repository shows loading and later reports
        // the server's reply through showComment.
        commentDataSource.postComment(commentId, this.post.getId(), reactionId, TextUtils.isEmpty(commentText) ? null : commentText, this.formView.getMentions(), this.parentId, this.post.isEvent(), this.post.getIdEventDate(), this.formView.getImages(), this.formView.getVideoUrl());
    }
}
