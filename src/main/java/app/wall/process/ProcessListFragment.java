/*
 * Screen that lists processes split into three tabs and hands every decision to a
 * ProcessListPresenter. onCreateView creates the binding and the presenter, gives the presenter
 * the fragment arguments, then calls init, which sets up the tabs and the list. onResume asks the
 * presenter to load data each time the screen returns. The presenter calls back through the
 * ProcessListView methods to swap between the list and the empty view, show progress, open the
 * filter or detail screens and confirm a process start. Tab taps go to the presenter and also
 * restyle the tab row.
 */
package app.wall.process;

import androidx.core.content.res.ResourcesCompat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.ui.filter.FilterActivity;
import com.valtevel.brasarex.ui.wall.process.detail.ProcessDetailActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;
import binding.ProcessListBinding;
import app.dialogs.DialogHelper;
import app.expenses.filter.ExpenseFilter;
import filters.FilterType;
import androidx.activity.result.ActivityResult;
import app.base.mvp.CollectionHolder;

public class ProcessListFragment extends BaseFragment implements ProcessListView {

    private final ActivityLauncher activityLauncher = ActivityLauncher.register(this);
    private ProcessListBinding binding;

    private ProcessPresenter presenter;

    /**
     * The category id travels in the arguments so the presenter can read it back in restoreState.
     */
    public static ProcessListFragment newInstance(String categoryId) {
        ProcessListFragment fragment = new ProcessListFragment();
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores results that are not RESULT_OK or that carry no extras; otherwise the filter extra
     * is applied, and a missing filter extra is passed on as null.
     */
    private void handleFilterResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        ExpenseFilter filter = (ExpenseFilter) extras.getSerializable("filter");
        presenter.applyFilter(filter);
    }

    /**
     * Called by the presenter; it only restyles the tabs and does not call the presenter back, so
     * no loop arises.
     */
    @Override
    public void onTabChanged(int index) {
        selectTab(index);
    }

    /**
     * Child i of the tab row is tab i, and every child is cast to TextView, so the row must hold
     * only text views in tab order.
     */
    private void selectTab(int tabIndex) {
        for (int index = 0; index < binding.tabs.getChildCount(); index++) {
            if (index == tabIndex) {
                highlightTab((TextView) binding.tabs.getChildAt(index));
            } else {
                resetTab((TextView) binding.tabs.getChildAt(index));
            }
        }
    }

    /**
     * Used for user taps: unlike onTabChanged, it also tells the presenter to show that tab's
     * list.
     */
    private void onTabSelected(int newTab) {
        presenter.onTabSelected(newTab);
        selectTab(newTab);
    }

    private void highlightTab(TextView textView) {
        // Skipped while detached, since the colours are read from the context.
        if (getContext() == null) {
            return;
        }
        textView.setTextColor(getContext().getResources().getColor(R.color.white_100));
        Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.background_button, null);
        if (background != null) {
            // The drawable is tinted with the accent colour, so the selected tab shows white text
            // on an accent background; resetTab reverses this with accent text and no background.
            background.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            textView.setBackground(background);
        }
    }

    private void resetTab(TextView textView) {
        textView.setTextColor(CommonUtils.accentColor);
        textView.setBackground(null);
    }

    /**
     * Called on accept; forwards the process to the presenter, which asks the repository for it.
     */
    private void startProcess(Process process, DialogInterface dialog, int which) {
        presenter.onProcessRequested(process);
    }

    /**
     * Tab indexes: 0 is pending, 1 is available and 2 is completed, matching the presenter's three
     * lists.
     */
    private void onPendingClicked(View view) {
        onTabSelected(0);
    }

    private void onAvailableClicked(View view) {
        onTabSelected(1);
    }

    private void onCompletedClicked(View view) {
        onTabSelected(2);
    }

    @Override
    public void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setupTabs() {
        binding.tabPending.setText(Localizer.getText("PENDING"));
        binding.tabAvailable.setText(Localizer.getText("AVARIABLE"));
        binding.tabCompleted.setText(Localizer.getText("COMPLETED_PROCESS"));
        binding.tabPending.setOnClickListener(this::onPendingClicked);
        binding.tabAvailable.setOnClickListener(this::onAvailableClicked);
        binding.tabCompleted.setOnClickListener(this::onCompletedClicked);
    }

    @Override
    public void setProcessAdapter(ProcessListAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showList() {
        // Each of showList and showEmpty sets both views, showing one and hiding the other.
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.emptyView.showText(Localizer.getText("PROCESSES_LIST_EMPTY"), R.drawable.wow_icon_empty_state_docs);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showProgress();
    }

    @Override
    public void openProcessDetail(Process process) {
        // The process is passed whole as a serializable extra under the key Process.
        Intent intent = new Intent(getContext(), ProcessDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Process", process);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showStartConfirm(Process process) {
        // Cancel closes the dialog with no action; only accept starts the process.
        DialogHelper.showConfirmTwoListeners(
                (BaseActivity) getActivity(),
                process.getName(),
                Localizer.getText("PROCESS_START_WARNING_MSG"),
                Localizer.getText("ACCEPT"),
                Localizer.getText("CANCEL"),
                (dialog, which) -> startProcess(process, dialog, which),
                (dialog, which) -> { }
        );
    }

    /**
     * Sends the current filter, the categories and subcategories to choose from, and the filter
     * type; the result comes back through handleFilterResult.
     */
    @Override
    public void openFilter(ExpenseFilter filter, CollectionHolder data) {
        Intent intent = new Intent(getContext(), FilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        bundle.putSerializable("data_filter", data);
        bundle.putSerializable("type", FilterType.PROCESS_FILTER);
        intent.putExtras(bundle);
        activityLauncher.launch(intent, result -> handleFilterResult((ActivityResult) result));
    }

    @Override
    public void errorService(HappyException error) {
        // Errors are handed to the hosting BaseActivity, and dropped while the fragment is
        // detached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(error);
        }
    }

    @Override
    public void finishLoading() {
        hideProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = ProcessListBinding.inflate(inflater, container, false);
        // The presenter is recreated with each view and is given the arguments before init, so
        // categoryId is set before any load.
        presenter = new ProcessListPresenter(this);
        presenter.restoreState(getArguments());
        presenter.init();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail or filter screens reloads the cached
        // wall and fires a new request.
        presenter.loadData();
    }
}
