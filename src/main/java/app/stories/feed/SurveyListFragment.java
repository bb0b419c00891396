/*
 * Shows a scrolling list of stories with video playback. It passes user actions to a
 * StoryFeedPresenter created in onCreateView from the fragment arguments. The presenter drives the
 * screen through the StoryFeedView methods here: dialogs, loading and empty states, and opening
 * other activities. Pull-to-refresh and a successful survey result both call the presenter's
 * refreshList. Reaching the end of the list clears the presenter's load flag and calls
 * setVisible(true) on the adapter. The player follows the fragment lifecycle: it pauses in
 * onPause, resumes in onResume and is released in onDestroyView.
 */
package app.stories.feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.SurveyListBinding;
import com.melnenix.core.media.exoplayer.views.recyclerview.VideoPlayerRecyclerView;
import app.coroutines2.AutoplayState;
import app.dialogs.DialogHelper;
import app.popup.PopupScreen;
import app.share.SharePopup;
import app.stories.StoriesAdapter;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.EditTextCF;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.search.GeneralSearchActivity;
import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class SurveyListFragment extends BaseFragment implements StoryFeedView {

    /**
     * Typed as SurveyView but holds a StoryFeedPresenter. It is only set in onCreateView, so the
     * callbacks that use it need the view to have been created.
     */
    private SurveyView presenter;
    /**
     * Set to false while a reach of the end of the list is being handed to the presenter, and set
     * back to true once that is done.
     */
    private boolean canLoadMore = true;

    /**
     * Created in onCreateView. Several methods cast its recyclerView to VideoPlayerRecyclerView,
     * so the layout must use that type there.
     */
    private SurveyListBinding binding;



    /**
     * Swipe-refresh target. The spinner stops only when finishLoading is called.
     */
    private void refreshPresenter() {
        presenter.refreshList();
    }

    private void onPinEntered(View view) {
        // The cast requires the view handed to the callback to be an EditTextCF.
        String pin = ((EditTextCF) view).getText().toString();
        presenter.submitPin(pin);
    }

    /**
     * The type is stored as a serializable Integer under "type". The presenter receives the whole
     * arguments bundle in onCreateView.
     */
    public static BaseFragment newInstance(int type) {
        SurveyListFragment fragment = new SurveyListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", Integer.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only result code 105 with data is handled; other results are ignored. Missing or empty
     * msg_end and title_end extras fall back to localized texts. For example, an intent with no
     * extras shows the ANSWERS_SENT message under the SURVEY_ANSWERED title. The list is refreshed
     * after the dialog is shown.
     */
    private void onSurveyResult(ActivityResult result) {
        if (result.getResultCode() == 105 && result.getData() != null) {
            // Starting from empty strings lets the TextUtils checks below cover an intent without
            // extras too.
            String message = "";
            String title = "";
            if (result.getData().getExtras() != null) {
                message = result.getData().getExtras().getString("msg_end");
                title = result.getData().getExtras().getString("title_end");
            }
            
            if (TextUtils.isEmpty(message)) {
                message = SessionStore.getText("ANSWERS_SENT");
            }
            if (TextUtils.isEmpty(title)) {
                title = SessionStore.getText("SURVEY_ANSWERED");
            }

            DialogHelper.showSuccessDialog(
                    (BaseActivity) getActivity(),
                    title,
                    message,
                    SessionStore.getText("UNDERSTOOD"),
                    CommonUtils.accentColor,
                    null
            );

            presenter.refreshList();
        }
    }

    /**
     * Asks for a pin. The entered text reaches the presenter through onPinEntered, while the other
     * button only dismisses the dialog.
     */
    @Override
    public void showNoGroupError() {
        DialogHelper.showCodeInputDialog(
                (BaseActivity) getActivity(),
                SessionStore.getText("PIN_TITLE"),
                SessionStore.getText("SURVEY_PIN_TEXT"),
                SessionStore.getText("PIN_CODE"),
                SessionStore.getText("ACCEPT"),
                this::onPinEntered,
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * Skipped while detached. The launch callback routes the returned result to onSurveyResult.
     */
    @Override
    public void openStory(Story story) {
        if (isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), SurveyActivity.class);
            intent.putExtra("survey_id", story.getId());
            activityLauncher.launch(intent, result -> onSurveyResult((ActivityResult) result));
        }
    }

    /**
     * Skipped while detached. The area object itself travels as the "group" extra.
     */
    @Override
    public void openCompanyArea(CompanyArea area) {
        if (isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra("group", area);
            this.startActivity(intent);
        }
    }

    @Override
    public void openLink(String text, String area) {
        Intent intent = new Intent(getActivity(), GeneralSearchActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("area", area);
        getActivity().startActivity(intent);
    }

    @Override
    public void setAdapter(StoriesAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Hands the list to the player view through setMediaObjects; the adapter is set separately
     * through setAdapter.
     */
    @Override
    public void setStories(ArrayList list) {
        ((VideoPlayerRecyclerView) binding.recyclerView).setMediaObjects(list);
    }

    @Override
    public void showLoading(String string) {
        setLoadingMessage(string);
        showLoading();
    }

    @Override
    public void showOptionsMenu(View view, ArrayList list) {
        new PopupScreen(getActivity(), view).showOptionsList(list);
    }

    @Override
    public void errorService(HappyException exception) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(exception);
        }
    }

    @Override
    public void finishLoading() {
        binding.swipeRefresh.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            EmptyView view = findEmptyView(binding.getRoot());
            if (view == null) {
                view = new EmptyView(getActivity());
                // Index 0 places the empty view before the list inside the root.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                binding.getRoot().addView(view, 0);
            }
            view.showText(SessionStore.getText("SURVEYS_LIST_EMPTY"), R.drawable.wow_icon_empty_state_posts);
            // The list hides here and shows below, so this method never leaves the list and the
            // empty view showing together.
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            // A false argument removes the empty view instead of hiding it, so a later true builds
            // a new one.
            removeEmptyView(binding.getRoot());
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the accept listener is supplied here. It passes the document to presenter.showDocument
     * and then dismisses the dialog.
     */
    @Override
    public void openDocument(Document document) {
        DialogHelper.showConfirmWithCancel(
                (BaseActivity) getActivity(),
                SessionStore.getText("DOWNLOAD") + " " + SessionStore.getText("VIDEO").toLowerCase(),
                SessionStore.getText("WANT_DOWNLOAD"),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.showDocument(document);
                        dialog.dismiss();
                    }
                }
                );
    }

    @Override
    public void showShareDialog(
            View view,
            String title,
            String message,
            String type,
            String url,
            boolean isFavorite) {
        // Constructing the popup is the whole call; the instance is not kept.
        new SharePopup(getContext(), view, title, message, type, url, isFavorite);
    }

    @Override
    public void showConfirmDialog(DialogInterface.OnClickListener onClickListener) {
        DialogHelper.showConfirmDialog(
                (BaseActivity) getActivity(),
                SessionStore.getText("REMOVE_FAVOURITES"),
                SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"),
                SessionStore.getText("ACCEPT"),
                onClickListener);
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessage((BaseActivity) getActivity(), title, message);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding and its layout manager exist before the presenter is built with this
        // fragment, so calls the presenter makes back into the view during construction find them
        // in place.
        binding = SurveyListBinding.inflate(layoutInflater, viewGroup, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter = new StoryFeedPresenter(this, getArguments());

        this.binding.swipeRefresh.setColorSchemeColors(CommonUtils.accentColor);
        this.binding.swipeRefresh.setOnRefreshListener(() -> SurveyListFragment.this.refreshPresenter());
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked; a zero or negative dy does nothing.
                if (dy > 0) {
                    int visibleCount = recyclerView.getLayoutManager().getChildCount();
                    int totalCount = recyclerView.getLayoutManager().getItemCount();
                    int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The end is reached when the first visible position plus the visible row
                    // count reaches the item count. Example: 20 items, first visible 15 and 5 rows
                    // shown gives 20 >= 20.
                    if (SurveyListFragment.this.canLoadMore && visibleCount + firstVisible >= totalCount) {
                        // Cleared before the presenter is asked and restored afterwards, so the
                        // presenter's own flag decides whether another page is requested.
                        SurveyListFragment.this.canLoadMore = false;
                        // While the presenter still allows loading, its flag is cleared, so later
                        // end hits skip this block until the presenter sets the flag again.
                        if (SurveyListFragment.this.presenter.canLoadMore()) {
                            SurveyListFragment.this.presenter.setCanLoadMore(false);
                            if (recyclerView.getAdapter() != null) {
                                ((StoriesAdapter) recyclerView.getAdapter()).setVisible(true);
                            }
                        }
                        SurveyListFragment.this.canLoadMore = true;
                    }
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        ((VideoPlayerRecyclerView) binding.recyclerView).releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((VideoPlayerRecyclerView) binding.recyclerView).pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VideoPlayerRecyclerView) binding.recyclerView).resumePlayer();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setCategories(AutoplayState autoplayState) {
        ((VideoPlayerRecyclerView) this.binding.recyclerView).setAutoplayStatus(autoplayState);
    }
}
