package review;

import com.valtevel.brasarex.dto.response.ResponseReviewerPeriods;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The evaluations review's presenter, as its screen and its model see it.
 */
public interface ProfileEffect {
    void loadData();

    void onFilterToggled(boolean filtered);

    void onPeriodsLoaded(ResponseReviewerPeriods reviewerPeriods);

    void startLoading(String loadingMessage, boolean isUrgent);

    void finishLoading();

    void errorService(HappyException error);
}
