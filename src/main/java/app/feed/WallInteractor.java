/*
 * Defines the data side of the wall screen. Request methods load the wall, stories, comments and
 * profiles, and send likes, poll votes, messages and new chats. Getters return cached settings,
 * categories, areas, profiles and session data directly. Results of asynchronous requests are
 * delivered to the WallView passed to attachView rather than returned.
 */
package app.feed;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

import java.util.ArrayList;
import java.util.HashMap;

import app.coroutines2.AutoplayState;

public interface WallInteractor {
  void loadComments(String storyId, String profileId, boolean showLoading);
  AutoplayState getDownloadRequest();
  void setStoryLike(Story story, boolean like);
  void downloadDocument(Document document);
  void showGroupProfile(String groupId);
  void saveProfileId(String profileId);
  void loadStories(String groupId, boolean showLoading);
  /**
   * The implementation sends request results and errors to the view set here, and its guarded
   * methods skip UI updates while none is attached.
   */
  void attachView(WallView view);
  void loadWall(int groupId, boolean showLoading, String profileId);
  HashMap getCategoryTypes();
  HashMap getCategories();
  void sendMessage(String profileId, String commentId);
  ResponseProfile getProfile(String profileId);
  void voteOnPoll(String storyId, Vote vote);
  ArrayList getSavedGroups();
  CompanyArea getGroup(int groupId);
  ArrayList getSavedItems(String profileId);
  void createChat(String profileId);
  ResponseClientCode getClientCode(String sessionId);
  ResponseLogin getUserData();
  String getText(String key);
  void saveString(String value, String key);
  HashMap getAreasMap();
}
