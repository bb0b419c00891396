/*
 * Shows a category's wiki records in a swipe-to-refresh list driven by WikiListPresenter. The
 * factories pack the category, area and an optional client id into the arguments. onCreateView
 * creates the presenter and hands it those arguments, and each onResume calls start, which calls
 * setupViews and setAdapter back on this fragment. The other callbacks route messages to the base
 * class's progress UI, errors to the hosting BaseActivity and record taps to RecordDetailActivity.
 */
package app.ui.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.WallListFragmentBinding;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.ui.wall.wiki.record.RecordDetailActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class WikiListFragment extends BaseFragment implements WikiListView {

    private WikiPresenter presenter;
    private WallListFragmentBinding binding;

    private void refresh() {
        presenter.refresh();
    }

    public static WikiListFragment newInstance(Category category, CompanyArea companyArea) {
        WikiListFragment fragment = new WikiListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("area", companyArea);
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The client id is stored as an int; the presenter's readArguments turns it into a string.
     */
    public static WikiListFragment newInstanceForClient(Category category, CompanyArea companyArea, int clientId) {
        WikiListFragment fragment = new WikiListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("area", companyArea);
        bundle.putSerializable("category", category);
        bundle.putInt("client_id", clientId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openRecordDetail(Record record) {
        // The record is passed as a Serializable extra under the key "Record".
        Intent detailIntent = new Intent(getActivity(), RecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Record", record);
        detailIntent.putExtras(bundle);
        startActivity(detailIntent);
    }

    @Override
    public void showMessage(String message) {
        // Messages go to the base progress UI, which finishLoading hides again through
        // hideProgress.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoading();
    }

    @Override
    public void setupViews() {
        // The scroll listener below captures this layout manager to read the child count, the item
        // count and the first visible position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recView.setLayoutManager(layoutManager);

        binding.swipeRefreshLayout.setColorSchemeColors(AppColors.accentColor);
        // A pull gesture restarts loading from page 0 through the presenter.
        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);

        binding.recView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging; the presenter decides whether the end
                // has been reached.
                if (dy > 0) {
                    int pastVisiblesItems = layoutManager.getChildCount();
                    int visibleItemCount = layoutManager.getItemCount();
                    int totalItemCount = layoutManager.findFirstVisibleItemPosition();
                    presenter.onScrolled(pastVisiblesItems, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void errorService(HappyException happyException) {
        // getActivity is null once the fragment is detached, so errors arriving after that are
        // dropped; otherwise the host must be a BaseActivity for the cast to work.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(happyException);
        }
    }

    @Override
    public void finishLoading() {
        hideProgress();
    }

    @Override
    public void setAdapter(WikiRecordsAdapter adapter) {
        binding.recView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WallListFragmentBinding.inflate(inflater, container, false);
        // A new presenter, and with it a new repository, is made each time the view is created.
        // Arguments are read before onResume calls start, and start does nothing if no category
        // was read.
        presenter = new WikiListPresenter(this);
        presenter.readArguments(getArguments());
        binding.newPost.hide();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reruns setupViews and reloads the first page.
        presenter.start();
    }
}
