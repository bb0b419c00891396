/*
 * Decides what the process list shows. The wall holds three lists, pending, other and completed,
 * which map to tabs 0, 1 and 2. The chosen tab's list is passed through the current filter and
 * handed to one adapter, which is created on the first non-empty list and updated after that. Data
 * arrives twice: loadData takes the cached wall from the repository, which also starts a network
 * request whose new wall comes back through onWallLoaded. Filter, tab and wall state live here,
 * and the view is told which tab to highlight.
 */
package app.wall.process;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.dto.response.ResponseWallProcess;
import com.valtevel.brasarex.ui.wall.process.ProcessListActivity;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;

import app.expenses.filter.ExpenseFilter;
import app.filters.FilterData;
import app.base.mvp.CollectionHolder;

public class ProcessListPresenter implements ProcessPresenter {

    private final ProcessListView view;
    private final ProcessDataSource repository;
    private ResponseWallProcess wall;
    private ProcessListAdapter adapter;
    private String categoryId = "";
    private boolean firstLoad = true;
    private ExpenseFilter filter = null;
    /**
     * Remembered so that filter changes refresh the tab the user is on.
     */
    private int selectedTab = 0;

    public ProcessListPresenter(ProcessListView view) {
        this.view = view;
        // The repository sends its results back to this presenter, so the presenter is attached
        // right away.
        this.repository = new ProcessRepository(view.getContext());
        this.repository.attachView(this);
    }

    private void onFilterClick(View view) {
        openFilter();
    }

    private void onClearClick(View view) {
        clearFilter();
    }

    /**
     * Both click handlers expect the tapped view's tag to hold the Process.
     */
    private void onItemClick(View view) {
        openDetail((Process) view.getTag());
    }

    private void onStartClick(View view) {
        startProcess((Process) view.getTag());
    }

    /**
     * An empty list shows the empty view and leaves the adapter untouched, yet selectedTab is
     * still updated so a later filter change uses this tab.
     */
    private void updateList(int tabIndex) {
        selectedTab = tabIndex;
        ArrayList<Process> list = getListForTab(tabIndex);
        if (list.isEmpty()) {
            view.showEmpty();
            return;
        }
        view.showList();
        if (adapter == null) {
            // isInListActivity becomes showStatus; the search header's text taps open the filter
            // screen, and its clear action removes the filter.
            adapter = new ProcessListAdapter(
                list,
                tabIndex,
                this::onItemClick,
                this::onStartClick,
                isInListActivity(),
                this::onFilterClick,
                this::onClearClick
            );
            view.setProcessAdapter(adapter);
        } else {
            adapter.updateData(list, tabIndex);
        }
    }

    private void selectDefaultTab() {
        int tab = defaultTabIndex();
        view.onTabChanged(tab);
        updateList(tab);
    }

    /**
     * The first non-empty list wins, in tab order, and with all three empty it falls back to 0.
     * Example: an empty pending list and two items in other give tab 1. The lists are checked
     * before filtering.
     */
    private int defaultTabIndex() {
        if (!wall.getPending().isEmpty()) {
            return 0;
        }
        if (!wall.getOther().isEmpty()) {
            return 1;
        }
        if (!wall.getCompleted().isEmpty()) {
            return 2;
        }
        return 0;
    }

    private boolean matchesCategory(Process process, BaseData type) {
        // Both the name and the id must match the chosen type.
        return type.getValue().equals(process.getCategoryType())
                && type.getKey().equals(process.getCategoryTypeId());
    }

    private boolean matchesSubcategory(Process process, BaseData subtype) {
        return subtype.getValue().equals(process.getSubcategoryType())
                && subtype.getKey().equals(process.getSubcategoryTypeId());
    }

    /**
     * Checks whether the name or description contains the search text. For example, text
     * "leave" matches a process named "annual leave form".
     */
    private boolean matchesSearch(Process process, String text) {
        // The match is case-sensitive, so the text Leave would not match annual leave form; a
        // process with no name and no description never matches.
        boolean result = false;
        if (!TextUtils.isEmpty(process.getName())) {
            result = process.getName().contains(text);
        }
        if (!TextUtils.isEmpty(process.getDescription())) {
            result = result || process.getDescription().contains(text);
        }
        return result;
    }

    private void clearFilter() {
        // Clearing also resets the search header and reloads the current tab unfiltered.
        filter = null;
        adapter.setFilter(null);
        updateList(selectedTab);
    }

    private void openFilter() {
        view.openFilter(filter, buildFilterData());
    }

    private void openDetail(Process process) {
        view.openProcessDetail(process);
    }

    private void startProcess(Process process) {
        view.showStartConfirm(process);
    }

    /**
     * Every criterion that is set must match: text, type and subtype are combined. A null or
     * empty filter returns the input list itself.
     */
    private ArrayList<Process> filterList(ArrayList<Process> input) {
        ArrayList<Process> output = new ArrayList<>();
        // The stored filter is cast to FilterData, so it must be a FilterData.
        FilterData filterData = (FilterData) filter;
        if (filterData != null && !filterData.isEmpty()) {
            // Example: the text form with a type set keeps only processes whose name or
            // description contains form and whose type matches.
            for (Process process : input) {
                boolean matches = true;
                if (!TextUtils.isEmpty(filterData.getText())) {
                    matches = matchesSearch(process, filterData.getText());
                }
                if (filterData.getType() != null) {
                    matches = matches && matchesCategory(process, filterData.getType());
                }
                if (filterData.getSubtype() != null) {
                    matches = matches && matchesSubcategory(process, filterData.getSubtype());
                }
                if (matches) {
                    output.add(process);
                }
            }
            // A new list is built, so filtering never changes the wall's own lists.
            return output;
        }
        return input;
    }

    /**
     * Builds the filter screen's choices from all three tabs. Processes missing a category or
     * subcategory id are skipped. Each category is kept once by id with the first name seen, and
     * each category's subcategories are kept once by key. Example: two processes in category A,
     * both in subcategory x, yield one category with one subcategory.
     */
    private CollectionHolder buildFilterData() {
        HashMap<String, BaseData> categoryMap = new HashMap<>();
        HashMap<String, ArrayList<BaseData>> subcategoryMap = new HashMap<>();
        ArrayList<Process> allProcesses = new ArrayList<>();
        allProcesses.addAll(wall.getCompleted());
        allProcesses.addAll(wall.getOther());
        allProcesses.addAll(wall.getPending());
        for (Process process : allProcesses) {
            if (TextUtils.isEmpty(process.getCategoryTypeId()) || TextUtils.isEmpty(process.getSubcategoryTypeId())) {
                continue;
            }
            if (!categoryMap.containsKey(process.getCategoryTypeId())) {
                categoryMap.put(
                    process.getCategoryTypeId(),
                    new BaseData(process.getCategoryTypeId(), process.getCategoryType())
                );
            }
            ArrayList<BaseData> subcategories = new ArrayList<>();
            if (subcategoryMap.containsKey(process.getCategoryTypeId())) {
                subcategories = subcategoryMap.get(process.getCategoryTypeId());
                if (subcategories == null) {
                    subcategories = new ArrayList<>();
                }
            } else {
                subcategoryMap.put(process.getCategoryTypeId(), subcategories);
            }
            boolean found = false;
            for (BaseData data : subcategories) {
                if (data.getKey().equals(process.getSubcategoryTypeId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                subcategories.add(
                    new BaseData(process.getSubcategoryTypeId(), process.getSubcategoryType())
                );
            }
        }
        // Category order follows the HashMap and is not sorted.
        ArrayList<BaseData> categories = new ArrayList<>(categoryMap.values());
        return new CollectionHolder(categories, subcategoryMap);
    }

    /**
     * Any tab index other than 0, 1 or 2 gives an empty list.
     */
    private ArrayList<Process> getListForTab(int tabIndex) {
        ArrayList<Process> list = new ArrayList<>();
        if (tabIndex == 0) {
            list = wall.getPending();
        }
        if (tabIndex == 1) {
            list = wall.getOther();
        }
        if (tabIndex == 2) {
            list = wall.getCompleted();
        }
        return filterList(list);
    }

    private boolean isInListActivity() {
        return (view.getActivity() instanceof ProcessListActivity);
    }

    @Override
    public void showLoading(String message) {
        view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void onWallLoaded(ResponseWallProcess response) {
        // The repository calls this only when the fetched wall differs from the cached text; each
        // such wall picks the default tab again, replacing the tab the user was on.
        this.wall = response;
        selectDefaultTab();
    }

    @Override
    public void showProcessDetail(Process process) {
        view.openProcessDetail(process);
    }

    @Override
    public void init() {
        view.setupTabs();
        view.setupList();
    }

    @Override
    public void restoreState(Bundle args) {
        if (args != null) {
            // A missing id falls back to the empty string, which is also the field's initial
            // value.
            this.categoryId = args.getString("category_id", "");
        }
    }

    /**
     * The cached wall replaces the current one on every call, and may be null. The default tab is
     * chosen only on the first call that finds a cached wall.
     */
    @Override
    public void loadData() {
        // The same call also starts a network request, whose result may later arrive in
        // onWallLoaded.
        this.wall = repository.loadCachedWall(categoryId);
        // With no cached wall, wall is null and nothing is drawn until the network wall arrives.
        if (firstLoad && wall != null) {
            firstLoad = false;
            selectDefaultTab();
        }
    }

    @Override
    public void applyFilter(ExpenseFilter filter) {
        this.filter = filter;
        // The adapter shows the filter in its search header, and the current tab is redrawn with
        // it.
        adapter.setFilter(filter);
        updateList(selectedTab);
    }

    @Override
    public void onTabSelected(int tabIndex) {
        updateList(tabIndex);
    }

    @Override
    public void onProcessRequested(Process process) {
        // The repository shows loading and, on success, opens the process detail.
        repository.requestProcess(process);
    }
}
