/*
 * Callback and query contract for the story form. StoryInteractor holds one as its presenter and
 * calls startLoading, finishLoading, errorService, showStory and showEmptyState on it. The other
 * methods read or set form state such as media, poll, status, group id and draft visibility.
 */
package app.publish;

import android.content.Intent;

import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.Status;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.HashTagHelper;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface StoryView {
    void clearForm();

    void clearMedia();

    void clearPoll();

    void clearStory();

    void errorService(HappyException exception);

    void finishLoading();

    HashTagHelper getAdapter();

    String getGroupId();

    ArrayList getMediaList();

    PublicationAudience getMediaCallback();

    int getMediaCount();

    Poll getPoll();

    Story getStory();

    Status getStatus();

    boolean hasPoll();

    void hideKeyboard();

    boolean hasText();

    boolean hasMedia();

    void hideMedia();

    boolean isSending();

    boolean isReady();

    void setMediaCallback(PublicationAudience callback);

    void openCamera();

    void setDraftVisible(boolean visible);

    void setSendEnabled(boolean enabled);

    void setStatus(Status status);

    void setDate(String date);

    void setGroupId(String groupId);

    void setMediaList(ArrayList mediaList);

    void setPoll(Poll poll);

    void showDraftInfo(String title, String message);

    /**
     * Called when StoryRequest reports a null story.
     */
    void showEmptyState();

    void showStory(Story story);

    void startIntent(Intent intent);

    /**
     * StoryInteractor.sendStory passes false for cancelable; onStoryFailed follows it with
     * finishLoading.
     */
    void startLoading(String message, boolean cancelable);

    void fillDraft(Draft draft);

    void showPreview();
}
