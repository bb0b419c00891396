/*
 * Chooses between two modes from the launching intent: period notes when "user_period_complete" is
 * present, ticket level observations otherwise. In period mode it prefers the period JSON cached
 * by the repository over the one in the intent. Saves go to the repository, which answers through
 * onTicketSaved or onNotesSaved and then finishLoading. hasChanges compares the field with the
 * last saved text, and sendResult returns data only in ticket mode.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.LevelTicket;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class AddNotesPresenter implements AddNotesPresenterContract {

  private final AddNotesView view;
  private final AddNotesInteractor model;
  /**
   * Filled by readIntent and pushed to the view once in the constructor.
   */
  private int color;
  private ResponseTicketItem ticketItem;
  private LevelTicket levelTicket;
  /**
   * Kept apart from levelTicket so the level can be found again in the ticket item returned after
   * a save.
   */
  private int levelId;
  private UserPeriodComplete userPeriodComplete;

  public AddNotesPresenter(AddNotesView view, Intent intent) {
    this.view = view;
    this.model = new AddNotesRepository(view.getContext());
    // The presenter is registered before any request, since the repository ignores results while
    // it has none.
    model.setPresenter(this);
    readIntent(intent);
    view.setToolbarColor(color);
    if (userPeriodComplete != null) {
      view.setToolbarTitle(userPeriodComplete.getEvaluatedName());
      String cached = model.getCachedNotes(String.valueOf(userPeriodComplete.getId()));
      if (!TextUtils.isEmpty(cached)) {
        try {
          // On a parse failure the exception is only logged and the period read from the intent
          // stays in use.
          userPeriodComplete = JsonResponseParser.parseUserPeriodComplete(cached);
        } catch (HappyException exception) {
          Logger.error("AddNotesPresenter", "json parse", exception);
        }
        // Notes are shown only when the status equals 1; otherwise the field stays empty and the
        // hint shows.
        if (userPeriodComplete.getStatus() == 1) {
          showNotes(userPeriodComplete.getEvaluatorNotes());
        }
      }
    } else {
      // Ticket mode depends on readIntent having set levelTicket from the "level_ticket" extra.
      view.setToolbarTitle(this.levelTicket.getName());
      showNotes(levelTicket.getObservations());
    }
  }

  private void showNotes(String notes) {
    view.setNotesText(notes);
  }

  /**
   * Scans every level and keeps the last one whose id matches; with no match it falls back to the
   * first level, e.g. levelId 7 absent gives levels.get(0).
   */
  private LevelTicket findLevel(int matchedLevelId) {
    LevelTicket level = null;
    for (LevelTicket ticket : ticketItem.getTicket().getLevels()) {
      if (ticket.getId() == matchedLevelId) {
        level = ticket;
      }
    }

    if (level == null) {
      level = ticketItem.getTicket().getLevels().get(0);
    }

    return level;
  }

  private void readIntent(Intent intent) {
    // With no extras no field is set and color stays 0.
    if (intent.getExtras() != null) {
      if (intent.hasExtra("user_period_complete")) {
        userPeriodComplete = (UserPeriodComplete)
                intent.getSerializableExtra("user_period_complete");
        color = view.getContext().getResources()
                .getColor(R.color.profile_evaluations_p);
      } else {
        // Ticket mode takes the caller's "color" extra, defaulting to the incidence color
        // resource.
        color = intent.getIntExtra("color",
                view.getContext()
                        .getResources()
                        .getColor(R.color.profile_incidence_p));
        ticketItem = (ResponseTicketItem)
                intent.getSerializableExtra("response_ticket_item");
        levelTicket =
                (LevelTicket) intent.getSerializableExtra("level_ticket");
        levelId = levelTicket.getId();
      }
    }
  }

  @Override
  public boolean hasChanges() {
    if (userPeriodComplete != null) {
      return !view.getNotesText().equals(userPeriodComplete.getEvaluatorNotes());
    } else {
      return !view.getNotesText().equals(levelTicket.getObservations());
    }
  }

  @Override
  public void errorService(HappyException exception) {
    view.errorService(exception);
  }

  @Override
  public void finishLoading() {
    view.finishLoading();
  }

  @Override
  public void onTicketSaved(ResponseTicketItem item) {
    Toast.makeText(view.getContext(), SessionStore.getText("SAVED_SUCCESSFULLY"),
            Toast.LENGTH_SHORT).show();
    // Replacing the ticket and re-finding the level makes hasChanges and sendResult use the saved
    // observations.
    ticketItem = item;
    levelTicket = findLevel(levelId);
    showNotes(levelTicket.getObservations());
  }

  @Override
  public void onNotesSaved(UserPeriodComplete userPeriodComplete) {
    Toast.makeText(view.getContext(), SessionStore.getText("SAVED_SUCCESSFULLY"),
            Toast.LENGTH_SHORT).show();
    this.userPeriodComplete = userPeriodComplete;
    showNotes(userPeriodComplete.getEvaluatorNotes());
  }

  @Override
  public void saveNotes() {
    if (userPeriodComplete != null) {
      model.saveNotes(userPeriodComplete.getId(), view.getNotesText());
    } else {
      // Sends the ticket guid, the field text, the ticket's own level id and the stored levelId,
      // always with the evaluator flag true.
      model.sendEvaluation(ticketItem.getTicket().getGuid(), view.getNotesText(),
              ticketItem.getTicket().getLevelId(), levelId, true);
    }
  }

  @Override
  public void sendResult() {
    // Period mode returns no result to the caller.
    if (userPeriodComplete == null) {
      view.returnResult(ticketItem, levelTicket);
    }
  }

  @Override
  public void updateSaveButton() {
    // Only ticket mode can become read-only, when the level's canEditObservations is 0.
    if (userPeriodComplete == null && levelTicket.getCanEditObservations() == 0) {
      view.disableEditing();
      if (TextUtils.isEmpty(levelTicket.getObservations())) {
        view.setEmptyHint(SessionStore.getText("NOT_NOTES_YET"));
      }
    }
  }

  @Override
  public void startLoading(String text, boolean showScreen) {
    view.showLoading(text);
  }
}
