package post;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponsePreview;

/**
 * What a wall card (StoryCell and its binders) asks of the screen that shows it: the taps on a
 * story and the data the card needs from the wall.
 */
public interface StoryActionListener {
    void confirmAttendance(boolean confirmed, Story story);

    void openComments(Story story);

    void toggleFavourite(Story story);

    void openGroup(int groupId);

    void openUserProfile(String userId, String name, String lastName);

    void setLiked(Story story, boolean liked);

    void playVideo(String videoId);

    void showOptions(Story story, View view);

    void openReactions(Story story);

    void share(int type, Story story, View view);

    void vote(Story story);

    void openLink(String text);

    void shareText(String action, String text);

    /** A poll card's option was chosen; the wall sends the vote. */
    void votePoll(String storyId, String optionId, boolean hasCorrectOption, boolean correct);

    ResponsePreview getPreview(String url);

    Lifecycle getLifecycle();

    CompanyArea getCompanyArea(String groupId);

    Category getCategory(String categoryId, int categoryType);
}
