/*
 * Defines the data side of this screen: load groups, change one group's active flag, register the
 * result listener.
 */
package com.valtevel.brasarex.ui.settings.content_home;

import com.valtevel.brasarex.beans.GroupContentHome;
import com.valtevel.brasarex.dto.response.ResponseItemList;

interface ContentHomeInteractor {

  void updateGroup(GroupContentHome group, boolean active);

  ResponseItemList loadGroups();

  void setListener(ChangeStatusListener listener);
}
