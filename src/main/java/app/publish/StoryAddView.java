/*
 * View contract for the story-composing screen, built on BaseView. A presenter drives it through
 * setters for the form's options (anonymous, public, comments, likes) and through calls that show
 * errors, messages, drafts, status, links, polls and URL previews. The photo picker and the text
 * input are read back through getPhotoView and getInputView.
 */
package app.publish;

import android.widget.MultiAutoCompleteTextView;

import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Status;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;

import share.ShareContent;

public interface StoryAddView extends BaseView {
    void clearError();

    void clearFocus();

    void clearInputs();

    void errorService(HappyException exception);

    void setAnonymous(boolean anonymous);

    void setButtonsEnabled(boolean enabled);

    void setCommentsEnabled(boolean enabled);

    void setLikesEnabled(boolean enabled);

    void setMediaIndex(int index);

    void setMediaVisibility(boolean visible, boolean animate);

    void setPublicEnabled(boolean enabled);

    void setTitleError(String message, boolean visible);

    void showDraft(Draft draft);

    void showHint(String hint);

    void showLink(String link);

    void showMediaList(ArrayList mediaList);

    void showMessage(String message, int duration);

    void showMessageTitle(String title);

    /** Shows the loading dialog with this text. */
    void showLoading(String message);

    void showPollPreview(ShareContent shareContent);

    void showSubtitle(String subtitle);

    /**
     * Hands out the widget itself, so callers act on the photo picker directly rather than through
     * this interface.
     */
    AddPhotoView getPhotoView();

    void showStory(Story story);

    MultiAutoCompleteTextView getInputView();

    void showStatus(Status status);

    void showStoryDraft(Story story, String draftId);

    void showPreview(String url, ResponsePreview responsePreview, String text);
}
