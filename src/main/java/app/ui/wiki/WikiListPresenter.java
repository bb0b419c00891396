/*
 * Connects the fragment, the repository and the adapter for a wiki list paged at 20 records. start
 * shows the cached index that the repository returns at once. The network answer then arrives
 * through onWikiLoaded, which clears the list on page 0 and appends for later pages. Paging is
 * gated by the loading flag and by whether the last page was full. finishLoading, which the
 * repository calls after every answer or failure, clears that flag.
 */
package app.ui.wiki;

import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.dto.response.ResponseIndexWiki;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class WikiListPresenter implements WikiPresenter {

    private final WikiListView view;
    private final WikiRepository repository;

    private ResponseIndexWiki wikiIndex;
    private WikiRecordsAdapter adapter;

    private int page = 0;
    /**
     * The adapter shares this list by reference; start replaces it with the cached index's list.
     */
    private ArrayList records = new ArrayList();
    private Category category;
    private String clientId;
    /**
     * True while a page request is in flight; it blocks paging from both scrolling and the footer.
     */
    private boolean loading = false;

    public WikiListPresenter(WikiListView view) {
        this.view = view;
        this.repository = new WikiRepositoryImpl(view.getContext());
        this.repository.setListener(this);
    }

    @Override
    public void start() {
        if (category != null) {
            view.setupViews();
            // Returns the cached index, or an empty one, at once; the fresh result arrives later
            // through onWikiLoaded.
            wikiIndex = repository.loadIndex(category.getId(), clientId, 0, 20);
            records = wikiIndex.getRecords();
            showRecords();
        }
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            category = (Category) arguments.getSerializable("category");
            // Bundle.getInt gives 0 when client_id is absent, so clientId is then "0".
            clientId = String.valueOf(arguments.getInt("client_id"));
        }
    }

    @Override
    public void refresh() {
        page = 0;
        // The returned cached index is not used here; only the later onWikiLoaded for page 0
        // replaces the list.
        repository.loadIndex(category.getId(), clientId, 0, 20);
    }

    @Override
    public void onWikiLoaded(ResponseIndexWiki wiki, int pageLoaded) {
        // Page 0 replaces the list. Page 1 with 20 records after a full page 0 gives 40 records.
        if (pageLoaded == 0) {
            records.clear();
        }
        records.addAll(wiki.getRecords());
        showRecords();
    }

    private void showRecords() {
        // The adapter is created only once there is something to show. After that it is updated
        // even with an empty list, so it can redraw.
        if (!records.isEmpty() || adapter != null) {
            if (adapter == null) {
                adapter = new WikiRecordsAdapter(view.getActivity(), records, new RecordListener());
                view.setAdapter(adapter);
            } else {
                adapter.updateRecords(records, page);
            }
        }
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void onScrolled(int pastVisiblesItems, int visibleItemCount, int totalItemCount) {
        // Next page is requested only when the last loaded page was full. The fragment passes the
        // child count, the item count and the first visible position, in that order, so the middle
        // test reads: the last visible row has reached the end of the list.
        if (!loading && (pastVisiblesItems + totalItemCount >= visibleItemCount) && ((page + 1) * 20) <= records.size()) {
            loadMore();
            setLoading(true);
        }
    }

    private void loadMore() {
        setLoading(true);
        page++;
        repository.loadIndex(category.getId(), clientId, page, 20);
    }

    private void setLoading(boolean loadingStatus) {
        // The adapter receives the flag and the current page so it can redraw its footer.
        loading = loadingStatus;
        if (adapter != null) {
            adapter.setLoading(loadingStatus, page);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
        setLoading(false);
    }

    private class RecordListener implements WikiRecordsAdapter.OnRecordClickListener {
        @Override
        public void onRecordClick(View v, Record object) {
            handleRecordClick(object);
        }

        @Override
        public void onLoadMoreClick(View v) {
            // Footer taps are ignored while a request is running, the same guard the scroll path
            // uses.
            if (!loading) {
                loadMore();
            }
        }
    }

    private void handleRecordClick(Object object) {
        if (object instanceof Record) {
            Record record = (Record) object;
            view.openRecordDetail(record);
        }
    }

}
