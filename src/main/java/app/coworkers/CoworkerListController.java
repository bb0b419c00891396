/*
 * Drives a RecyclerView of coworkers inside one Activity, in one of three fetch modes: the
 * standard list (loadMode 1), a group list (modeGroup) and the full list (modeSearch). Each init
 * method builds a CoworkerAdapter with click callbacks, shows whatever list DbHelper has cached
 * for the prefix and user, then sends a network request whose Bundle or text comes back through
 * the matching callback interface. Accepted responses replace the shared coworkers list, update
 * cacheKey and the cache, and toggle the empty view and end-of-list flag through applyCoworkers.
 * Paging re-requests the whole list at twice the loaded count, and canLoadMore stops scrolling
 * from starting a second page request before a response or error arrives. Follow toggles go
 * through DocumentCall and, on success, reload the mode named by the request's type.
 */
package app.coworkers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invite.CoworkerPickerView;

import app.api.requests.AllCoworkersRequest;
import app.api.requests.CoworkersCall;
import app.api.requests.DocumentCall;
import app.api.requests.ListService;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.UrlBuilder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements one callback interface per request helper: CoworkersCall feeds the standard list,
 * AllCoworkersRequest the full list, ListService the group list and DocumentCall the follow
 * toggle. The two onCoworkersLoaded overloads are told apart by their first parameter type.
 */
public class CoworkerListController implements CoworkersCall.CoworkersCallback, AllCoworkersRequest.AllCoworkersListener, ListService.ListCallback, DocumentCall.DocumentCallback {
    private Activity activity;

    private RecyclerView recyclerView;
    private CoworkerAdapter adapter;
    private View emptyView;
    private CoworkerListener listener;
    /**
     * Raw list whose entries are cast to Coworker; each cache read or accepted response replaces
     * it wholesale before it goes to the adapter, and it must be non-null before applyCoworkers,
     * filterCoworkers or removeCoworker run.
     */
    private ArrayList coworkers;
    private int coworkerType;

    /**
     * Current search text; a standard or full-list response is applied only if the text it was
     * requested with still equals this value when it arrives.
     */
    private String searchText;
    /**
     * Group key and offset are fixed by initGroupCoworkers and reused by every later group
     * request, including searches, paging and follow reloads.
     */
    private String groupKey;
    private int groupOffset;

    /**
     * Size of the last applied list; paging asks for twice this many, so 50 loaded leads to a
     * request for 100, and follow reloads ask for exactly this many.
     */
    private int loadedCount;
    /**
     * Limit of the most recent request, set when it is sent; isListIncomplete compares the list
     * size against it.
     */
    private int requestLimit;

    /**
     * Mode values: 1 is the standard list, modeGroup 2 the group list, modeSearch 3 the full list.
     * loadMode stays 0 until an init method runs, and searchCoworkers treats 0 like the group
     * mode.
     */
    private int modeGroup = 2;
    private int modeSearch = 3;
    private int loadMode = 0;

    private ProgressBar progressBar;
    /**
     * Picker view that shows and hides the loading message whenever no progressBar is set.
     */
    private CoworkerPickerView loadingListener;
    /**
     * Dialog hosting a group list; it is dismissed when an unsearched group request returns no
     * one.
     */
    private androidx.appcompat.app.AlertDialog dialog;

    private DbHelper cacheManager;
    /**
     * Combined with the user id by CacheKeys to pick the cache entry, so lists initialised with
     * different prefixes use separate entries.
     */
    private String cachePrefix = "";
    /**
     * Last cached or accepted payload string; a response whose key equals it is not applied again.
     */
    private String cacheKey;
    /**
     * When non-empty, standard-list requests use the filtered URL with this value.
     */
    private String filterValue;
    private ResponseLogin loginResponse;
    /**
     * Cleared when a scroll starts a page request and set again by the list response and error
     * callbacks, so scrolling cannot start a second page request while one is pending.
     */
    private boolean canLoadMore = true;

    /**
     * Starts with an empty search text and registers the scroll listener at once, so an init
     * method must set the adapter before the list scrolls, and the layout manager must be a
     * LinearLayoutManager.
     */
    public CoworkerListController(Activity activity, RecyclerView recyclerView, ResponseLogin loginResponse, int coworkerType) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.searchText = "";
        this.loadedCount = 0;

        this.loginResponse = loginResponse;
        this.coworkerType = coworkerType;
        this.filterValue = "";

        this.cacheManager = DbHelper.getInstance(activity);
        setupScrollListener();
    }

    /**
     * Same as the other constructor, but the given query becomes the search text of the first
     * request an init method sends.
     */
    public CoworkerListController(Activity activity, RecyclerView recyclerView, ResponseLogin loginResponse, int coworkerType, String query) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.searchText = query;
        this.loadedCount = 0;

        this.loginResponse = loginResponse;
        this.coworkerType = coworkerType;
        this.filterValue = "";

        this.cacheManager = DbHelper.getInstance(activity);
        setupScrollListener();
    }

    /**
     * Skips the callback once the Activity is finishing or destroyed, so no view of a closed
     * screen is touched.
     */
    private void hideLoading() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (loadingListener != null) loadingListener.finishLoading();
        }
    }

    /**
     * Standard-mode setup: builds the adapter, shows the cached standard list if any, then
     * requests the first 50 entries with the current search text and status filter.
     */
    public void initCoworkers(
            View emptyView,
            CoworkerListener listener,
            String filter,
            boolean isApp,
            final String cachePrefix,
            boolean isManager
    ) {
        coworkers = new ArrayList<>();
        this.listener = listener;
        this.emptyView = emptyView;
        this.filterValue = filter;

        boolean isEnabled = false;
        // The adapter's enabled flag is true only when the config enables profiles and the
        // quarantined value is anything other than 1.
        if (loginResponse.getConfig().isProfileEnabled()) {
            isEnabled = loginResponse.getConfig().getQuarantined() != 1;
        }

        adapter = new CoworkerAdapter(
                activity,
                coworkers,
                coworkerType,
                isEnabled,
                true,
                loginResponse,
                isApp,
                new CoworkerAdapter.CoworkerActionListener() {
                    @Override public void onUserClick(UserInfo user) {
                        if (listener != null) listener.onUserSelected(user);
                    }

                    // Sends the opposite of the row's current follow state; type 4 makes onSuccess
                    // reload the standard list.
                    @Override public void onFollowClick(View view) {
                        Coworker coworker = (Coworker) view.getTag();
                        boolean follow = !coworker.isFollow();
                        requestFollow(coworker.getId(), follow ? 1 : 0, 4);
                    }

                    @Override public void onLoadMoreClick(View view) {
                        refreshCoworkers();
                    }

                    @Override public void onCoworkerClick(View view) {
                        if (listener != null) {
                            Coworker coworker = (Coworker) view.getTag();
                            listener.onCoworkerClicked(coworker);
                        }
                    }
                },
                isManager
        );
        recyclerView.setAdapter(adapter);

        this.cachePrefix = cachePrefix;
        // True only when nothing usable was cached; it becomes the showLoading flag, so the
        // loading view appears only when no cached list is on screen during the request.
        boolean needsLoading = tryLoadCachedCoworkers();

        // Set after the cache read so searches and scroll paging use the standard request.
        loadMode = 1;

        String query = searchText;
        int limit = 50;
        // Stays -1 unless initCoworkersWithStatus set it earlier.
        int status = statusFilter;
        fetchCoworkers(query, limit, needsLoading, true, status);
    }

    /**
     * Standard-mode setup with a status filter; the status is stored first so the first request,
     * later searches, paging and follow reloads all send it. Taps on a user are ignored here.
     */
    public void initCoworkersWithStatus(
            View emptyView,
            CoworkerListener listener,
            String fil,
            boolean b,
            final String cp,
            int status
    ) {
        statusFilter = status;
        this.listener = listener;
        coworkers = new ArrayList<>();
        this.emptyView = emptyView;
        this.filterValue = fil;
        adapter = new CoworkerAdapter(activity, coworkers, coworkerType, true, true, loginResponse, b, new CoworkerAdapter.CoworkerActionListener() {
            @Override
            public void onUserClick(UserInfo infoUser) {
            }

            @Override
            public void onFollowClick(View v) {
                Coworker self = (Coworker) v.getTag();
                boolean follow = !self.isFollow();
                String id = self.getId();
                int followValue = follow ? 1 : 0;
                int actionFollow = 4;
                requestFollow(id, followValue, actionFollow);
            }

            @Override
            public void onLoadMoreClick(View v) {
                refreshCoworkers();
            }

            @Override
            public void onCoworkerClick(View v) {
                if (listener != null) {
                    Coworker self = (Coworker) v.getTag();
                    listener.onCoworkerClicked(self);
                }
            }
        }, false);
        recyclerView.setAdapter(adapter);
        this.cachePrefix = cp;
        final boolean isLoading = tryLoadCachedCoworkers();
        loadMode = 1;
        fetchCoworkers(searchText, 50, isLoading, true, statusFilter);
    }

    /**
     * Full-list setup (modeSearch): reads the cached full list and requests 50 entries through
     * AllCoworkersRequest; follow toggles use type 5 and load-more uses loadMoreCoworkers, so both
     * stay in this mode.
     */
    public void initProfileCoworkers(View empty, CoworkerListener coListener, String filter, boolean isApp, final String cachePrefix) {
        coworkers = new ArrayList<>();
        listener = coListener;
        emptyView = empty;
        filterValue = filter;
        boolean isEnabled = loginResponse.getConfig().isProfileEnabled();
        adapter = new CoworkerAdapter(activity, coworkers, coworkerType, isEnabled, true, loginResponse, isApp, new CoworkerAdapter.CoworkerActionListener() {
            @Override
            public void onUserClick(UserInfo infoUser) {
            }

            @Override
            public void onFollowClick(View v) {
                Coworker self = (Coworker) v.getTag();
                boolean follow = !self.isFollow();
                String id = self.getId();
                int followValue = follow ? 1 : 0;
                int actionFollow = 5;
                requestFollow(id, followValue, actionFollow);
            }

            @Override
            public void onLoadMoreClick(View v) {
                loadMoreCoworkers();
            }

            @Override
            public void onCoworkerClick(View v) {
                if (coListener != null) {
                    Coworker self = (Coworker) v.getTag();
                    coListener.onCoworkerClicked(self);
                }
            }
        }, false);
        recyclerView.setAdapter(adapter);
        this.cachePrefix = cachePrefix;
        final boolean isLoading = tryLoadCachedAll();
        loadMode = modeSearch;
        fetchAllCoworkers(searchText, 50, isLoading, true);
    }

    /**
     * Standard-mode setup where the given list goes to the adapter's setSelectedIds before the
     * adapter is attached to the view.
     */
    public void initCoworkersWithList(View empty, CoworkerListener coListener, String filter, boolean isApp, final String cachePrefix, ArrayList coworkerList) {
        coworkers = new ArrayList<>();
        listener = coListener;
        emptyView = empty;
        filterValue = filter;
        adapter = new CoworkerAdapter(activity, coworkers, coworkerType, true, true, loginResponse, isApp, new CoworkerAdapter.CoworkerActionListener() {
            @Override
            public void onUserClick(UserInfo infoUser) {
            }

            @Override
            public void onFollowClick(View v) {
                Coworker self = (Coworker) v.getTag();
                boolean follow = !self.isFollow();
                String id = self.getId();
                int followValue = follow ? 1 : 0;
                int actionFollow = 4;
                requestFollow(id, followValue, actionFollow);
            }

            @Override
            public void onLoadMoreClick(View v) {
                refreshCoworkers();
            }

            @Override
            public void onCoworkerClick(View v) {
                if (coListener != null) {
                    Coworker self = (Coworker) v.getTag();
                    coListener.onCoworkerClicked(self);
                }
            }
        }, false);
        adapter.setSelectedIds(coworkerList);
        recyclerView.setAdapter(adapter);
        this.cachePrefix = cachePrefix;
        final boolean isLoading = tryLoadCachedCoworkers();
        loadMode = 1;
        fetchCoworkers(searchText, 50, isLoading, true, statusFilter);
    }

    /**
     * Displays a given list with an adapter whose action callbacks are all empty; no cache is
     * read, no request is sent, and loadMode and the empty view are left as they were.
     */
    public void showCoworkers(ArrayList coworkers) {
        this.coworkers = coworkers;
        adapter = new CoworkerAdapter(activity, coworkers, coworkerType, false, false, loginResponse, false, new CoworkerAdapter.CoworkerActionListener() {
            @Override
            public void onUserClick(UserInfo infoUser) {
            }

            @Override
            public void onFollowClick(View v) {

            }

            @Override
            public void onLoadMoreClick(View v) {

            }

            @Override
            public void onCoworkerClick(View v) {

            }
        }, false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Group-mode setup: keeps the key, offset and dialog for later group requests, shows the
     * cached group list, then requests 50 entries with an empty filter whatever searchText holds.
     * Follow toggles use type 2 so onSuccess reloads the group.
     */
    public void initGroupCoworkers(String key, int offset, androidx.appcompat.app.AlertDialog parent, View empty, CoworkerListener coListener, String cachePrefix) {
        coworkers = new ArrayList<>();

        this.listener = coListener;
        this.groupKey = key;
        this.groupOffset = offset;

        emptyView = empty;
        dialog = parent;

        boolean manager = false;

        adapter = new CoworkerAdapter(activity, coworkers, coworkerType, true, true, loginResponse, manager, new CoworkerAdapter.CoworkerActionListener() {
            @Override
            public void onUserClick(UserInfo infoUser) {
            }

            @Override
            public void onFollowClick(View v) {
                Coworker self = (Coworker) v.getTag();
                boolean follow = !self.isFollow();
                requestFollow(self.getId(), follow ? 1 : 0, 2);
            }

            @Override
            public void onLoadMoreClick(View v) {
                loadMoreGroupCoworkers();
            }

            @Override
            public void onCoworkerClick(View v) {
                if (coListener != null) {
                    Coworker self = (Coworker) v.getTag();
                    coListener.onCoworkerClicked(self);
                }
            }
        }, false);
        recyclerView.setAdapter(adapter);

        this.cachePrefix = cachePrefix;
        final boolean isLoading = tryLoadCachedGroup();
        final String filter = "";
        final int limit = 50;
        loadMode = modeGroup;
        fetchGroupCoworkers(filter, key, offset, limit, isLoading);
    }

    /**
     * Standard-mode setup that reports loading through the given ProgressBar instead of the picker
     * view; follow taps do nothing and the adapter's enabled flag is false.
     */
    public void initWithProgress(View empty, CoworkerListener coListener, String cachePrefix, ProgressBar progress) {
        coworkers = new ArrayList<>();
        listener = coListener;
        emptyView = empty;
        adapter = new CoworkerAdapter(activity, coworkers, coworkerType, false, true, loginResponse, false, new CoworkerAdapter.CoworkerActionListener() {
            @Override
            public void onUserClick(UserInfo infoUser) {
            }

            @Override
            public void onFollowClick(View v) {
            }

            @Override
            public void onLoadMoreClick(View v) {
                refreshCoworkers();
            }

            @Override
            public void onCoworkerClick(View v) {
                if (coListener != null) {
                    Coworker self = (Coworker) v.getTag();
                    coListener.onCoworkerClicked(self);
                }
            }
        }, false);
        recyclerView.setAdapter(adapter);
        this.cachePrefix = cachePrefix;
        // Set before the first fetch so that request's loading state already uses the bar.
        progressBar = progress;
        final boolean isLoading = tryLoadCachedCoworkers();
        loadMode = 1;
        fetchCoworkers(searchText, 50, isLoading, true, statusFilter);
    }

    /**
     * Sends a follow (1) or unfollow (0) request for the id; res travels in the Bundle as type and
     * picks the list onSuccess reloads: 2 group, 4 standard, 5 full.
     */
    private void requestFollow(String id, int follow, int res) {
        String url = UrlBuilder.getFollowUrl(
                loginResponse.getSessionId(),
                id,
                follow,
                ContextUtils.getAppLanguage(this.activity),
                ContextUtils.getAppVersionCode(this.activity)
        );

        new ProgressDialog(this.activity);
        showLoading();

        Bundle params = new Bundle();
        params.putInt("type", res);
        DocumentCall.fetch(url, params, this);
    }

    /**
     * Filters on screen only: keeps entries whose first or last name contains the query,
     * case-sensitively, so "an" keeps "Jane" but not "Ana". The coworkers field is unchanged, and
     * an empty query keeps every entry.
     */
    public void filterCoworkers(String query) {
        ArrayList filtered = new ArrayList();

        for (Object o : coworkers) {
            Coworker self = (Coworker) o;
            if (self.getName().contains(query) || ((Coworker) o).getLastName().contains(query))
                filtered.add(o);
        }
        adapter.replaceCoworkers(filtered);
    }

    /**
     * Stores the text first so standard and full-list responses still in flight for the old text
     * are discarded, then restarts the current mode at 50 entries; in group mode the text goes to
     * the server as the filter.
     */
    public void searchCoworkers(String text, boolean showLoading) {
        this.searchText = text;
        if (loadMode == 1) {
            fetchCoworkers(text, 50, showLoading, true, statusFilter);
        } else if (loadMode == modeSearch) {
            fetchAllCoworkers(text, 50, showLoading, true);
        } else {
            fetchGroupCoworkers(text, groupKey, groupOffset, 50, showLoading);
        }
    }

    public void setLoadingListener(CoworkerPickerView loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void showLoading() {
        if (loadingListener != null) loadingListener.showLoading(Localizer.getString("LOADING"));
    }

    @Override
    public void onSuccess(Bundle params) {
        int res = params.getInt("type");
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            hideLoading();

            if (res == 2) {
                fetchGroupCoworkers(searchText, groupKey, groupOffset, loadedCount, true);

            } else if (res == 4) {
                fetchCoworkers(
                        searchText,
                        loadedCount,
                        true,
                        true,
                        statusFilter
                );
            } else if (res == 5) {
                fetchAllCoworkers(searchText, loadedCount, true, true);
            }
        }
    }

    @Override
    public void failureCall(HappyException error) {
        hideLoading();
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only downward scrolls can trigger paging.
                        if (dy > 0) {
                            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                            int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                            // The bottom is reached when the first visible position plus the
                            // visible count reaches the item count, e.g. 10 visible from position
                            // 40 of 50 gives 50 ≥ 50.
                            boolean shouldLoadMore = canLoadMore && (visibleItemCount + pastVisibleItems >= totalItemCount);
                            if (shouldLoadMore) {
                                // Cleared before the completeness check, so when the list is
                                // already complete no request goes out and scroll paging stays off
                                // until a later list callback sets it again.
                                canLoadMore = false;
                                if (!isListIncomplete()) {
                                    // Each mode asks for twice the loaded count without the full
                                    // loading view; the adapter's own loading row is shown
                                    // instead.
                                    if (loadMode == 1) {
                                        fetchCoworkers(
                                                searchText,
                                                loadedCount * 2,
                                                false,
                                                true,
                                                statusFilter
                                        );
                                    } else if (loadMode == modeGroup) {
                                        fetchGroupCoworkers(
                                                searchText,
                                                groupKey,
                                                groupOffset,
                                                loadedCount * 2,
                                                false
                                        );
                                    } else if (loadMode == modeSearch) {
                                        fetchAllCoworkers(
                                                searchText,
                                                loadedCount * 2,
                                                false,
                                                true
                                        );
                                    }
                                    // Cleared again by the list response and error callbacks.
                                    adapter.setLoading(true);
                                }
                            }
                        }
                    }
                }
        );
    }

    // Returns true when nothing usable was cached and the list still has to be loaded.
    private boolean tryLoadCachedCoworkers() {
        boolean needLoading = true;

        // The raw cached value is kept as cacheKey, so a fresh response identical to it is not
        // applied twice; a parse failure leaves the list to the network request.
        String json = cacheManager.getValue(CacheKeys.coworkersKey(cachePrefix, loginResponse.getId()));
        cacheKey = json;

        ResponseCoworkers data = null;

        try {
            data = JsonResponseParser.parseCoworkers(json);
            // A null user list counts as nothing cached.
            coworkers = data.getUsers();
        } catch (HappyException e) {
            AppLogger.error("ControllerCoworker", "json parse", e);
            return needLoading;
        }

        if (coworkers != null) {
            // Limit 0 means the end-of-list flag is set only if the cached list is empty.
            applyCoworkers(0);

            // The listener receives the cached response the same way as a fresh one.
            if (listener != null) listener.onCoworkersReceived(data);

            needLoading = false;
        }
        return needLoading;
    }

    /**
     * Same as tryLoadCachedCoworkers for the full list, which is cached as a plain array; the
     * listener is not notified.
     */
    private boolean tryLoadCachedAll() {
        boolean needLoading = true;

        String json = cacheManager.getValue(CacheKeys.allCoworkersKey(cachePrefix, loginResponse.getId()));
        cacheKey = json;

        try {
            coworkers = JsonResponseParser.parseCoworkerArray(json);
        } catch (HappyException e) {
            AppLogger.error("ControllerCoworker", "json parse", e);
            return needLoading;
        }

        if (coworkers != null) {
            applyCoworkers(0);
            needLoading = false;
        }
        return needLoading;
    }

    /**
     * Group cache read that fills the adapter directly without applyCoworkers, so loadedCount and
     * the empty view stay untouched until the group response arrives.
     */
    private boolean tryLoadCachedGroup() {
        String cached = cacheManager.getValue(CacheKeys.groupCoworkersKey(cachePrefix, loginResponse.getId()));
        cacheKey = cached;
        boolean shouldLoad = true;

        try {
            coworkers = JsonResponseParser.parseCoworkerArray(cached);
        } catch (HappyException e) {
            AppLogger.error("ControllerCoworker", "parse json", e);
            return shouldLoad;
        }

        if (coworkers != null) {
            adapter.replaceCoworkers(coworkers);
            shouldLoad = false;
        }
        return shouldLoad;
    }

    /**
     * Doubles the group page without the loading view; nothing is sent once the list is complete.
     */
    private void loadMoreGroupCoworkers() {
        if (!isListIncomplete()) {
            fetchGroupCoworkers(searchText, groupKey, groupOffset, loadedCount * 2, false);
        }
    }

    /**
     * Full-list page request with the loading view, used by load-more in initProfileCoworkers.
     */
    private void loadMoreCoworkers() {
        if (!isListIncomplete()) {
            fetchAllCoworkers(searchText, loadedCount * 2, true, true);
        }
    }

    /**
     * Always pages the standard list, whatever loadMode holds, and does nothing once the list is
     * complete.
     */
    public void refreshCoworkers() {
        if (!isListIncomplete()) {
            fetchCoworkers(
                    searchText,
                    loadedCount * 2,
                    true,
                    true,
                    statusFilter
            );
        }
    }

    /**
     * Status sent with every standard-list request; -1 unless initCoworkersWithStatus set it.
     */
    private int statusFilter = -1;

    /**
     * Refetches the standard list keeping at least 50 entries: 20 loaded requests 50, 120 loaded
     * requests 120. With update false the response only records its key and leaves the list as it
     * is.
     */
    public void reloadCoworkers(boolean isLoading, boolean update) {
        if (loadedCount < 50) {
            fetchCoworkers(
                    searchText,
                    50,
                    isLoading,
                    update,
                    statusFilter
            );
        } else
            fetchCoworkers(
                    searchText,
                    loadedCount,
                    isLoading,
                    update,
                    statusFilter
            );
    }

    /**
     * Builds the standard-list URL from the searchText field, while the Bundle records query as
     * the text; onCoworkersLoaded compares that recorded text with searchText to drop answers to
     * an older search.
     */
    private void fetchCoworkers(
            String query,
            int limit,
            boolean showLoading,
            boolean update,
            int status
    ) {
        // Set at send time, so isListIncomplete already measures against this request before it
        // answers.
        requestLimit = limit;

        String endpoint = TextUtils.isEmpty(filterValue) ?
                UrlBuilder.getCoworkersUrl(
                        loginResponse.getSessionId(),
                        searchText,
                        limit,
                        status,
                        ContextUtils.getAppLanguage(this.activity),
                        ContextUtils.getAppVersionCode(this.activity)) :
                UrlBuilder.getFilteredCoworkersUrl(
                        loginResponse.getSessionId(),
                        searchText,
                        limit,
                        status,
                        ContextUtils.getAppLanguage(this.activity),
                        filterValue,
                        ContextUtils.getAppVersionCode(this.activity));

        // With showLoading false nothing is shown here; scroll paging relies on the adapter's
        // loading row instead.
        if (showLoading) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            else showLoading();
        }

        // These values come back in the callback: the request text, the limit for the end-of-list
        // check and whether to replace the list.
        Bundle params = new Bundle();
        params.putString("text_search", query);
        params.putInt("new_limit", limit);
        params.putBoolean("load_data", update);

        CoworkersCall.fetch(endpoint, params, this);
    }

    @Override
    public void onCoworkersLoaded(ResponseCoworkers response, String newKey, Bundle params) {

        if (params != null) {
            String text = params.getString("text_search");
            int limit = params.getInt("new_limit", 0);
            boolean isLoading = params.getBoolean("load_data", false);

            if (!activity.isFinishing() && !activity.isDestroyed()) {
                boolean checkedData = response.getUsers() != null;

                if (checkedData && (newKey != null && !newKey.equals(cacheKey) && searchText.equals(text))) {
                    if (TextUtils.isEmpty(searchText)) {
                        // Only the unsearched list is written to the cache, so the cached list
                        // never holds search results.
                        cacheManager.putValue(CacheKeys.coworkersKey(cachePrefix, loginResponse.getId()), newKey);
                    }
                    cacheKey = newKey;

                    if (isLoading) {
                        coworkers = response.getUsers();
                        // The requested limit drives end-of-list: asking for 100 and getting 73
                        // marks the end.
                        applyCoworkers(limit);
                        if (listener != null) listener.onCoworkersReceived(response);
                    }
                }

                // A short or empty list also marks the end even when this answer was not applied.
                if (isListIncomplete()) refreshAdapter(false);

                if (progressBar != null) progressBar.setVisibility(View.GONE);
                else hideLoading();
            }
            // Reset even when the Activity is gone; a null Bundle skips the whole callback and
            // leaves canLoadMore cleared.
            canLoadMore = true;
            adapter.setLoading(false);
        }
    }

    @Override
    public void onAllCoworkersError(HappyException e) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            else hideLoading();
        }
        canLoadMore = true;
        adapter.setLoading(false);
    }

    @Override
    public void onError(HappyException e) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            else hideLoading();
        }
        canLoadMore = true;
        adapter.setLoading(false);
    }

    /**
     * Full-list request: like fetchCoworkers but without filter or status, and it too builds the
     * URL from the searchText field.
     */
    private void fetchAllCoworkers(String query, int limit, boolean showLoading, boolean update) {
        requestLimit = limit;

        String endpoint = UrlBuilder.getAllCoworkersUrl(
                loginResponse.getSessionId(),
                searchText,
                limit,
                ContextUtils.getAppLanguage(this.activity),
                ContextUtils.getAppVersionCode(this.activity));

        if (showLoading) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            else showLoading();
        }

        Bundle params = new Bundle();
        params.putString("text_search", query);
        params.putInt("new_limit", limit);
        params.putBoolean("load_data", update);

        AllCoworkersRequest.fetch(endpoint, params, this);
    }

    @Override
    public void onCoworkersLoaded(ArrayList response, String newKey, Bundle params) {

        if (params != null) {
            String text = params.getString("text_search");
            int limit = params.getInt("new_limit", 0);
            boolean isLoading = params.getBoolean("load_data", false);

            if (!activity.isFinishing() && !activity.isDestroyed()) {

                boolean checkedData = response != null;

                if (checkedData && (newKey != null && !newKey.equals(cacheKey) && searchText.equals(text))) {
                    if (TextUtils.isEmpty(searchText)) {
                        cacheManager.putValue(CacheKeys.allCoworkersKey(cachePrefix, loginResponse.getId()), newKey);
                    }
                    cacheKey = newKey;

                    if (isLoading) {
                        coworkers = response;
                        applyCoworkers(limit);
                    }
                }

                if (isListIncomplete()) {
                    refreshAdapter(false);
                }

                if (progressBar != null) progressBar.setVisibility(View.GONE);
                else hideLoading();
            }
            canLoadMore = true;
            adapter.setLoading(false);
        }
    }

    @Override
    public void onListError(HappyException e) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            hideLoading();
        }
        canLoadMore = true;
        if ((requestLimit / 2) < 50) requestLimit = 0;
        else requestLimit /= 2;
        adapter.setLoading(false);
    }

    /**
     * Group request; q goes into the URL and is also passed to ListService.fetchList.
     */
    private void fetchGroupCoworkers(String q, String key, int offset, int limit, boolean showLoading) {
        requestLimit = limit;

        String endpoint = UrlBuilder.getGroupCoworkersUrl(
                loginResponse.getSessionId(),
                key,
                offset,
                limit,
                q,
                ContextUtils.getAppLanguage(this.activity),
                ContextUtils.getAppVersionCode(this.activity));

        if (showLoading) showLoading();

        ListService.fetchList(endpoint, q, this);
    }

    @Override
    public void onListLoaded(ArrayList res, String newKey, String text) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            hideLoading();
            coworkers = res;

            if (coworkers.size() > 0) {
                loadedCount = coworkers.size();
                cacheManager.putValue(CacheKeys.groupCoworkersKey(cachePrefix, loginResponse.getId()), newKey);
            } else {
                if (dialog != null && text.isEmpty()) {
                    dialog.dismiss();
                }
            }
            adapter.replaceCoworkers(coworkers);

            if (isListIncomplete()) {
                refreshAdapter(false);
            }
        }
        canLoadMore = true;
        adapter.setLoading(false);
    }

    public void removeCoworker(Coworker selected) {
        // Removes by equals; passing the new size as limit means the end-of-list flag is set only
        // when the list became empty.
        coworkers.remove(selected);
        int size = coworkers.size();
        applyCoworkers(size);
    }

    // True when the server returned fewer items than requested, i.e. there is nothing more to page in.
    private boolean isListIncomplete() {
        // requestLimit 0 turns off the size test; with a limit of 100, 73 entries return true and
        // 100 return false.
        return coworkers != null && (coworkers.size() == 0 || (requestLimit > 0 && coworkers.size() < requestLimit));
    }

    /**
     * Records loadedCount, hands the list to the adapter, swaps the list and empty view, and sets
     * end-of-list when fewer than a positive requestedLimit arrived, otherwise only when the list
     * is empty. coworkers and emptyView must be non-null here, so an init method has to run first.
     */
    private void applyCoworkers(int requestedLimit) {
        loadedCount = coworkers.size();
        adapter.replaceCoworkers(coworkers);

        if (coworkers.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        if (requestedLimit > 0 && coworkers != null && coworkers.size() < requestedLimit) {
            adapter.setEndOfList(true);
        } else {
            adapter.setEndOfList(coworkers != null && coworkers.size() == 0);
        }
    }

    /**
     * reset true pages the standard list again, false marks the end; both redraw every row.
     */
    private void refreshAdapter(boolean reset) {
        if (reset) {
            refreshCoworkers();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEndOfList(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends, then sorts by complete name with a Collator for the default locale, so order
     * follows locale rules rather than raw character codes; duplicates are kept. Passing the new
     * size as limit sets end-of-list only for an empty list.
     */
    public void addCoworkers(ArrayList list) {
        coworkers.addAll(list);
        Collections.sort(coworkers, (coworker, other) -> Collator.getInstance().compare(((Coworker) coworker).getCompleteName(), ((Coworker) other).getCompleteName()));
        applyCoworkers(coworkers.size());
    }
}
