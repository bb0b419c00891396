/*
 * Cache lookup and server request for evaluations, reporting back to a presenter that must be set
 * beforehand.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_list;

interface EvaluationsRepository {
  void setPresenter(EvaluationsPresenter presenter);
  String getCachedEvaluations(String evaluatedId);
  void requestEvaluations(String evaluatedId, String evaluationId);
}
