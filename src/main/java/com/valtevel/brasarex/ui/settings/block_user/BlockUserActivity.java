/*
 * Screen listing the users the current login has blocked or muted, acting as the passive view for
 * BlockUserPresenter. onCreate sets up the toolbar and a vertical RecyclerView, then creates the
 * presenter and starts it. The presenter pushes results back through the BlockUserView methods:
 * list or empty state, adapter, loading dialog and errors. Tapping a row makes the presenter call
 * showBlockOptions, and every chosen action only asks the presenter to reload the list.
 */
package com.valtevel.brasarex.ui.settings.block_user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import binding.BlockUserBinding;
import app.popup.OptionRequest;
import app.popup.PopupScreen;
import app.popup2.PopupOptionType;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class BlockUserActivity extends BaseActivity implements BlockUserView {

    private BlockUserBinding binding;

    private BlockUserPresenterCallback presenter;

    public BlockUserActivity asActivity(){
        return this;
    }

    @Override
    public void showList() {
        binding.emptyState.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(BlockedUsersAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String message) {
        // The message is set before the dialog is shown, so the dialog opens with that text.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity, so the presenter, interactor and
        // adapter built from it receive the application context.
        return getApplicationContext();
    }

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        String   title      = Localizer.getText("BLOCKED_USERS");
        int      accent     = CommonUtils.accentColor;
        setTitleAndColor(title, accent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BlockUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        // The layout manager is attached before presenter.start(), which can set an adapter right
        // away from cached data.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(asActivity());
        binding.recyclerView.setLayoutManager(mLayoutManager);

        presenter = new BlockUserPresenter(this);
        presenter.start();
    }

    @Override
    public void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyState.setVisibility(View.VISIBLE);
        binding.emptyText.setText(Localizer.getText("EMPTY_BLOCKED_USER"));
    }

    @Override
    public void showBlockOptions(String userId,
                                 String userName,
                                 View view,
                                 boolean showSilence,
                                 boolean showBlock) {
        // Options are added in a fixed order. Block type 1 gives UNMUTE, BLOCK, REPORT; type 2
        // gives UNBLOCK, SILENCE, REPORT; any other type gives all four: UNBLOCK, SILENCE, BLOCK,
        // REPORT.
        ArrayList<OptionRequest> optionRequests = new ArrayList<>();

        // All options share this one Bundle carrying the selected user's name and id.
        Bundle params = new Bundle();
        params.putString("user_name_block", userName);
        params.putString("user_id_block", userId);
        PopupOptionType primary = showSilence? PopupOptionType.OPTION_UNBLOCK : PopupOptionType.OPTION_UNMUTE;
        optionRequests.add(new OptionRequest(primary,
                params,
                (bundle) -> BlockUserActivity.this.unblockUser(bundle))
        );
        if (showSilence) {
            optionRequests.add(new OptionRequest(PopupOptionType.OPTION_SILENCE,
                    params,
                    (bundle) -> BlockUserActivity.this.silenceUser(bundle))
            );
        }

        if (showBlock) {
            optionRequests.add(new OptionRequest(PopupOptionType.OPTION_BLOCK,
                    params,
                    (bundle) -> BlockUserActivity.this.blockUser(bundle))
            );
        }

        // The report option is always present and has no action.
        optionRequests.add(new OptionRequest(PopupOptionType.OPTION_REPORT, params, null));

        PopupScreen popupScreen = new PopupScreen(asActivity(), view);
        popupScreen.showOptionsList(optionRequests);
    }

    /**
     * Each of the three actions ignores its Bundle and only triggers a presenter refresh, which
     * fetches the list again.
     */
    private void blockUser(Bundle params) {
        presenter.refresh();
    }

    private void silenceUser(Bundle params) {
        presenter.refresh();
    }

    private void unblockUser(Bundle param) {
        presenter.refresh();
    }
}
