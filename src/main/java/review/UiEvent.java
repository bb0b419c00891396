/*
 * Defines what a presenter drives on the review screen. It receives the periods adapter, switches
 * between list, empty and loading states, reports service errors, and opens one period by its id.
 */
package review;

import android.app.Activity;
import android.content.Context;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The evaluations review screen: the periods the user reviews.
 */
public interface UiEvent {
    Context getContext();

    Activity getActivity();

    void setReviewAdapter(ReviewAdapter adapter);

    void openPeriodDetail(int userPeriodId);

    void showList();

    void showEmptyState();

    void showLoadingMessage(String message);

    void finishLoading();

    void errorService(HappyException e);
}
