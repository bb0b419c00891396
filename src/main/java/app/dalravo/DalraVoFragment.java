/*
 * Shows one category of a documentary area. It builds a DalraVoPresenter from its arguments and
 * then carries out the presenter's calls to show the empty state, loading dialog, header and
 * errors. The add button opens AddDocumentActivity for the current category. A successful result
 * from that screen, like a swipe-to-refresh, asks the presenter to reload. The list's layout
 * manager is chosen from the category's gallery type.
 */
package app.dalravo;

import android.app.Activity;
import app.base.ActivityLauncher;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.WallListFragmentBinding;
import app.home.CategoryListener;
import app.home.StoryPresenter;
import androidx.activity.result.ActivityResult;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.wall.dalraVo.DalraVoActivity;
import com.valtevel.brasarex.ui.wall.dalraVo.add_document.AddDocumentActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * Fragment that shows one category of a documentary area. It acts as the view for
 * DalraVoPresenter and is handed to the gallery layouts as their host.
 */
public class DalraVoFragment extends BaseFragment implements AreaView, StoryPresenter {

    /**
     * Created with the fragment as a field, so it exists before any launch; each launch supplies
     * its own result callback.
     */
    private final ActivityLauncher activityLauncher = ActivityLauncher.register(this);

    private WallListFragmentBinding binding;
    /**
     * Set through setCategoryListener; openCategory forwards to it.
     */
    private CategoryListener listener;
    private AreaPresenter presenter;

    /**
     * Shows the add button only when the presenter allows creation, and applies the accent tint in
     * either case. Runs at view creation and again each time the header is refreshed with new
     * data.
     */
    private void refreshAddButton() {
        if (presenter.canCreate()) {
            enableAddButton();
        } else {
            disableAddButton();
        }
        binding.newPost.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));
    }

    /**
     * Scans only the direct children of the content layout and returns the first EmptyView, or
     * null, so showing and hiding act on the same single instance.
     */
    private EmptyView findEmptyView() {
        for (int i = 0; i < binding.content.getChildCount(); i++) {
            View v = binding.content.getChildAt(i);
            if (v instanceof EmptyView) {
                return (EmptyView) v;
            }
        }
        return null;
    }

    private void disableAddButton() {
        binding.newPost.hide();
    }

    private void reloadData() {
        presenter.reload();
    }

    /**
     * Needs an attached activity as the context for a new EmptyView. An existing one is reused
     * rather than added again, so repeated calls leave a single view at index 0, drawn beneath
     * later children and filling the parent.
     */
    private void showEmptyView() {
        if (getActivity() != null) {
            EmptyView emptyView = findEmptyView();
            if (emptyView == null) {
                emptyView = new EmptyView(getActivity());
                binding.content.addView(emptyView, 0);
            }

            emptyView.showText(SessionStore.getText("SECTION_WITHOUT_CONTENT"), 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            emptyView.setLayoutParams(layoutParams);
        }
    }

    private void onAddClick(View v) {
        openAddDocument();
    }

    /**
     * Passes the current category to AddDocumentActivity; the result is routed to onDocumentAdded.
     */
    private void openAddDocument() {
        Intent intent = new Intent(getActivity(), AddDocumentActivity.class);
        intent.putExtra("category", presenter.getCategory());
        activityLauncher.launch(intent, result -> {
            onDocumentAdded((ActivityResult) result);
        });
    }

    /**
     * These argument keys must match the ones read in DalraVoPresenter.readArguments,
     * "compary_area" included. The "alone" flag comes from the category itself, not from the
     * caller.
     */
    public static DalraVoFragment newInstance(Category categories, CompanyArea area, boolean showHeader) {
        DalraVoFragment f = new DalraVoFragment();
        Bundle args = new Bundle();
        args.putSerializable("compary_area", area);
        args.putSerializable("category", categories);
        args.putBoolean("alone", categories.isAlone());
        args.putBoolean("showHeader", showHeader);
        f.setArguments(args);
        return f;
    }


    /**
     * Removes the empty view if one is present and makes the list visible again.
     */
    private void hideEmptyView() {
        EmptyView empty = findEmptyView();
        if (empty != null) {
            binding.content.removeView(empty);
        }
        binding.recView.setVisibility(View.VISIBLE);

    }

    /**
     * Only RESULT_OK reloads; a cancelled screen leaves the list as it is.
     */
    private void onDocumentAdded(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.reload();
        }
    }


    private void enableAddButton() {
        binding.newPost.show();
        binding.newPost.setOnClickListener(this::onAddClick);
    }

    @Override
    public void setCategoryListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void showEmptyState(boolean visible) {
        if (visible) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }




    @Override
    public void openStory(Story story) {

    }

    /**
     * Ignored while the fragment is detached. The add button is refreshed because the new category
     * may change canCreate. The action bar is set only when the host is DalraVoActivity.
     */
    @Override
    public void setHeader(String title, String image_url, String imageProvider) {
        if (isAdded()) {
            this.refreshAddButton();
            if (getActivity() instanceof DalraVoActivity) {
                ((DalraVoActivity) getActivity()).setupActionBar(title, image_url, imageProvider);
            }
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void errorService(HappyException exception) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(exception);
        }
    }

    /**
     * Also stops the swipe refresh indicator, since reloads started by a pull gesture finish
     * through this same call.
     */
    @Override
    public void finishLoading() {
        hideLoadingDialog();
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public WallListFragmentBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the presenter is created, because DalraVoPresenter's constructor reads
        // the RecyclerView through getBinding and starts the first load.
        this.binding = WallListFragmentBinding.inflate(inflater,container,false);
        DalraVoFragment view = this;
        presenter = new DalraVoPresenter(view, getArguments());

        binding.swipeRefreshLayout.setColorSchemeColors(CommonUtils.accentColor);
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadData);

        int type = presenter.getGalleryType();

        // Gallery type 1 uses a three column grid, types 0 and 2 a vertical list
        LinearLayoutManager layoutManager = null;
        if (type == 1) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: an item of view type 0 spans all three columns as a full-width row,
                    // while type 1 takes one column, so three sit side by side.
                    int viewType = DalraVoFragment.this.binding.recView.getAdapter().getItemViewType(position);
                    switch (viewType) {
                        case 0:
                            return 3;
                        case 1:
                            return 1;
                    }
                    return -1;
                }
            });
            layoutManager = mLayoutManager;
        }
        else if (type == 0 || type == 2) {
            layoutManager = new LinearLayoutManager(this.getActivity());
        }

        binding.recView.setLayoutManager(layoutManager);
        // Runs after the presenter exists, since canCreate reads its category and area.
        refreshAddButton();
        return binding.getRoot();
    }

    @Override
    public void openCategory(Category item) {
        // Hands the category to the listener as a long click on it.
        listener.onCategoryLongClick(item);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        setLoadingMessage(message);
        showLoading();
    }
}
