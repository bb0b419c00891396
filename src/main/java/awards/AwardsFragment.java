/*
 * Hosts the award list screen and acts both as the MVP view and as the row listener. onCreate
 * builds the presenter only when arguments exist; onViewCreated then lets the presenter build the
 * ConcatAdapter and return it through showAwards. A vote tap goes through showAward to
 * presenter.voteAward, and once the server answers, showVotedDialog appears. Its accept button
 * calls submitVotes, which sends the saved ids back to showVotedAwards to update the rows.
 */
package awards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.base.BaseFragment;

import app.dialogs.DialogHelper;

import app.award.AwardListener;

import java.util.ArrayList;
import java.util.List;

import app.binding.FragmentAwardsBinding;

public class AwardsFragment extends BaseFragment implements AwardsView, AwardListener {

    FragmentAwardsBinding binding;
    AwardsPresenter presenter;
    private AwardsAdapter adapter;

    /**
     * Votes are saved to storage only from here, after the user accepts the voted dialog.
     */
    private void onAcceptClicked(View view) {
        presenter.submitVotes();
    }

    public static AwardsFragment newInstance(Bundle extras) {
        AwardsFragment fragment = new AwardsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void showVotedDialog() {
        // Each dialog and error path returns or skips when the fragment is no longer attached to
        // an activity.
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity == null) {
            return;
        }

        DialogHelper.showSuccessDialog(activity,
                SessionStore.getText("AWARD_VOTED_TITLE"),
                SessionStore.getText("AWARD_VOTED_MSG"),
                SessionStore.getText("ACCEPT"),
                requireContext().getResources().getColor(R.color.colorAccent),
                this::onAcceptClicked);
    }

    /**
     * Returns the first AwardsAdapter among the ConcatAdapter's children, or null if there is
     * none. The result is kept so that markVoted can be reached later.
     */
    public AwardsAdapter findAwardsAdapter(ConcatAdapter adapter) {
        List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = adapter.getAdapters();
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> a : adapters) {
            if (a instanceof AwardsAdapter) {
                return (AwardsAdapter) a;
            }
        }

        return null;
    }

    @Override
    public void showAwards(ConcatAdapter adapter) {
        this.adapter = findAwardsAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The whole ConcatAdapter is set, so the header, the award rows and the spacer scroll as
        // one list.
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAward(Award award) {
        presenter.voteAward(award.getId());
    }

    @Override
    public void showLoading(String msg) {
        setLoadingMessage(msg);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity != null) {
            activity.handleError(e);
        }
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showVotedAwards(ArrayList awards) {
        // The ids come back from storage, and markVoted adds a local vote for each one not yet
        // counted.
        adapter.markVoted(awards);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            presenter = new AwardsPresenterImpl(this, getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAwardsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // presenter stays null when the fragment had no arguments, and then the list is never
        // built.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onCoinsAwarded(Award award, Coin coin, boolean isRedeemed) {
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity == null) {
            return;
        }

        DialogHelper.showAwardDialog(activity, award, coin, getResources().getColor(R.color.profile_award_p), isRedeemed);
    }

    @Override
    public void showMessage(String message) {
        setLoadingMessage(message);
        showLoading();
    }
}
