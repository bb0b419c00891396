/*
 * Lists what the presenter can do to the screen: rebuild group rows, show a loading message,
 * report a service error.
 */
package com.valtevel.brasarex.ui.settings.content_home;

import com.valtevel.brasarex.beans.GroupContentHome;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface ContentHomeView extends app.base.BaseView {

  void addGroup(GroupContentHome data);

  void clearGroups();

  void showMessage(String message);

  void errorService(HappyException e);
}
