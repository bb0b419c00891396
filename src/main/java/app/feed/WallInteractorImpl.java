/*
 * Runs the wall screen's data work on top of DbHelper and the request classes. Each request method
 * first reads the logged-in user and builds a URL through UrlBuilder with the session id, app
 * version and language. It optionally shows a loading text on the attached WallView, then starts
 * the request with this object as callback. The callback methods cache what came back, push
 * results or errors to the view, and end its loading state. Getter methods instead read cached
 * values or JSON from DbHelper and parse them synchronously.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;

import com.melnenix.maindata.features.profile.main.domain.usecase.UpdateProfileJavaHelper;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.FileDownloader;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.CompanyAreaService;
import app.api.requests.DtoRequest;
import app.api.requests.ProfileApi;
import app.api.requests.PostActionRequest;
import app.api.requests.VoidRequest;
import app.api.requests.WallRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.coroutines2.AutoplayState;
import app.dalravo.DocumentCallback;
import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;
import app.tasks.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

import org.koin.java.KoinJavaComponent;

/**
 * This object is passed as callback to every request and helper it starts, so one instance
 * receives the wall, profile, company area, void, DTO, document and post-action results.
 */
public class WallInteractorImpl
    implements WallInteractor, ProfileApi.ProfileCallback,
    WallRequest.WallCallback, AreaCallback, CompanyAreaService.CompanyAreaCallback,
    VoidRequest.VoidCallback, DtoRequest.DtoCallback, DocumentCallback,
    PostActionRequest.PostActionCallback {

  private final Context context;
  private final DbHelper preferences;
  /**
   * Set by attachView and null until then; callbacks that check it skip all UI work while it is
   * null.
   */
  private WallView view;

  public WallInteractorImpl(Context context) {
    this.context = context;
    this.preferences = DbHelper.getInstance(context);
  }

  @Override
  public void onAreaOpened(CompanyArea group, boolean openChat, boolean openArea, boolean showError) {
    if (view != null) {
      // the view takes the first two flags in the opposite order
      view.setGroupState(group, openArea, openChat, showError);
    }
  }

  /**
   * The coworker and document selection callbacks are required by the interfaces but do nothing
   * here.
   */
  @Override
  public void onCoworkerSelected(CompanyArea group, boolean openChat, Coworker coworker) {
  }

  @Override
  public void onDocumentSelected(Document doc) {
  }

  @Override
  public void onDocumentRemoved(Document doc) {
  }

  /**
   * Same two steps as failureCall: end loading first, then show the error.
   */
  public void onLoadError(HappyException error) {
    if (view != null) {
      view.finishLoading();
      view.errorService(error);
    }
  }

  @Override
  public void onSuccess() {
  }

  @Override
  public void onCompanyAreaLoaded(CompanyArea group) {
    // A null group only ends loading; otherwise the group is shown before loading ends.
    if (view != null) {
      if (group != null) {
        view.showGroup(group);
      }
      view.finishLoading();
    }
  }

  @Override
  public String getText(String key) {
    return preferences.getValue(CacheKeys.textKey(key));
  }

  @Override
  public HashMap getCategories() {
    HashMap categories = new HashMap<>();
    ResponseLogin userData = getUserData();
    if (userData == null) {
      // With no logged-in user the result is an empty map, not null.
      return categories;
    }
    // Company categories form the base, and personal group categories are merged over them with
    // putAll, so a key present in both ends with the personal value.
    categories = userData.getCompany().getMapCategories();
    ResponsePersonalGroups personal = loadPersonalGroups();
    if (personal == null) {
      // Missing or unparseable personal groups leave only the company categories.
      return categories;
    }
    HashMap<String, String> personalCategories = personal.getCategoriesMap();
    if (personalCategories != null) {
      categories.putAll(personalCategories);
    }
    return categories;
  }

  /**
   * Parses the personal groups JSON cached under the current user's id. Returns null when no user
   * is logged in or parsing throws; a parse failure is logged, not rethrown.
   */
  public ResponsePersonalGroups loadPersonalGroups() {
    ResponsePersonalGroups response = null;
    ResponseLogin userData = getUserData();
    if (userData != null) {
      String json = preferences.getValue(CacheKeys.personalGroupsKey(userData.getId()));
      try {
        response = JsonResponseParser.parseGroups(json);
      } catch (HappyException e) {
        Logger.error("ProfileInteractor", "json parse", e);
      }
    }
    return response;
  }

  @Override
  public ResponseProfile getProfile(String profileId) {
    // Cached profile JSON is keyed by the profile id itself; no cache or a parse failure returns null.
    String profileCache = preferences.getSetting(profileId);
    ResponseProfile profile = null;
    try {
      profile = JsonResponseParser.parseProfile(profileCache);
    } catch (HappyException e) {
    }
    return profile;
  }

  /**
   * Reads the key that onWall writes after each wall response for this profile id, where onWall
   * stores the request URL.
   */
  @Override
  public ArrayList getSavedItems(String profileId) {
    String key = CacheKeys.savedItemsKey(profileId);
    return preferences.getWall(key);
  }

  @Override
  public void downloadDocument(Document document) {
    // Runs against the view's activity, so a view must be attached before this is called.
    new FileDownloader(view.getActivity(), document, this, 100).download();
  }

  @Override
  public AutoplayState getDownloadRequest() {
    ResponseLogin userData = getUserData();
    // Used only when no user is logged in; otherwise the value cached for that user replaces it
    // before parsing.
    String autoplayValue = "1";
    if (userData != null) {
      String key = CacheKeys.autoplayStateKey(userData.getId());
      autoplayValue = preferences.getValue(key);
    }
    return CommonUtils.parseAutoplayState(autoplayValue);
  }

  /**
   * Shared error path, also reached through onError: end loading before showing the error.
   */
  @Override
  public void failureCall(HappyException error) {
    if (view != null) {
      view.finishLoading();
      view.errorService(error);
    }
  }

  @Override
  public void attachView(WallView view) {
    this.view = view;
  }

  @Override
  public CompanyArea getGroup(int areaId) {
    ResponseLogin userData = getUserData();
    if (userData != null && view != null) {
      return new AreaSeekerPresenter(view.getActivity(), userData, this)
          .findArea(String.valueOf(areaId), false, true, true, 1550);
    }
    return null;
  }

  @Override
  public ResponseLogin getUserData() {
    // Each URL-building method starts here and returns without sending anything when this is null.
    return ResponseLogin.getInstance(context);
  }

  @Override
  public void sendMessage(String profileId, String message) {
    ResponseLogin userData = getUserData();
    // Needs both a user and a view. The SENDING text is shown before the VoidRequest starts.
    if (userData == null || view == null) {
      return;
    }

    String url = UrlBuilder.buildSendMessageUrl(
        userData.getSessionId(),
        profileId,
        message,
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));

    if (view != null) {
      view.showLoadingMessage(SessionStore.getText("SENDING"));
    }
    VoidRequest.fetchVoid(url, this);
  }

  @Override
  public void loadStories(String groupId, boolean isLoading) {
    ResponseLogin userData = getUserData();
    if (userData == null) {
      return;
    }
    String url = UrlBuilder.buildStoriesUrl(
        groupId,
        userData.getSessionId(),
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));
    if (view != null && isLoading) {
      view.showLoadingMessage(SessionStore.getText("LOADING"));
    }
    ProfileApi.getProfile(url, this);
  }

  @Override
  public void setStoryLike(Story story, boolean liked) {
    ResponseLogin userData = getUserData();
    if (userData == null) {
      return;
    }
    String url;
    // An event with a non-zero date id sends the event flag and that id as text, so id 57 becomes
    // "57". Any other story, including an event whose date id is 0, sends false and an empty
    // string.
    if (!story.isEvent() || story.getIdEventDate() == 0) {
      url = UrlBuilder.buildStoryLikeUrl(
          userData.getSessionId(),
          userData.getId(),
          story.getId(),
          liked? 1 : 0,
          false,
          "",
          ContextUtils.getAppVersionCode(context),
          ContextUtils.getAppLanguage(context));
    } else {
      url = UrlBuilder.buildStoryLikeUrl(
          userData.getSessionId(),
          userData.getId(),
          story.getId(),
          liked? 1 : 0,
          story.isEvent(),
          String.valueOf(story.getIdEventDate()),
          ContextUtils.getAppVersionCode(context),
          ContextUtils.getAppLanguage(context));
    }
    PostActionRequest.postAction(url, this);
  }

  @Override
  public ArrayList getSavedGroups() {
    // savedGroupsKey takes no user id, so every user reads the same cached entry.
    String content = preferences.getValue(CacheKeys.savedGroupsKey());
    return preferences.openGroup(content);
  }
  @Override
  public void saveString(String value, String key) {
    // The parameter order is value then key, the reverse of putValue.
    preferences.putValue(key, value);
  }

  @Override
  public void voteOnPoll(String storyId, Vote vote) {
    ResponseLogin userData = getUserData();
    if (userData == null || view == null) {
      return;
    }
    String token;
    // An anonymous vote carries the value stored under the user id as a token; a named vote sends
    // null.
    if (vote.isAnnonymous()) {
      token = preferences.getStoredValue(userData.getId());
    } else {
      token = null;
    }

    String url = UrlBuilder.buildVoteUrl(
        userData.getSessionId(),
        storyId,
        vote.getValue(),
        token,
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));
    if (view != null) {
      view.showLoadingMessage(SessionStore.getText("SENDING"));
    }
    DtoRequest.request(url, this);
  }

  @Override
  public HashMap getAreasMap() {
    HashMap<String, CompanyArea> areas = new HashMap<>();
    ResponseLogin userData = getUserData();
    if (userData == null) {
      return areas;
    }
    ArrayList<CompanyArea> areasList = userData.getCompany().getAreas();
    // Company areas go in first, keyed by id. Personal groups parsed from the cache then replace
    // any area with the same id.
    for (CompanyArea area : areasList) {
      areas.put(area.getId(), area);
    }
    ResponsePersonalGroups system;
    String json = preferences.getValue(CacheKeys.personalGroupsKey(userData.getId()));
    // When there is no cached personal groups JSON, or it fails to parse, only the company areas
    // are returned.
    if (json == null) {
      return areas;
    }
    try {
      system = JsonResponseParser.parseGroups(json);
    } catch (HappyException e) {
      system = null;
    }
    if (system == null) {
      return areas;
    }
    ArrayList<CompanyArea> groups = system.getGroups();
    for (CompanyArea group : groups) {
      areas.put(group.getId(), group);
    }
    return areas;
  }

  @Override
  public void onWall(ResponseWall response, Bundle bundle, String url) {
    if (view == null) {
      return;
    }
    // The request URL, not the parsed items, is cached under the saved-items key for the bundle's
    // profile_id, which defaults to an empty string. Loading ends even when the response or its
    // filtered list is null.
    if (response != null) {
      ArrayList wall = response.getFilteredWall();
      if (wall != null) {
        String profileId = bundle.getString("profile_id", "");
        String key = CacheKeys.savedItemsKey(profileId);
        preferences.putValue(key, url);
        view.showWallItems(wall);
      }
    }
    view.finishLoading();
  }

  @Override
  public void onFilterChanged(String response) {
    view.errorService(new HappyException(response));
  }

  @Override
  public HashMap getCategoryTypes() {
    // Returns an empty map, not null, when no user is logged in.
    HashMap response = new HashMap<>();
    ResponseLogin userData = getUserData();
    if (userData != null) {
      response = userData.getCompany().getMapCategoriesTypes();
    }
    return response;
  }

  @Override
  public void createChat(String profileId) {
    ResponseLogin userData = getUserData();
    if (userData == null || view == null) {
      return;
    }
    // The new chat's member list holds only the given profile id.
    ArrayList<String> coworkers = new ArrayList<>();
    coworkers.add(profileId);

    String url = UrlBuilder.buildCreateChatUrl(userData.getSessionId(),
        false,
        1,
        "",
        null,
        "",
        coworkers,
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));
    if (view != null) {
      view.showLoadingMessage(SessionStore.getText("CREATING_CHAT"));
    }
    CompanyAreaService.fetchCompanyArea(url, this);
  }

  @Override
  public void resetPaging() {
    if (view != null) {
      view.clearList();
      view.finishLoading();
    }
  }

  @Override
  public void onProfileResponse(ResponseProfile response, String url) {
    if (view == null) {
      return;
    }
    if (response != null) {
      // Caches the request URL under the profile key of the returned profile's id. On success
      // loading is not ended here; only the null branch calls finishLoading before showing the
      // error.
      preferences.putValue(CacheKeys.profileKey(response.getId()), url);
      // the profile's store that the Compose screens read (app usage, personal information) takes
      // it too, off the main thread
      ResponseLogin userData = getUserData();
      if (userData != null) new TaskRunner().run(() -> KoinJavaComponent.<UpdateProfileJavaHelper>get(UpdateProfileJavaHelper.class).exec(userData.getId(), url));
      view.showProfile(response);
    } else {
      view.finishLoading();
      view.showProfileError();
    }
  }

  @Override
  public void showGroupProfile(String groupId) {
    ResponseLogin userData = getUserData();
    if (userData == null || view == null) {
      return;
    }
    // Forces a fresh lookup of the area by id, with this instance passed as the callback for the
    // outcome.
    new AreaSeekerPresenter(view.getActivity(), userData, this)
        .requestAreaForced(groupId, true, false, false, 1555);
  }

  @Override
  public void loadComments(String commentId, String profileId, boolean isLoading) {
    ResponseLogin userData = getUserData();
    if (userData == null) {
      return;
    }
    String url = UrlBuilder.buildCommentsUrl(
        commentId,
        profileId,
        userData.getSessionId(),
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));
    if (view != null && isLoading) {
      view.showLoadingMessage(SessionStore.getText("LOADING"));
    }
    ProfileApi.getProfile(url, this);
  }

  @Override
  public void loadWall(int groupId, boolean isLoading, String profileId) {
    ResponseLogin userData = getUserData();
    if (userData == null) {
      return;
    }
    if (view != null && isLoading) {
      view.showLoadingMessage(SessionStore.getText("LOADING"));
    }
    // The value stored under the user id goes into the wall URL as a token, the same lookup an
    // anonymous vote uses.
    String token = preferences.getStoredValue(userData.getId());
    String url = UrlBuilder.buildWallUrl(
        userData.getSessionId(),
        token,
        profileId,
        groupId,
        0,
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));
    // onWall reads profile_id from this bundle to pick the cache key.
    Bundle bundle = new Bundle();
    bundle.putString("profile_id", profileId);
    bundle.putString("group", String.valueOf(-3));
    String key = "timestamp";
    bundle.putString(key, UrlBuilder.buildTimestamp(key, url));
    WallRequest.getWall(url, bundle, this);
  }

  @Override
  public ResponseClientCode getClientCode(String sessionId) {
    ResponseClientCode response = null;
    String key = CacheKeys.clientCodeKey(sessionId);
    String json = preferences.getValue(key);
    try {
      response = JsonResponseParser.parseClientCode(json);
    } catch (HappyException e) {
    }
    return response;
  }

  @Override
  public void saveProfileId(String profileId) {
    // Uses one fixed key, so each save replaces the previous profile id.
    preferences.putValue(CacheKeys.profileIdKey(), profileId);
  }

  @Override
  public void onDtoLoaded(BaseDto dto) {
    if (view != null) {
      view.setRefreshing(false);
      view.finishLoading();
    }
  }

  @Override
  public void onError(HappyException error) {
    failureCall(error);
  }

  public void showServiceError(HappyException error) {
    view.errorService(error);
  }
}
