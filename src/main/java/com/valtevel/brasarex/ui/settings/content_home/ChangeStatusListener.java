package com.valtevel.brasarex.ui.settings.content_home;

import com.valtevel.brasarex.dto.response.ResponseItemList;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * What the interactor reports to the home-content presenter: the loaded groups, progress
 * messages, the end of a request and its failure.
 */
interface ChangeStatusListener {
  void onGroupsLoaded(ResponseItemList response);

  void showMessage(String message);

  void errorService(HappyException e);

  void finishLoading();
}
