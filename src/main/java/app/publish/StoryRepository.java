/*
 * Contract for the story-publishing data layer, implemented by StoryInteractor. It covers draft
 * storage, cached URL previews, the profile and user data, and sending a story, whose result goes
 * back to the StoryView given to attachView.
 */
package app.publish;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

import com.valtevel.brasarex.beans.DocumentItem;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.dto.response.ResponsePreview;

import java.util.ArrayList;

import app.mvp.BasePresenter;

public interface StoryRepository extends BasePresenter {
    void attachView(StoryView storyView);

    String getDraftJson();

    Draft loadDraft(String groupId, String draftId);

    ArrayList loadDrafts();

    void markIntentConsumed();

    void removeDraft(String groupId, String draftId);

    void saveDraft(Draft draft, String userId, String groupId, String draftId);

    void saveHashedKey(String value);

    /**
     * The value comes before the key.
     */
    void saveValue(String value, String key);

    /**
     * Asynchronous: the outcome reaches the attached StoryView rather than being returned.
     */
    void sendStory(String anonymousId, String storyId, String categoryId, int type, String statusId, String text, ArrayList files, String video, DocumentItem document, String groupId, int isPublic, ArrayList users, Poll poll, String postId);

    void uploadMedia();

    ResponsePreview getPreview(String url);

    String getStoredId();

    ResponseProfile getProfile();

    ResponseLogin getUserData();
}
