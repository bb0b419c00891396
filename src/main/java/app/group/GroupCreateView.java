/*
 * Declares what the group-creation controller needs from the screen: reading the name, description
 * and private choice, switching progress and default states, and showing coworkers, the image
 * name, area results, messages, alerts and errors.
 */
package app.group;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface GroupCreateView extends BaseView {
    boolean isPrivateGroupAllowed();

    String getGroupDescription();

    String getGroupName();

    void hideProgress();
    void errorService(HappyException exception);

    void showProgress();
    void showDefaultState();

    void showImageName(String imageName);
    void showCoworkers(ArrayList<Coworker> coworkers);
    /**
     * When false, the message names the single group type the configuration allows; it is empty
     * when both types are allowed.
     */
    void setPersonalGroupAllowed(boolean isPersonalGroupAllowed, String message);

    void showArea(CompanyArea companyArea);

    void showMessage(String message);

    void showAlert(String title, String message);
}
