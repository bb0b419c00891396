/*
 * Operations on the comment form's presenter. Some come from its view: loading arguments, initial
 * data and drafts, sending, attachments and reactions. The rest come from its data source, which
 * hands back the area, the cached list, the posted comment, the end of loading or an error.
 */
package app.comments;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CommentFormPresenter {
    void finishLoading();

    void loadDraft();

    void loadInitialData();

    void onCommentSent();

    void restoreArguments(Bundle arguments);

    void setArea(CompanyArea companyArea);

    void setCachedComments(ArrayList cachedComments);

    void setReaction(Reaction reaction);

    void showCachedComments();

    void showComment(Comment comment);

    void errorService(HappyException happyException);

    void onSendClicked();

    void sendComment();

    void insertAttachment(Uri uri);

    void refresh();
}
