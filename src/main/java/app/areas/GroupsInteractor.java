/*
 * Data contract behind the groups presenter. It has methods that start network requests for
 * groups, rooms, members, chat creation and leaving, methods that return group responses or user
 * data directly, an area lookup by id, and setPresenter, which connects the object that receives
 * results.
 */
package app.areas;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;

import java.util.ArrayList;

public interface GroupsInteractor {
    void createGroupChat(ArrayList coworkers);

    void loadRoomDetails(String roomId);

    ResponsePersonalGroups loadUserGroups();

    ResponseLogin getUserData();

    ResponsePersonalGroups loadGroupList();

    void loadAreaMembers(String areaId);

    void loadGroupPage(int page);

    void setPresenter(GroupsPresenter presenter);

    CompanyArea findAreaById(String areaId);

    void leaveGroup(CompanyArea selectedArea);
}
