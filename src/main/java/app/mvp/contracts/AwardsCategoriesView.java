/*
 * Declares what an award-categories screen must offer: loading start and end, an emptiness query,
 * showing categories, an empty state and service errors.
 */
package app.mvp.contracts;

import com.valtevel.brasarex.dto.response.ResponseAwardsCategories;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface AwardsCategoriesView {
    void startLoading(String message, boolean showEmptyLabel);

    void finishLoading();

    boolean isEmpty();

    void showCategories(ResponseAwardsCategories awardsCategories);

    void showEmptyView();

    void errorService(HappyException e);
}
