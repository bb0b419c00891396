/*
 * Backs the comment form with local storage and network requests. Drafts are stored as JSON per
 * user, post and parent id. The cached list is stored as raw response text per company and user.
 * Request methods start a call and return at once; replies come back through the callback
 * interfaces implemented here and are forwarded to the presenter set with setView. The request
 * extras carry data between each request and its reply: postComment passes the post and parent ids
 * to onCommentLoaded, and getCachedList passes the previous cache text to onBundleListLoaded.
 */
package app.comments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.api.requests.BundleListRequest;
import app.api.requests.CommentService;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class CommentRepository implements CommentDataSource,
        AreaCallback,
        BundleListRequest.BundleListCallback,
        CommentService.CommentCallback {
    /**
     * Must be an Activity whenever getStoryArea does an area lookup, because that method casts it.
     */
    private final Context context;
    private final DbHelper dbHelper;
    /**
     * Set through setView. Callbacks that check it for null do not forward results while it is
     * unset.
     */
    private CommentFormPresenter view;

    public CommentRepository(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    @Override
    public void onAreaOpened(CompanyArea companyArea, boolean startLoading, boolean showLoading, boolean clearList) {
        if (view != null && companyArea != null)
            view.setArea(companyArea);
    }

    @Override
    public void onCoworkerSelected(CompanyArea companyArea, boolean event, Coworker coworker) {
    }

    @Override
    public void onCommentLoaded(Comment response, Bundle extras, String cache) {

        if (view != null) {
            // The ids come from the extras set in postComment. Clearing here drops the draft once
            // the posted comment has come back.
            clearDraft(extras.getString("postId"), extras.getString("parent_id"));
            view.showComment(response);
        }
    }

    @Override
    public Draft getDraft(String postId, String parentId) {
        // Null when there is no login data or nothing is stored, since Gson returns null for a
        // null JSON string.
        Draft draf = null;
        ResponseLogin r = getUserData();

        if (r != null) {
            String jsonDraf = dbHelper.getValue(CacheKeys.commentsDraftKey(r.getId(), postId, parentId));
            draf = new Gson().fromJson(jsonDraf, Draft.class);
        }

        return draf;
    }

    @Override
    public boolean isBirthdayFlagUnset() {
        return dbHelper.isFlagUnset("birthday_id");
    }

    @Override
    public void onBundleListLoaded(ArrayList response, Bundle extras, String cache) {
        // The cache text sent along with the request in getCachedList, which may be null.
        String oldCache = extras.getString("cache");

        // Only update when the server response differs from the cached copy
        if (cache != null && !cache.equals(oldCache)) {
            // The reply replaces the presenter's list. The raw text is then saved under the same
            // key getCachedList reads, so the next load starts from it.
            view.setCachedComments(response);

            ResponseLogin userData = getUserData();

            if (userData != null)
                dbHelper.putValue(CacheKeys.reactionListKey(userData.getCompany().getId(), userData.getId()), cache);
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        if (view != null) {
            view.finishLoading();
            view.errorService(happyException);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        // Returns ResponseLogin's stored instance for this context. Methods here check it for null
        // before using it.
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void saveDraft(Draft draft, String postId, String parentId) {
        ResponseLogin r = getUserData();

        if (r != null) {
            String jsonDraf = new Gson().toJson(draft);
            dbHelper.putValue(CacheKeys.commentsDraftKey(r.getId(), postId, parentId), jsonDraf);
        }
    }

    @Override
    public ArrayList getCachedList() {
        // Returns at once with the stored list parsed. It returns an empty list when there is no
        // login data, no stored text, or the text fails to parse.
        ArrayList reactions = new ArrayList<>();
        ResponseLogin response = getUserData();

        if (response != null) {
            String companyId = response.getCompany().getId();
            String userId = response.getId();
            String cache = dbHelper.getValue(CacheKeys.reactionListKey(companyId, userId));

            if (cache != null) {
                try {
                    reactions = JsonResponseParser.parseReactions(cache);
                } catch (HappyException ignored) {
                }
            }

            // Request a fresh copy; the cached value is passed along for comparison
            String reqURL = UrlBuilder.buildCachedListUrl(
                    response.getSessionId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            Bundle extras = new Bundle();
            // Read back in onBundleListLoaded as the value to compare the reply against.
            extras.putString("cache", cache);
            BundleListRequest.fetchBundleList(reqURL, extras, this);
        }
        return reactions;
    }

    @Override
    public void clearDraft(String postId, String parentId) {
        ResponseLogin r = getUserData();

        if (r != null) {
            dbHelper.deleteKey(CacheKeys.commentsDraftKey(r.getId(), postId, parentId));
        }
    }

    @Override
    public CompanyArea getStoryArea(Story story) {
        // Group id 0 maps straight to the area built by createNetworkArea, with no lookup.
        if (story.getGroupId() == 0)
            return CommonUtils.createNetworkArea();
        ResponseLogin r = getUserData();

        if (r != null) {
            // Passes itself as the callback, so area results can arrive later through
            // onAreaOpened. If the lookup by group id finds nothing, the company's group for the
            // story's category type is used instead.
            AreaSeekerPresenter areaSeekerPresenter = new AreaSeekerPresenter((Activity) context, r, this);
            CompanyArea area = areaSeekerPresenter.getAreaByType(story.getGroupId());

            if (area == null) {
                area = r.getCompany().getGroupByCategoryType(story.getCategoryType());
            }
            return area;
        }
        return null;
    }

    @Override
    public void postComment(String idComment,
                            String postId,
                            String idReaction,
                            String body,
                            ArrayList usersMentioned,
                            String idParent,
                            Boolean isEvent,
                            int idDate,
                            ArrayList listUri,
                            String videoUrl) {
        ResponseLogin r = getUserData();

        if (r != null) {
            String reqURL = UrlBuilder.buildPostCommentUrl(
                    r.getSessionId(),
                    idComment,
                    postId,
                    idReaction,
                    body,
                    usersMentioned,
                    idParent,
                    isEvent,
                    idDate,
                    listUri,
                    videoUrl,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            // Loading is shown before the request starts, so it covers the whole call.
            if (view != null)
                view.onCommentSent();

            Bundle extras = new Bundle();
            // Read back in onCommentLoaded to clear the matching draft.
            extras.putString("postId", postId);
            extras.putString("parent_id", idParent);
            CommentService.fetchComment(reqURL, extras, this);
        }
    }

    @Override
    public void setView(CommentFormPresenter view) {
        this.view = view;
    }

    @Override
    public Category getCategory(String id, int type) {
        ResponseLogin r = getUserData();

        if (r != null) {
            // An id of "0" means the category is looked up by type instead of by id.
            if ("0".equals(id))
                return r.getCompany().getCategoryByType(type);

            return r.getCompany().getCategoryById(id);
        }
        return null;
    }

    @Override
    public void onCommentError(HappyException happyException) {
        // Comment failures take the same path: loading ends first, then the error is shown.
        failureCall(happyException);
    }

    @Override
    public void onListError(HappyException happyException) {
    }
}
