/*
 * Hosts the working-hours screen. It reads its options from arguments and builds a presenter,
 * which requests the status right away. The presenter then calls addTab for each visible tab and
 * finally setupTabLayout. Selecting the first tab runs loadTabFragment, which places a
 * WorkingHoursDetailFragment in the tab container. Loading callbacks arrive through onMessage and
 * finishLoading, which call showLoading and hideLoading. The binding must exist before the
 * presenter is built, and the order onCreateView then onViewCreated ensures this.
 */
package workinghours;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.workhours.WorkingHoursListener;

import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;
import com.valtevel.brasarex.ui.working_hours.wh_detail.wh_detail_fragment.WorkingHoursDetailFragment;
import com.valtevel.brasarex.ui.working_hours.wh_settings.WorkingHoursSettingsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.base.BaseFragment;

import databinding.WorkingHoursBinding;

import app.base.BaseView;

public class WorkingHoursFragment extends BaseFragment implements BaseView {

    private MenuItem settingsItem;
    /**
     * Set only through setDataSource, never from the arguments Bundle; passed to the presenter and
     * to every tab fragment.
     */
    private WorkingHoursListener dataSource;

    private boolean hideReminder;

    private boolean showBackButton;
    private boolean showSettingsIcon;

    private WorkingHoursBinding binding;

    private WorkingHoursPresenter presenter;
    /**
     * Holds the tag of the chosen tab, matching the presenter's tab constants; starts at 0, the
     * ALL_TAB value.
     */
    private int selectedTab = 0;
    /**
     * The current tab's child fragment; replaced on each tab selection and updated by showStatus.
     */
    private WorkingHoursDetailFragment detailFragment;

    /**
     * Only a WorkingHoursDetailTabsActivity host is told to set up its toolbar; other hosts, or no
     * host, are left alone.
     */
    private void notifyParentActivity() {
        if (getActivity() != null) {
            if (getActivity() instanceof WorkingHoursDetailTabsActivity)
                ((WorkingHoursDetailTabsActivity) getActivity()).setupToolbar();
        }
    }

    /**
     * Hides the tab bar when there is at most one tab.
     */
    private void updateTabVisibility() {
        // With one tab the count is 1, so the bar is GONE; adding a second tab makes it VISIBLE.
        // Visibility is set only when it changes.
        int visible = binding.tabLayout.getTabCount() <= 1 ? View.GONE : View.VISIBLE;
        if (visible != binding.tabLayout.getVisibility()) {
            binding.tabLayout.setVisibility(visible);
        }
    }

    public static WorkingHoursFragment newInstance(boolean showBackButton, WorkingHoursListener dataSource, boolean showSettingsIcon) {
        WorkingHoursFragment fragment = new WorkingHoursFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_settings_icon", showSettingsIcon);
        bundle.putBoolean("show_back_button", showBackButton);
        // Only the two flags go into the Bundle; the data source is stored on the instance
        // directly.
        fragment.setDataSource(dataSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadTabFragment() {
        // Does nothing before the presenter exists, or when the host activity is missing,
        // finishing or destroyed, so no transaction runs on a closing activity.
        if (presenter != null) {
            if (getActivity() != null && !getActivity().isFinishing()
                    && !getActivity().isDestroyed()) {

                // Each tag picks its label, an index from 0 to 2 and a boolean that is true only
                // for ALL. For example, with daily hidden the tags are 0 and 2, and picking the
                // second tab builds the weekly fragment with index 2.
                if (selectedTab == WorkingHoursPresenter.ALL_TAB) {
                    detailFragment = WorkingHoursDetailFragment.newInstance(SessionStore.getText("ALL"), 0, true, presenter.getStatus(), dataSource, presenter);
                } else if (selectedTab == WorkingHoursPresenter.DAILY_TAB) {
                    detailFragment = WorkingHoursDetailFragment.newInstance(SessionStore.getText("DAILY"), 1, false, presenter.getStatus(), dataSource, presenter);
                } else if (selectedTab == WorkingHoursPresenter.WEEKLY_TAB) {
                    detailFragment = WorkingHoursDetailFragment.newInstance(SessionStore.getText("WEEKLY"), 2, false, presenter.getStatus(), dataSource, presenter);
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // replace swaps the previous tab's fragment out of the tab_whours container.
                fragmentTransaction.replace(R.id.tab_whours, detailFragment);
                // Committing after the state is saved throws IllegalStateException; it is logged,
                // and the tab's content stays as it was.
                try {
                    fragmentTransaction.commit();
                } catch (IllegalStateException e) {
                    Logger.error("WHOURS", "transaction", e);
                }
            }
        }
    }

    public void addTab(int id, String name) {
        TabLayout.Tab tab = binding.tabLayout.newTab();
        tab.setTag(id);
        tab.setText(name);
        // Added unselected so no fragment loads yet; setupTabLayout selects the first tab once all
        // tabs exist.
        binding.tabLayout.addTab(tab, false);
        updateTabVisibility();
    }

    public void setHideReminder(boolean hide) {
        this.hideReminder = hide;
    }


    public void showStatus(ResponseWorkingHoursStatus status) {
        // detailFragment is set only by loadTabFragment, so a tab must have been loaded before
        // this is called.
        this.detailFragment.updateStatus(status);
    }

    public void setDataSource(WorkingHoursListener dataSource) {
        this.dataSource = dataSource;
    }

    public void errorService(HappyException e) {
        // The host must be a BaseActivity or the cast throws; with no activity attached, the error
        // is dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(e);
        }
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    public void setupTabLayout() {

        binding.tabLayout.setSelectedTabIndicatorColor(CommonUtils.accentColor);
        binding.tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(), R.color.neutral_secondary), CommonUtils.accentColor);

        // Registered before the first tab is selected so that the selection reaches onTabSelected
        // and loads its fragment.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabLayout) {
                // The tag is the id given in addTab; an untagged tab keeps the previous
                // selectedTab, but the fragment is still reloaded.
                Integer position = (Integer) tabLayout.getTag();
                if (position != null) {
                    selectedTab = position;
                }
                loadTabFragment();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabLayout) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabLayout) {

            }
        });

        TabLayout.Tab firsTab = binding.tabLayout.getTabAt(0);
        if (firsTab != null) {
            firsTab.select();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is what onOptionsItemSelected matches; this menu appears only when the
        // show_settings_icon argument enabled it.
        settingsItem = menu.add(Menu.NONE, 1, 1, SessionStore.getText("SETTINGS"));
        SpannableString spanString = new SpannableString(SessionStore.getText("SETTINGS"));
        // The span colours the whole title in the accent colour, and the icon gets the same tint.
        spanString.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), 0, spanString.length(), 0);
        settingsItem.setIcon(R.drawable.menu_icon_settings);
        settingsItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        settingsItem.setTitle(spanString);
        settingsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = WorkingHoursBinding.inflate(getLayoutInflater(), viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (settingsItem != null && item.getItemId() == settingsItem.getItemId()) {
            Bundle params = new Bundle();
            // Passes the current hideReminder flag, which the presenter sets from the status
            // config.
            params.putBoolean("hide_reminder", hideReminder);
            if (getActivity() != null) {
                getActivity().startActivity(new Intent(getActivity(), WorkingHoursSettingsActivity.class).putExtras(params));
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here, so both flags stay false when the fragment was built without
        // newInstance.
        if(getArguments() != null) {
            showBackButton = getArguments().getBoolean("show_back_button");
            showSettingsIcon = getArguments().getBoolean("show_settings_icon");
        }
        setHasOptionsMenu(showSettingsIcon);
        // Building the presenter starts the status request at once, so the binding from
        // onCreateView must already exist.
        presenter = new WorkingHoursPresenter(this, dataSource);
        if (showBackButton) {
            notifyParentActivity();
        }
    }

    public void onMessage(String msg) {
        // The message is set first so that showLoading shows this text.
        setLoadingMessage(msg);
        showLoading();
    }
}
