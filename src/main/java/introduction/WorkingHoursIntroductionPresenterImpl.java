/*
 * Sits between the view and the introduction request. init fetches the cards with the user's
 * session id, and the success callback wraps them in a new adapter for the view's pager. The view
 * reports each page selection back, which keeps currentPage and the title in step. onStartClick
 * reads currentPage to decide whether to advance or to close. setArguments must run before
 * isBackAllowed is asked, or backAllowed stays false.
 */
package introduction;

import android.os.Bundle;

import com.valtevel.brasarex.beans.WorkingHourCard;
import com.valtevel.brasarex.dto.response.ResponseIntroduction;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.workinghours.IntroductionRequest;

/**
 * Loads the introduction cards for the logged-in user and walks through them: the start button
 * shows the next card, and on the last one it closes the screen. Back works only when the
 * "allow_dismiss" extra is true.
 */
public class WorkingHoursIntroductionPresenterImpl implements WorkingHoursIntroductionPresenter, IntroductionRequest.IntroductionCallback {
    private final WorkingHoursIntroductionView view;
    private WorkingHoursIntroductionAdapter adapter;
    private boolean backAllowed;
    /**
     * Changes only in onPageSelected. onStartClick asks the view for the next page but relies on
     * the view reporting that selection back.
     */
    private int currentPage;

    public WorkingHoursIntroductionPresenterImpl(WorkingHoursIntroductionView view) {
        this.view = view;
    }

    @Override
    public void setArguments(Bundle arguments) {
        if (arguments != null) {
            backAllowed = arguments.getBoolean("allow_dismiss", false);
        }
    }

    @Override
    public void init() {
        ResponseLogin user = ResponseLogin.getInstance(view.getContext());
        // With no logged-in user, nothing is requested and no loading is shown. The adapter then
        // stays null, so the start button closes the screen.
        if (user != null) {
            view.showLoading(SessionStore.getText("LOADING"));
            IntroductionRequest.fetchIntroduction(user.getSessionId(), this);
        }
    }

    @Override
    public boolean isBackAllowed() {
        return backAllowed;
    }

    @Override
    public void onStartClick() {
        // Example with 3 cards: on pages 0 and 1 the button advances, and on page 2 (count minus
        // 1) it closes. Before the cards arrive, the null adapter makes it close.
        if (adapter != null && currentPage < adapter.getCount() - 1) {
            view.showPage(currentPage + 1);
        } else {
            view.closeScreen();
        }
    }

    @Override
    public void onPageSelected(int page) {
        currentPage = page;
        // Keeps a selection made before loading, or past the card count, from reading a card.
        if (adapter != null && page < adapter.getCount()) {
            WorkingHourCard card = adapter.getCard(page);
            view.showTitle(card.getTitle());
        }
    }

    @Override
    public void onIntroductionLoaded(ResponseIntroduction introduction) {
        view.finishLoading();
        adapter = new WorkingHoursIntroductionAdapter(view.getContext(), introduction.getWorkingHourCards());
        view.setPagerAdapter(adapter);
    }

    @Override
    public void failureCall(HappyException error) {
        // Runs on failure as on success, so the loading shown in init is dismissed either way.
        view.finishLoading();
        view.errorService(error);
    }
}
