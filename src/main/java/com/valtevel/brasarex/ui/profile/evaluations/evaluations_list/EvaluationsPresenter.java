/*
 * Operations the activity calls for loading, taps and the header, plus the loading, success and
 * error callbacks that the repository reports through.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_list;

import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface EvaluationsPresenter {
  void errorService(HappyException exception);
  void finishLoading();
  void onEvaluationsLoaded(ResponseUserEvaluations responseEvaluations);
  void loadEvaluations();
  void startLoading(String message, boolean showDialog);
  void fetchFromServer();
  int getOriginType();
  boolean hasEvaluatedId();
}
