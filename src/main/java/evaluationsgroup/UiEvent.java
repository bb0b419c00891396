package evaluationsgroup;

import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The evaluations group's presenter, as its screen and its loader see it.
 */
public interface UiEvent {
    void loadEvaluations();

    int getEvaluationType();

    String getEvaluationTitle(int tab);

    void onEvaluationsUpdated(ResponseUserEvaluations response);

    void startLoading(String loadingMessage, boolean isConstant);

    void finishLoading();

    void errorService(HappyException exception);
}
