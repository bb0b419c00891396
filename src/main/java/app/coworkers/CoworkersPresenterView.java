/*
 * Presenter operations the fragment calls for searching, inviting, listing and removing members,
 * checking access and reading the area, plus the loading, detail and error hooks
 * CoworkersPresenterImpl calls.
 */
package app.coworkers;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CoworkersPresenterView{

    void search(String search, boolean now);

    void inviteCoworker(Object item, Coworker follow);

    void showCoworkers(ArrayList members);

    boolean isAllowedToView();

    void showCoworkerDetail(Coworker coworker);

    /**
     * AreaCoworkersFragment passes an ActionItem id here.
     */
    void removeMember(int position);

    void finishLoading();

    void errorService(HappyException exception);

    CompanyArea getArea();

    void hideLoading();

    void startLoading(String loading, boolean b);

}
