/*
 * Calls into the presenter: results and errors from the repository, plus actions the activity
 * triggers for change checks, saving, returning the result and menu state.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes;

import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface AddNotesPresenterContract {

  boolean hasChanges();

  void errorService(HappyException exception);

  void finishLoading();

  void onTicketSaved(ResponseTicketItem item);

  void onNotesSaved(UserPeriodComplete userPeriodComplete);

  void saveNotes();

  void sendResult();

  void updateSaveButton();

  void startLoading(String cache, boolean show);
}
