/*
 * Data operations the presenter calls; their results return through the contract given to
 * setPresenter.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes;

interface AddNotesInteractor {

  void setPresenter(AddNotesPresenterContract contract);

  void sendEvaluation(String ticketGuid, String comment, int levelId, int id, boolean isEvaluator);

  String getCachedNotes(String userPeriodId);

  void saveNotes(int userPeriodId, String comment);
}
