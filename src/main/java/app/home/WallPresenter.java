/*
 * Contract between the wall screen and its presenter. It covers loading wall pages from cache and
 * network, banners, link previews, area and category lookups, and post actions such as likes,
 * votes, polls, replies, attendance and deletion. In WallPresenterImpl the load methods return the
 * cached copy at once and deliver fresh data later through the view given to setView.
 */
package app.home;

import com.valtevel.brasarex.beans.Banner;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseWall;

import app.coroutines2.AutoplayState;

import java.util.ArrayList;
import java.util.HashMap;

public interface WallPresenter {

    ArrayList filterBanners(ArrayList banners);

    void saveToCache(String json, String key);

    boolean needsBatteryExemption();

    /**
     * area and order select both the cached entry and the endpoint; refresh is sent to the server
     * as 1 or 0, and load forces the loading indicator.
     */
    ResponseWall loadWall(String area, String order, int page, boolean refresh, boolean load);

    ResponseWall loadWallWithCode(String area, String order, int page, boolean refresh, boolean load);

    void setFirstRunDone();

    void loadBanners();

    ResponsePreview getPreview(String group);

    void setView(WallView view);

    HashMap getCategories();

    void openDocument(Document item);

    void dismissBanner(Banner o);

    ResponseLogin getUserData();

    CompanyArea pickArea(int adapterPosition);

    AutoplayState getTheme();

    void likeStory(Story story, boolean isLiked);

    void deletePost(String type, int wallItem, int position);

    String getCachedUserData();

    boolean isInteractiveEnabled2();

    void sendVote(final String id, final Vote vote);

    boolean isUpdateRequired();

    CompanyArea getFirstArea();

    void sendReply(String idComment, String text, boolean showName, boolean announceOptOut);

    void sendPoll(int optionId, int id, int category);

    /** status 1 confirms attendance to the event date, 2 rejects it. */
    void updateAttendance(int eventId, int eventDateId, int status);

    boolean isCached(String key);

    HashMap getAllAreas();

    /**
     * In WallPresenterImpl this asks whether the named document has already been downloaded; it
     * does not check permissions.
     */
    boolean isAllowed(String item);

    void removeCache(String key);

    void removeMood(String key, String clave);

    /**
     * Page number passed to the most recent loadWall or loadWallWithCode call.
     */
    int getPage();

}
