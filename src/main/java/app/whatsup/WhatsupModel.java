package app.whatsup;

import com.valtevel.brasarex.beans.PostponeSurvey;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

/**
 * The "what's up" screen's data: the logged user, the summary reloaded from the server, the
 * postponed surveys and the time the working-hours card was last checked.
 */
public interface WhatsupModel {

    void attach(WhatsupPresenter presenter);

    ResponseLogin getUserData();

    String getLastUpdateTime();

    void setLastUpdateTime(long time);

    boolean isRefreshing();

    PostponeSurvey getPostponeSurvey();

    void savePostponeSurvey(ArrayList list);

    /** Reloads the summary from the server and hands it to the presenter. */
    void release();

    /** Logs the user off. */
    void start();
}
