/*
 * Hosts one fragment at a time in the content area and shows the header, dialogs and activities
 * that a presenter requests through the WallView callbacks. onCreate inflates the layout, sets the
 * toolbar, hands the intent extras to the presenter and starts it. The presenter then fills the
 * screen, mainly through showFragment and showDefaultScreen. The subtitle popup list routes
 * company areas back to the presenter as group tab actions, and opens external content in its own
 * screen. Back handling depends on the presenter's subtitle and on the fragment last shown, which
 * showFragment records in a shared field.
 */
package com.valtevel.brasarex.ui.wall.wall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.areas.AreaListener;
import app.base.BaseActivity;
import app.binding.AppBarBinding;
import compat.ColorHelper;
import app.dialogs.DialogHelper;
import app.tabs2.GroupTab;
import app.tabs2.TabAction;
import app.tabs2.TabScreen;
import app.whatsup.ResultListener;
import app.workhours.WorkingHoursListener;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.external_content.ExternalContentActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.utils.CoroutineRunner;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseFragment;

import header.HeaderBar;

import kotlin.coroutines.Continuation;

import screens.FragmentScreens;

import metrics.SendIxbeNo;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import wallpresenter.WallPresenter;
import wallpresenter.WallPresenterImpl;
import wallpresenter.WallView;

import tracking.BackPressTracker;
import share.ShareContent;
import app.tasks.TaskRunner;

public class WallActivity extends BaseActivity implements WallView, TabScreen, AreaListener, ResultListener {


    /**
     * The fragment last passed to showFragment; onBackPressed casts it to BaseFragment, so every
     * fragment shown here must extend that class.
     */
    private Fragment currentFragment;

    private AppBarBinding binding;

    private WallPresenter presenter;

    private HeaderBar toolbarHelper;

    private void onAreaClick(CompanyArea companyArea, View view) {
        openProfile(companyArea);
    }

    private void onPermissionDialogOk(DialogInterface dialogInterface, int ok) {
        closeScreen();
    }

    private void onAccountChangedOk(DialogInterface dialogInterface, int ok) {
        presenter.logout();
    }

    /**
     * The clicked position indexes the same list that filled the popup; items that are neither
     * areas nor external content are ignored.
     */
    private void onListItemClick(ArrayList data, AdapterView parent, View view, int position, long id) {
        Object item = data.get(position);

        if (item instanceof CompanyArea) {
            CompanyArea area = (CompanyArea) data.get(position);
            setAction(new GroupTab(area, presenter.getUserData()));
        } else if (item instanceof ExternalContent) {
            openExternalContent((ExternalContent) data.get(position));
        }
    }

    @Override
    public WorkingHoursListener getNavigation() {
        return null;
    }

    @Override
    public void setTitle2(String title) {

    }

    private void openProfile(CompanyArea area) {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        // The area's user id is passed under the key "identifier".
        intent.putExtra("identifier", area.getUserId());
        startActivity(intent);
    }

    /**
     * Does nothing when no login data is stored or the experiment check for that user id returns
     * false; otherwise it hands TaskRunner a task that blocks on the injected SendIxbeNo call with
     * argument true.
     */
    private void showExperimentTour() {
        ServerExperiments experimentsManager = ServerExperiments.getInstace(this);
        ResponseLogin userData = ResponseLogin.getInstance(this);

        if (userData != null) {
            String id = userData.getId();

            if (experimentsManager.getVisualizations(id)) {

                TaskRunner taskRunner = new TaskRunner();
                taskRunner.run(() -> CoroutineRunner.runBlocking(continuation -> KoinJavaComponent.<SendIxbeNo>get(SendIxbeNo.class).invoke(true, (Continuation) continuation)));
            }
        }
    }

    private void showPopupList(View view, ArrayList data) {
        // The popup titles itself with the presenter's subtitle and reports clicks together with
        // its own data list.
        DialogHelper.showPopupListDefault(this, view, data, presenter.getSubtitle(), (parent, view1, position, id) -> onListItemClick(data, parent, view1, position, id));
    }

    /**
     * Relies on onCreate having set the support action bar already; gives a white up arrow and a
     * white title on an accent-colored toolbar.
     */
    public void setupPrivateGroupToolbar() {
        Drawable upArrow = getResources().getDrawable(2131231384);
        upArrow.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        binding.toolbar.setBackgroundColor(CommonUtils.accentColor);
        binding.toolbar.setTitleTextColor(ColorHelper.getColor(this, R.color.white_100));
        setTitle(SessionStore.getText("PRIVATE_GROUP"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AppBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter is created before loadExtras and start, because start may call straight
        // back into showFragment or showDefaultScreen.
        presenter = new WallPresenterImpl(this);

        setSupportActionBar(binding.toolbar);

        if (getIntent() != null) {
            presenter.loadExtras(getIntent().getExtras());
        }

        presenter.start();
    }

    @Override
    public void openMenu() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showFragment(Fragment fragment) {
        // A null fragment is ignored and leaves currentFragment unchanged.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.contentMain, fragment);
            try {
                // Uses the inherited resumed flag: a normal commit while resumed, otherwise a
                // commit that tolerates lost state instead of throwing after the state is saved.
                if (resumed) {
                    Logger.debug("WallActivity", new StringBuilder().append("Fragment running 1 ").append(resumed).toString());
                    transaction.commit();
                } else {
                    Logger.debug("WallActivity", "Fragment running 2");
                    transaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                Logger.error("WallActivity", "transaction", e);
            }
            // Recorded even when the commit threw and was only logged, so back handling sees the
            // new fragment.
            currentFragment = fragment;
        }
    }

    @Override
    public void showDefaultScreen() {
        // The default fragment is shown first, then the toolbar is restyled for the private group.
        showFragment(FragmentScreens.DEFAULT.create());
        setupPrivateGroupToolbar();
    }

    @Override
    public void reload() {

    }

    @Override
    public void showPermissionError() {
        // Pressing the button closes this screen through onPermissionDialogOk.
        DialogHelper.showConfirmDialogCancelable(
                this,
                SessionStore.getText("ERROR"),
                SessionStore.getText("NOT_ENOUGH_PERMISSIONS"),
                SessionStore.getText("ACCEPT"),
                this::onPermissionDialogOk,
                false
        );
    }

    @Override
    public View.OnClickListener getClickListener(CompanyArea area) {
        return view -> onAreaClick(area, view);
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public ShareContent getSearchState() {
        return presenter.getSearchState();
    }

    @Override
    public void onAreaSelected(CompanyArea area) {
        // All three calls share the one HeaderBar that getTabItem creates on first use; the icon
        // URL asks for the 88x88 size.
        getTabItem().setTitle(area.getName());
        getTabItem().setIcon(ImageUrlUtils.buildImageUrl(area.getIcon(), "88x88"));
        getTabItem().setIconColor(0);
    }

    @Override
    public void showAccountChanged(String text) {
        // The given text fills the placeholder in the message, and OK logs the user out through
        // the presenter.
        DialogHelper.showConfirmDialog(this,
                SessionStore.getText("ACCOUNT_CHANGED"),
                CommonUtils.replacePlaceholderX(SessionStore.getText("ACCOUNT_CHANGED_MSG"), text),
                "OK",
                this::onAccountChangedOk
        );
    }

    @Override
    public HeaderBar.SubtitleListener getSubtitleListener() {
        return this::showPopupList;
    }

    @Override
    public void clearBackStack() {

    }

    @Override
    public void startActivity2(final Class serviceClass, final Bundle extras) {
        Intent intent = new Intent(this, serviceClass);

        // Extras are copied only when a bundle is given; null starts the activity without any.
        if (extras != null) {
            intent.putExtras(extras);
        }

        startActivity(intent);
    }

    public void openExternalContent(ExternalContent externalContent) {
        Intent intent = new Intent(getContext(), ExternalContentActivity.class);
        Bundle bundle = new Bundle();
        // Stored as a serializable under "external_content" so the next screen can read the whole
        // object.
        bundle.putSerializable("external_content", externalContent);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public ActionBar getAppActionBar() {
        return getSupportActionBar();
    }

    @Override
    public String getSubtitle() {
        return presenter.getSubtitle();
    }

    @Override
    public void onBackPressed() {
        // With a subtitle shown, leave only when the current fragment allows it
        if (getSubtitle() == null || (currentFragment != null && !((BaseFragment) currentFragment).handleBackPressed())) {
            // The result code is set before finish so the caller receives it; the tracker is
            // refreshed after this screen closes. When a subtitle is shown but no fragment has
            // been recorded yet, back presses are ignored.
            setResult(145);
            finish();
            BackPressTracker.refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow follows the same rules as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The experiment check runs on every resume and again in onStop.
        showExperimentTour();
    }

    @Override
    public void onStop() {
        super.onStop();
        showExperimentTour();
    }

    @Override
    public boolean isIconEnabled() {
        return true;
    }

    @Override
    public void executeAction(TabAction actionTab) {
        actionTab.perform(this, null);
    }

    @Override
    public void setAction(TabAction actionTab) {
        presenter.setAction(actionTab);
    }

    @Override
    public HeaderBar getTabItem() {
        // Created once on first request and reused for later title and icon updates.
        if (toolbarHelper == null) {
            toolbarHelper = new HeaderBar(getContext());
        }
        return toolbarHelper;
    }

    @Override
    public void onResultReceived(int resultCode, Intent data) {
        // Only result code 149 with a non-empty post_condition extra shows a warning dialog; every
        // other result is ignored.
        if (resultCode == 149) {
            if (data != null) {
                String postCondition = data.getStringExtra("post_condition");

                if (!TextUtils.isEmpty(postCondition)) {
                    DialogHelper.showMessage(this, SessionStore.getText("WARNING"), postCondition);
                }
            }
        }
    }
}
