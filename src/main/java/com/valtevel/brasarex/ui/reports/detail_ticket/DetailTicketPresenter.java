/*
 * Drives a ticket detail screen: it restores which ticket to show from a Bundle, loads that ticket
 * through an interactor, binds it into a TicketDetailAdapter, and turns the ticket's actions into
 * popup entries, confirmation or text dialogs, and finally interactor calls that carry a numeric
 * action code. State shared across callbacks lives in fields: the current ticket response, the
 * selected level, the list type, the identifier and several flags. restoreState must run before
 * onAttach, since onAttach branches on the list type and loads by identifier. Each interactor
 * callback replaces the stored ticket and rebinds it, so the adapter always reflects the latest
 * response.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.AssignableTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.LevelTicket;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseVerifierInfoUser;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.popup.OptionRequest;
import app.popup.PopupScreen;
import app.popup2.PopupOptionType;
import app.pairs.NamedValue;
import app.share.ShareCallback;
import app.ticket2.TicketCategoryPresenter;
import tickets.TicketData;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import ticket.ui.TicketDetailView;
import ticket.ui.TicketLevelListener;
import ticket.ui.TicketView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four listener interfaces, so getPresenter and getCommentListener both hand out this
 * same instance.
 */
class DetailTicketPresenter implements TicketDetailView, CommentView.CommentListener, ShareCallback, TicketLevelListener {

    /**
     * Screen this presenter drives; the constructor also takes its activity to build the
     * interactor.
     */
    private final DetailTicketView view;

    /**
     * Selected level. It is set by selectLevel, showTicketLevel, bindTicketHeader and
     * onLevelSelected, and is read by bindTicket for list type 1002, by onSend, and by the
     * adapter.
     */
    private LevelTicket level;

    /**
     * Ticket guid, taken from the Bundle's "identifier" string or from the serialized ticket;
     * every interactor lookup is keyed by it.
     */
    private String identifier;
    /**
     * 1001 when the Bundle's "type" is 10, 1002 for any other type, or "type_list" (default 0)
     * when no identifier was given; getRequestCode returns it.
     */
    private int listType;

    /**
     * Latest response from the interactor; every loading callback overwrites it before binding.
     */
    private ResponseTicketItem ticket;
    /**
     * Starts at -1; restoreState fills it from the "option" string or from the ticket's level id,
     * and it is passed to findTicket and showStatus.
     */
    private int optionIndex;
    /**
     * True only when restoreState took the identifier path; selectLevel then looks up the ticket's
     * own level, and isOwner returns it.
     */
    private boolean fromIdentifier = false;

    /**
     * Created on the first bind and updated in place afterwards, so the form is attached to the
     * view only once.
     */
    private TicketDetailAdapter adapter;
    private final TicketView model;

    /**
     * Loaded in onAttach; bindTicket reads it without a null check, so onAttach must run before
     * any ticket is bound.
     */
    private ResponseLogin userData;

    /**
     * Option last passed to requestAction; getCommentText returns it for category type 10.
     */
    private int actionIndex;

    /**
     * Stored only when a non-empty field list arrives.
     */
    private ResponseGenericFields genericFields;

    /**
     * Set once a ticket response is bound and never cleared; isEditing returns it.
     */
    private boolean ticketLoaded = false;
    private  boolean hasFields = false;

    private int color = CommonUtils.accentColor;

    /**
     * Once any generic field has values, this stays true; isVerifier depends on it.
     */
    private boolean hasFilledFields = false;

    /**
     * Identity set, so each distinct Ticket object has its first message split off exactly once,
     * whatever its equals says.
     */
    private final Set<Ticket> splitTickets = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Registering with the interactor lets its callbacks reach this presenter; optionIndex stays
     * -1 until restoreState changes it.
     */
    public DetailTicketPresenter(DetailTicketView view) {
        this.model = new DetailTicketInteractor(view.getActivity());
        this.optionIndex = -1;
        this.view = view;
        model.setDetailView(this);
    }

    /**
     * Codes 19, 20 and 16, and 14 for list type 1001, go through showTicketList; the other dialog
     * results use showFilteredTicketList. Every call wraps the current ticket with ticketList.
     */
    private void onCloseConfirmed(DialogInterface dialog, int which) {
        model.showTicketList(ticketList(), 19, "", -1, "");
    }

    private void onReturnTicketConfirmed(DialogInterface dialog, int which) {
        model.showTicketList(ticketList(), 20, "", -1, "");
    }

    private void onReopenConfirmed(DialogInterface dialog, int which) {
        model.showFilteredTicketList(ticketList(), 4, "", -1, "");
    }

    private void onReturnConfirmed(DialogInterface dialog, int which) {
        model.showFilteredTicketList(ticketList(), 15, "", -1, "");
    }

    /**
     * Text is sent only if the dialog hands back an EditText; for any other view nothing happens.
     */
    private void submitSendDownText(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 7, text, -1, "");
        }
    }

    private void submitWarningText(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 8, text, -1, "");
        }
    }

    /**
     * Same code 14 either way; only the interactor method differs by list type.
     */
    private void onSendToConfirmed(DialogInterface dialog, int which) {
        if (listType == 1001) {
            model.showTicketList(ticketList(), 14, "", -1, "");
        } else {
            model.showFilteredTicketList(ticketList(), 14, "", -1, "");
        }
    }

    private void submitSendUpText(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 6, text, -1, "");
        }
    }

    private void submitTransferText(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 5, text, -1, "");
        }
    }

    /**
     * Each popup handler reads the "title" that onViewClick put in the option's Bundle, which is
     * the action's label, and uses it as the dialog title.
     */
    private void handleDelete(Bundle bundle) {
        String title = bundle.getString("title");
        showDeleteDialog(title);
    }

    private void handleCloseRejected(Bundle bundle) {
        String title = bundle.getString("title");
        showNotesDialog(title);
    }

    /**
     * Ignores the Bundle; the compare screen needs no title.
     */
    private void handleCompare(Bundle bundle) {
        openCompare();
    }

    private void handleSendTo(Bundle bundle) {
        String title = bundle.getString("title");
        showSendToDialog(title);
    }

    private void handleReturn(Bundle bundle) {
        String returnTitle = bundle.getString("title");
        showReturnDialog(returnTitle);
    }

    private void handleCancel(Bundle bundle) {
        String title = bundle.getString("title");
        showCancelDialog(title);
    }

    private void handleCloseTicket(Bundle bundle) {
        String title = bundle.getString("title");
        showCloseTicketDialog(title);
    }

    private void handleReturnManager(Bundle bundle) {
        String title = bundle.getString("title");
        showReturnTicketDialog(title);
    }

    private void handleCloseSolved(Bundle bundle) {
        String titleSolved = bundle.getString("title");
        showRenameDialog(titleSolved);
    }

    /**
     * Closes the screen directly, with no confirmation dialog.
     */
    private void handleCloseSolvedRead(Bundle bundle) {
        closeSolvedRead();
    }

    private void handleReopen(Bundle bundle) {
        String titleReopen = bundle.getString("title");
        showReopenDialog(titleReopen);
    }

    private void handleTransfer(Bundle bundle) {
        String titleTransfer = bundle.getString("title");
        showTransferDialog(titleTransfer);
    }

    private void handleSendUp(Bundle bundle) {
        String titleSendUp = bundle.getString("title");
        showSendUpDialog(titleSendUp);
    }

    private void handleSendDown(Bundle bundle) {
        String titleSendDown = bundle.getString("title");
        showSendDownDialog(titleSendDown);
    }

    private void handleSendWarning(Bundle bundle) {
        String titleSendWarning = bundle.getString("title");
        showSendWarningDialog(titleSendWarning);
    }

    private void handleAssign(Bundle bundle) {
        String titleAssign = bundle.getString("title");
        showAssignDialog(titleAssign);
    }

    private void handleCalendar(Bundle bundle) {
        openCalendarView();
    }

    private void handleEditDocs(Bundle bundle) {
        requestEditDocs();
    }

    private void handleEditUserDocs(Bundle bundle) {
        requestEditUserDocs();
    }

    /**
     * Reached through popup key 17; it opens the date picker and needs no title.
     */
    private void handleDefault(Bundle bundle) {
        openDatePicker();
    }

    /**
     * Code 3 carries the typed text; it is reached only after showTitle accepts a scanned code.
     */
    private void submitSecurityCode(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 3, text, -1, "");
        }
    }

    /**
     * Shows the progress indicator for every list type except 1001, decides editability, splits
     * off the newest message, then creates or updates the adapter. Buttons stay enabled unless
     * both flags are false, which needs list type 1001 and a non-editable ticket. For example,
     * list type 1002 with status 3 is not editable, but buttonsLoading is still true, so the
     * buttons stay enabled.
     */
    private void bindTicket(Ticket ticket) {
        boolean buttonsLoading = true;
        boolean buttonsEditable = true;
        if (listType == 1001) {
            view.showProgress(false);
            buttonsLoading = false;
        } else {
            view.showProgress(true);
        }
        // Any one condition blocks editing. The interactive flag comes from the field this.ticket,
        // not from the parameter; every caller shown passes this.ticket.getTicket(), so both are
        // the same ticket.
        if (ticket.getHideBlockComments() == 1
                || !userData.getConfig().isInteractiveEnabled()
                || ticket.getIdStatus() == 3
                || ticket.getIdStatus() == 4
                || (listType == 1001
                && this.ticket.getTicket().getCanInteractive() == 0)
                || (listType == 1002
                && level.getCanCreate() == 0)) {
            view.setEditable(false);
            buttonsEditable = false;
        } else {
            view.setEditable(true);
        }

        view.setButtonsEnabled(buttonsLoading || buttonsEditable);

        // The newest message is shown apart from the rest of the list
        if (!splitTickets.contains(ticket) && ticket.getMessages().size() > 0) {
            splitTickets.add(ticket);
            ticket.setLastMessage(ticket.getMessages().get(0));
            ticket.getMessages().remove(0);
        }

        boolean hasLink = hasLinkAction(ticket);

        TicketData holder = new TicketData(ticket);

        // The editable flag is fixed when the adapter is built; later updates pass only the
        // ticket, level and flags.
        if (adapter == null) {
            this.adapter = new TicketDetailAdapter(holder, this, view.getActivity(), isEditable(), level, this, color, hasFields, hasLink);
            this.view.showFormFields(adapter);
        } else {
            adapter.updateTicket(holder, level, hasFields, hasLink);
        }
    }

    /**
     * Stops at the first field with at least one value, clears hasFields and sets hasFilledFields.
     * If every field is empty, neither flag changes. Example: fields [empty, ["a"]] give hasFields
     * false and hasFilledFields true.
     */
    private void markFieldsFilled(ResponseGenericFields fields) {
        for (GenericField genericField : fields.getGenericFields()) {
            if (genericField.getValues().size() > 0) {
                hasFields = false;
                hasFilledFields = true;
                break;
            }
        }
    }

    /**
     * Result of the category request started in showSpinner; a null selection shows a warning
     * instead.
     */
    private void onTypeSelected(TypeTicket selected) {
        if (selected != null) {
            view.showTicketType(selected);
        } else {
            view.showAlert(SessionStore.getText("WARNING"), SessionStore.getText("FORGOT_PIN_TICKET_CATEGORY_ERROR"));
        }
    }

    /**
     * Wraps each UserInfo in a NamedValue labelled by its getValue; the unchecked cast means any
     * other element type throws ClassCastException.
     */
    private ArrayList toUserInfoItems(ArrayList infoList) {
        ArrayList items = new ArrayList<>();
        for (UserInfo user: (ArrayList<UserInfo>) infoList) {
            items.add(new NamedValue(user.getValue(), user));
        }
        return items;
    }

    /**
     * Skipped without user data, when interactive mode is off, or at status 3 or 4, the same
     * statuses that block editing in bindTicket. The category and guid come from this.ticket, not
     * the parameter. Example: list type 1002 with option 2 sends leveled id 1 and option "2".
     */
    private void requestAction(Ticket ticket, ActionTicket action, int option, boolean permit) {
        if (userData != null
                && userData.getConfig().isInteractiveEnabled()
                && ticket.getIdStatus() != 3
                && ticket.getIdStatus() != 4) {
            this.actionIndex = option;
            int leveledId;
            if (listType == 1001) {
                leveledId = 0;
            } else {
                leveledId = 1;
            }
            model.doAction(this.ticket.getTicket().getIdTicketCategory(), this.ticket.getTicket().getGuid(), action, String.valueOf(option), leveledId, permit);
        }
    }

    /**
     * True when any action has id 18, the same id onTicketClosed looks up.
     */
    private boolean hasLinkAction(Ticket ticket) {
        boolean hasLink = false;
        for (ActionTicket actionTicket : ticket.getActions()) {
            if (actionTicket.getId() == 18) {
                hasLink = true;
                break;
            }
        }
        return hasLink;
    }

    private void downloadDocument(DocumentTicket document) {
        // Below 100 MB free, the download is refused before any permission prompt.
        if (CommonUtils.getFreeSpaceMb() < 100f) {
            view.showAlert(SessionStore.getText("WARNING"), SessionStore.getText("NOT_ENOUGH_STORAGE"));
            return;
        }
        // Storage permission is only requested below API 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.model.openDocument(identifier, document);
        } else {
            // If permission is denied, nothing more runs here beyond TedPermission's own denied
            // message with its close and settings buttons.
            TedPermission.create().setPermissionListener(new PermissionListener() {
              @Override
              public void onPermissionGranted() {
                model.openDocument(identifier, document);
              }

              @Override
              public void onPermissionDenied(List list) {
              }
            }).setDeniedMessage(SessionStore.getText("STORAGE_PERMISSION_DENIED")).setDeniedCloseButtonText(SessionStore.getText("CLOSE")).setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
        }
    }

    /**
     * Keys are action ids; onViewClick looks each action's id up here, so an action whose id has
     * no key, such as 18, never appears in the popup. A fresh map per call keeps the titles and
     * Bundles set by onViewClick from carrying over to the next popup.
     */
    private HashMap createPopupOptions() {
        HashMap options = new HashMap();
        options.put(0,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_DELETE, "", "", "", color),
                        PopupOptionType.OPTION_DELETE,
                        null,
                        bundle -> handleDelete(bundle)));
        options.put(1,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_CLOSE_REJECTED, "", "", "", color),
                        PopupOptionType.OPTION_CLOSE_REJECTED,
                        null,
                        bundle -> handleCloseRejected(bundle)));
        options.put(2,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_CLOSE_SOLVED, "", "", "", color),
                        PopupOptionType.OPTION_CLOSE_SOLVED,
                        null,
                        bundle -> handleCloseSolved(bundle)));
        options.put(3,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_CLOSE_SOLVED_READ, "", "", "", color),
                        PopupOptionType.OPTION_CLOSE_SOLVED_READ,
                        null,
                        bundle -> handleCloseSolvedRead(bundle)));
        options.put(4,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_REOPEN, "", "", "", color),
                        PopupOptionType.OPTION_REOPEN,
                        null,
                        bundle -> handleReopen(bundle)));
        options.put(5,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_TRANSFER, "", "", "", color),
                        PopupOptionType.OPTION_TRANSFER,
                        null,
                        bundle -> handleTransfer(bundle)));
        options.put(6,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_SEND_UP, "", "", "", color),
                        PopupOptionType.OPTION_SEND_UP,
                        null,
                        bundle -> handleSendUp(bundle)));
        options.put(7,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_SEND_DOWN, "", "", "", color),
                        PopupOptionType.OPTION_SEND_DOWN,
                        null,
                        bundle -> handleSendDown(bundle)));
        options.put(8,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_SEND_WARNING, "", "", "", color),
                        PopupOptionType.OPTION_SEND_WARNING,
                        null,
                        bundle -> handleSendWarning(bundle)));
        options.put(9,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_ASSIGN, "", "", "", color),
                        PopupOptionType.OPTION_ASSIGN,
                        null,
                        bundle -> handleAssign(bundle)));
        options.put(10,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_CALENDAR, "", "", "", color),
                        PopupOptionType.OPTION_CALENDAR,
                        null,
                        bundle -> handleCalendar(bundle)));
        options.put(11,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_COMPARE, "", "", "", color),
                        PopupOptionType.OPTION_COMPARE,
                        null,
                        bundle -> handleCompare(bundle)));
        options.put(12,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_EDIT_DOCS, "", "", "", color),
                        PopupOptionType.OPTION_EDIT_DOCS,
                        null,
                        bundle -> handleEditDocs(bundle)));
        options.put(13,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_EDIT_USER_DOCS, "", "", "", color),
                        PopupOptionType.OPTION_EDIT_USER_DOCS,
                        null,
                        bundle -> handleEditUserDocs(bundle)));
        options.put(14,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_SEND_TO, "", "", "", color),
                        PopupOptionType.OPTION_SEND_TO,
                        null,
                        bundle -> handleSendTo(bundle)));
        options.put(15,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_RETURN, "", "", "", color),
                        PopupOptionType.OPTION_RETURN,
                        null,
                        bundle -> handleReturn(bundle)));
        options.put(16,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_CANCEL, "", "", "", color),
                        PopupOptionType.OPTION_CANCEL,
                        null,
                        bundle -> handleCancel(bundle)));
        options.put(17,
                new OptionRequest(new PopupOption(PopupOptionType.OPTION_DEFAULT, "", "", "", color),
                        PopupOptionType.OPTION_DEFAULT,
                        null,
                        bundle -> handleDefault(bundle)));
        options.put(19,
          new OptionRequest(new PopupOption(PopupOptionType.OPTION_CLOSE_TICKET, "", "", "", color),
          PopupOptionType.OPTION_CLOSE_TICKET,
          null,
          bundle -> handleCloseTicket(bundle)));
        options.put(20,
          new OptionRequest(new PopupOption(PopupOptionType.OPTION_RETURN_MANAGER, "", "", "", color),
          PopupOptionType.OPTION_RETURN_MANAGER,
          null,
          bundle -> handleReturnManager(bundle)));
        return options;
    }

    /**
     * Sends the MD5 of the document's security pin, with an empty first argument.
     */
    private void requestDocument(DocumentTicket document) {
        model.updateDocument("", CommonUtils.md5(document.getSecurityPin()), document);
    }

    /**
     * Returns the first action with the id, or null when the ticket has none.
     */
    private ActionTicket findAction(int id) {
        for (ActionTicket action : ticket.getTicket().getActions()) {
            if (action.getId() == id) {
                return action;
            }
        }
        return null;
    }

    /**
     * Leaves out ids 13, 14 and 16 and returns an empty list when no ticket is loaded;
     * isDocumentAttached uses it for list type 1001.
     */
    private ArrayList getInteractiveActions() {
        ArrayList actions = new ArrayList<>();
        if (ticket.getTicket() != null) {
            for (ActionTicket action : ticket.getTicket().getActions()) {
                if (action.getId() == 13 || action.getId() == 14 || action.getId() == 16) {
                    continue;
                }
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * A one-element list holding the current ticket, which every showTicketList and
     * showFilteredTicketList call expects.
     */
    private ArrayList ticketList() {
        ArrayList choices = new ArrayList();
        choices.add(ticket.getTicket());
        return choices;
    }

    /**
     * Scans every level, so the last match wins, and falls back to the first level when none
     * matches. An empty level list throws IndexOutOfBoundsException.
     */
    private LevelTicket findLevel(int id) {
        LevelTicket levelTicket = null;
        for (LevelTicket item : ticket.getTicket().getLevels()) {
            if (item.getId() == id) {
                levelTicket = item;
            }
        }
        if (levelTicket == null) {
            return ticket.getTicket().getLevels().get(0);
        }
        return levelTicket;
    }

    /**
     * Returns whether a ticket was found; callers pass the result to the interactor as a loading
     * flag. List type 1002 picks a level; other types request option 2 with no action.
     */
    private boolean loadTicket2() {
        if (ticket.getTicket() != null) {
            view.showTitle(ticket.getTicket().getGuid());
            if (listType == 1002) {
                selectLevel();
            } else {
                requestAction(ticket.getTicket(), null, 2, false);
            }
            bindTicket(ticket.getTicket());
        }
        return ticket.getTicket() != null;
    }

    /**
     * Opened via identifier, it uses the ticket's own level id, falling back to the first level;
     * otherwise it always takes the first level.
     */
    private void selectLevel() {
        if (fromIdentifier) {
            level = findLevel(ticket.getTicket().getLevelId());
        } else {
            level = ticket.getTicket().getLevels().get(0);
        }
    }

    private boolean isEditable() {
        return listType != 1001;
    }

    /**
     * Dismisses the options dialog first, then sends code 9 with the user id parsed from its
     * string; a non-numeric id throws NumberFormatException.
     */
    private void onAssignConfirmed(AlertDialog dialog, AssignableTicket selected, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        model.showFilteredTicketList(ticketList(),
                9,
                "",
                Integer.parseInt(selected.getId()),
                "");
    }

    /**
     * The chosen object is cast to AssignableTicket, and its username fills the confirmation
     * placeholder.
     */
    private void confirmAssign(String title, Object object, AlertDialog dialog) {
        final AssignableTicket selected = (AssignableTicket) object;
        view.showConfirmDialog(title,
                CommonUtils.replacePlaceholderX(SessionStore.getText("SURE_TO_ASSIGN"), selected.getUsername()),
                (dialogInterface, which) -> onAssignConfirmed(dialog, selected, dialogInterface, which));
    }

    /**
     * Confirmation from the cancel dialog; it sends code 16.
     */
    private void onManagedConfirmed(DialogInterface intf, int which) {
        model.showTicketList(ticketList(), 16, "", -1, "");
    }

    /**
     * Code 1 with the notes text.
     */
    private void submitNotesText(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 1, text, -1, "");
        }
    }

    /**
     * Code 2 like submitCommentText, but it also passes the chosen file's name as the last
     * argument.
     */
    private void submitRenameOk(AlertDialog dialog, AssignableTicket choice, View view) {
        dialog.dismiss();
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 2, text, -1, choice.getName());
        }
    }

    /**
     * Second step of a multi-file rename: after a file is picked, asks for text and shows the file
     * name in the message.
     */
    private void showRenameAttachmentsDialog(String title, Object object, AlertDialog dialog) {
        AssignableTicket choice = (AssignableTicket) object;
        view.showListDialog(title,
                CommonUtils.replacePlaceholderX(SessionStore.getText("SURE_TO_RENAME_ATTACHMENTS"), choice.getName()) + "\n\n" + SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                color,
                false,
                (view) -> submitRenameOk(dialog, choice, view));
    }

    private void submitCommentText(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            model.showFilteredTicketList(ticketList(), 2, text, -1, "");
        }
    }

    /**
     * Code 0, from the delete dialog.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        model.showFilteredTicketList(ticketList(), 0, "", -1, "");
    }

    @Override
    public ResponseGenericFields getGenericFields() {
        return genericFields;
    }

    @Override
    public void showDigitalSignInit(ResponseInitDigitalSign responseInitDigitalSign) {
        // An empty link is ignored, so nothing is shown.
        if (!TextUtils.isEmpty(responseInitDigitalSign.getLink())) {
            view.showStatusMessage(responseInitDigitalSign.getLink());
        }
    }

    /**
     * The adapter must already exist, so this runs only after a bind. Attachments are shown only
     * while hasFields stays true: non-empty fields set it true, and markFieldsFilled clears it
     * again if any field already holds values.
     */
    @Override
    public void submitGenericFields(ResponseGenericFields genericFields, ActionTicket selected, boolean hasActions) {
        if (genericFields.getGenericFields().size() > 0) {
            this.genericFields = genericFields;
            hasFields = true;
            markFieldsFilled(genericFields);
            view.showNoData();
            if (hasActions) {
                view.showAction(selected);
            }
        } else {
            hasFields = false;
        }
        adapter.setShowAttachment(hasFields);
    }

  /**
   * The last requested option as text for category type 10, otherwise empty.
   */
  @Override
  public String getCommentText() {
    return ticket.getTicket().getTicketCategoryTypeId() == 10 ? String.valueOf(actionIndex): "";
  }

    /**
     * Loads by identifier alone; onAttach takes this path for list type 1001.
     */
    @Override
    public void clearComment() {
        ticket = model.getTicketById(identifier);
        boolean loading = loadTicket2();
        model.setLoading(identifier, loading);
    }

    /**
     * Only list type 1001 with a loaded ticket carrying action 16 qualifies; isApproved and
     * isSigned follow the same pattern with action 14 and showQr.
     */
    @Override
    public boolean canSign() {
        return getRequestCode() == 1001 && ticket.getTicket() != null && ticket.getTicket().containsAction(16);
    }

    /**
     * Replaces both ticket and level before rebinding.
     */
    @Override
    public void showTicketLevel(ResponseTicketItem item, LevelTicket level) {
        ticket = item;
        this.level = level;
        bindTicket(ticket.getTicket());
    }

    @Override
    public void showDocumentViewer(DocumentTicket document) {
        view.showDocument(document);
    }

    /**
     * List type 1001 counts only actions outside ids 13, 14 and 16; other types count any action.
     */
    @Override
    public boolean isDocumentAttached() {
        if (getRequestCode() == 1001) {
            return !getInteractiveActions().isEmpty();
        } else {
            return ticket.getTicket() != null && ticket.getTicket().getActions().size() > 0;
        }
    }

    @Override
    public boolean isEditing() {
        return ticketLoaded;
    }

    /**
     * Opens the send-to dialog titled by the label of action type 14; the label is read without a
     * null check on the action.
     */
    @Override
    public void hideProgress() {
        ActionTicket sendTo = this.ticket.getTicket().getActionByType(14);
        showSendToDialog(sendTo.getLabel());
    }

    @Override
    public void onTyping() {
    }

    /**
     * Forwards the message as the text of code 17.
     */
    @Override
    public void showToast(String message) {
        model.showFilteredTicketList(ticketList(),
                17,
                message,
                -1,
                "");
    }

    @Override
    public boolean isApproved() {
        return getRequestCode() == 1001 && ticket.getTicket() != null && ticket.getTicket().containsAction(14);
    }

    @Override
    public ResponseTicketItem getTicket() {
        return ticket;
    }

    @Override
    public ShareCallback getPresenter() {
        return this;
    }

    /**
     * User data is read first because bindTicket and requestAction both depend on it, then the
     * ticket is loaded by the path that matches the list type.
     */
    @Override
    public void onAttach() {
        userData = model.getUserData();
        view.showRefreshed();
        view.hideEmptyState();
        view.onSessionExpired();
        view.showSuccessMessage();
        if (listType == 1001) {
            clearComment();
        } else {
            showEmptyState();
        }
    }

    /**
     * With action 18, an empty link refreshes the ticket and a non-empty one shows the link; with
     * no such action nothing happens.
     */
    @Override
    public void onTicketClosed() {
        ActionTicket ticketAction = findAction(18);
        if (ticketAction != null) {
            if (TextUtils.isEmpty(ticketAction.getLink())) {
                model.refresh();
            } else {
                view.showStatusMessage(ticketAction.getLink());
            }
        }
    }

    @Override
    public int getTicketType() {
        return optionIndex;
    }

    /**
     * Sets the ticket's security pin flag to 1 before the free-space and permission checks.
     */
    @Override
    public void showAttachment(DocumentTicket document) {
        ticket.getTicket().setSecurityPin(1);
        downloadDocument(document);
    }

    @Override
    public void onEdit() {
    }

    /**
     * Unlike bindTicket(ResponseTicketItem), it neither checks the guid nor sets ticketLoaded.
     */
    @Override
    public void showTicketInfo(ResponseTicketItem item) {
        view.finishLoading();
        ticket = item;
        view.showTitle(ticket.getTicket().getGuid());
        selectLevel();
        view.showNoData();
        bindTicket(ticket.getTicket());
    }

    /**
     * Entries follow the order of the ticket's actions; each one gets the action label as its
     * title and in its Bundle for the handler.
     */
    @Override
    public void onViewClick(View anchor) {
        if (ticket.getTicket() == null) {
            return;
        }
        ArrayList choices = new ArrayList();
        HashMap options = createPopupOptions();
        for(ActionTicket action : ticket.getTicket().getActions()) {
            OptionRequest option = (OptionRequest) options.get(action.getId());
            if (option != null) {
                option.getOption().setTitle(action.getLabel());
                Bundle bundle = new Bundle();
                bundle.putString("title", action.getLabel());
                option.setBundle(bundle);
                choices.add(option);
            }
        }

        new PopupScreen(view.getActivity(), anchor).showOptionsList(choices);
    }

    /**
     * Options dialog kind 1 lists the ticket's assignable users; a pick leads to confirmAssign.
     */
    public void showAssignDialog(String title) {
        view.showOptionsDialog(1,
                title,
                ticket.getTicket().getAssignableUsers(),
                color,
                (object, dialog) -> confirmAssign(title, object, dialog));
    }

    @Override
    public int getRequestCode() {
        return listType;
    }

    @Override
    public void onVoiceRecord() {
    }

    /**
     * The identifier path requires "type" to be a numeric string. If "option" is present but
     * empty, optionIndex keeps its earlier value, -1 from the constructor. Example: identifier
     * "G", type "3", option "5" give list type 1002, optionIndex 5 and fromIdentifier true.
     * Without an identifier, a serialized "ticket" must be present.
     */
    @Override
    public void restoreState(Bundle bundle) {
        color = bundle.getInt("color", view.getContext().getResources().getColor(R.color.profile_incidence_p));
        if (bundle.containsKey("identifier")) {
            identifier = bundle.getString("identifier");
            int idType = Integer.parseInt(bundle.getString("type"));
            if (idType == 10) {
                listType = 1001;
            } else {
                listType = 1002;
                if (bundle.containsKey("option")) {
                    if (!TextUtils.isEmpty(bundle.getString("option"))) {
                        optionIndex = Integer.parseInt(bundle.getString("option"));
                    }
                } else {
                    optionIndex = -1;
                }
            }
            fromIdentifier = true;
        } else {
            Ticket ticket = (Ticket) bundle.getSerializable("ticket");
            identifier = ticket.getGuid();
            optionIndex = ticket.getLevelId();
            listType = bundle.getInt("type_list", 0);
        }
    }

    /**
     * Confirmation leads to onSendToConfirmed, code 14.
     */
    public void showSendToDialog(String title) {
        view.showConfirmDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                (dialog, which) -> onSendToConfirmed(dialog, which));
    }

    @Override
    public void setupViews() {
        view.showSaved();
    }

    public void showReturnDialog(String title) {
        view.showConfirmDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                (dialog, which) -> onReturnConfirmed(dialog, which));
    }

    @Override
    public void loadTicket() {
        model.clearInput();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public boolean isSigned() {
        return getRequestCode() == 1001 && ticket.getTicket() != null && ticket.getTicket().showQr();
    }

    /**
     * Parses the text as JSON with "timestamp" in seconds and "incidence". A parse error is logged
     * and leaves timestamp 0 and an empty token; only JSONException is caught, so a non-numeric
     * timestamp throws ClassCastException.
     */
    @Override
    public void showTitle(String title) {
        boolean approved = false;
        long timestamp = 0L;
        String token = "";
        try {
            JSONObject data = new JSONObject(title);
            timestamp = ((Number) data.get("timestamp")).longValue();
            token = (String) data.get("incidence");
        } catch (JSONException e) {
            Logger.error("DetailTicketPresenter", "json parse", e);
        }
        // The code is accepted only close to its timestamp and when its hash matches this ticket
        if (DateUtils.isWithinMinutesOfNow(1, DateUtils.dateFromSeconds(timestamp))
                || DateUtils.isWithinMinutesAfter(1, DateUtils.dateFromSeconds(timestamp))) {
            // The token must equal the MD5 of timestamp, guid and user id joined as text. Example:
            // timestamp 100, guid "G" and user id 7 hash "100G7".
            if (token.equals(CommonUtils.md5(timestamp + ticket.getTicket().getGuid() + ticket.getTicket().getIdUser()))) {
                approved = true;
            }
        }
        // On approval, the text dialog is titled by action type 3 and submits code 3; on
        // rejection, an error alert is shown.
        if (approved) {
            final ActionTicket pinAction = ticket.getTicket().getActionByType(3);
            view.showListDialog(pinAction.getLabel(),
                    SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                    color,
                    false,
                    (view) -> submitSecurityCode(view));
        } else {
            view.showAlert(SessionStore.getText("ERROR"),
                    SessionStore.getText("ERROR_READING_CODE"));
        }
    }

    /**
     * Code 8 with the entered text.
     */
    public void showSendWarningDialog(String title) {
        view.showListDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                color,
                false,
        (view) -> submitWarningText(view));
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * While the interactor is loading, the date picker opens. Otherwise ticket categories are
     * requested with the session id, and the choice comes back through onTypeSelected; without a
     * login nothing happens.
     */
    @Override
    public void showSpinner() {
        if (model.isLoading()) {
            view.showDatePicker();
        } else {
            final ResponseLogin login = model.getUserData();
            if (login != null) {
                TicketCategoryPresenter presenter = new TicketCategoryPresenter((selected) -> {
                    onTypeSelected(selected);
                }, view);
                presenter.requestTicketCategory(2, 2, login.getSessionId());
            }
        }
    }

    /**
     * The reaction is ignored. List type 1001 sends only the text; other types also send the
     * ticket's level id and the selected level's id. The dialog is dismissed in both cases.
     */
    @Override
    public void onSend(Reaction reaction, String text) {
        if (listType == 1001) {
            model.showDetail(identifier, text);
        } else {
            model.showDialog(identifier, text, ticket.getTicket().getLevelId(), level.getId(), false);
        }
        view.dismissDialog();
    }

    /**
     * An empty guid keeps the previous ticket and shows loading instead of binding.
     */
    @Override
    public void bindTicket(ResponseTicketItem item) {
        view.finishLoading();
        ticketLoaded = true;
        if (!TextUtils.isEmpty(item.getTicket().getGuid())) {
            ticket = item;
            view.showTitle(item.getTicket().getGuid());
            selectLevel();
            view.showNoData();
            bindTicket(ticket.getTicket());
        } else {
            view.showLoading();
        }
    }

    /**
     * Same guid check as bindTicket(ResponseTicketItem), but it requests option 2 instead of
     * selecting a level.
     */
    @Override
    public void onTicketLoaded(ResponseTicketItem item) {
        view.finishLoading();
        ticketLoaded = true;
        if (!TextUtils.isEmpty(item.getTicket().getGuid())) {
            ticket = item;
            view.showTitle(ticket.getTicket().getGuid());
            view.showNoData();
            requestAction(ticket.getTicket(), null, 2, false);
            bindTicket(ticket.getTicket());
        } else {
            view.showLoading();
        }
    }

    /**
     * Re-resolves the level by its current id against the new ticket's levels, so level must
     * already be set.
     */
    @Override
    public void bindTicketHeader(ResponseTicketItem item) {
        view.finishLoading();
        ticket = item;
        LevelTicket item2 = findLevel(level.getId());
        level = item2;
        bindTicket(ticket.getTicket());
    }

    /**
     * Returns the accent colour, nothing derived from the ticket's status.
     */
    @Override
    public int getTicketStatus() {
        return color;
    }

    @Override
    public void reloadTicket() {
        view.showAlert(SessionStore.getText("ERROR"),
                SessionStore.getText("NOT_ASSIGNED_ERROR"));
    }

    @Override
    public void showVerifierInfo(ResponseVerifierInfoUser userInfo) {
        // With an empty list, a warning about missing verified profile info is shown instead.
        if (userInfo.getUserInfoList().isEmpty()) {
            view.showAlert(SessionStore.getText("WARNING"),
                    SessionStore.getText("SIGNATURE_NONE_VERIFIED_PROFILE_INFO"));
        } else {
            final ArrayList items = toUserInfoItems(userInfo.getUserInfoList());
            view.showAttachments(items);
        }
    }

    @Override
    public void refreshView() {
    }

    /**
     * Loads by identifier and optionIndex; onAttach takes this path for types other than 1001.
     */
    @Override
    public void showEmptyState() {
        ticket = model.findTicket(identifier, optionIndex);
        boolean loading = loadTicket2();
        model.showStatus(identifier, optionIndex, loading);
    }

    /**
     * The response is not read; it only clears the loading flag for this identifier.
     */
    @Override
    public void showSignStatus(ResponseCheckSignStatus responseCheckSignStatus) {
        model.setLoading(identifier, false);
    }

    @Override
    public void bindDocument(DocumentTicket document) {
        view.showDownloadedDocument(document);
    }

    @Override
    public void onShareTextChosen(String title, String text) {
        model.showConfirm(title, text);
    }

    @Override
    public void onImageSelected(Uri uri) {

    }

    @Override
    public ResponsePreview getPreview(String link) {
        return model.getPreview(link);
    }

    @Override
    public void showCommentDialog() {
        model.showError(identifier);
    }

    @Override
    public void onLevelSelected(LevelTicket selected) {
        level = selected;
        bindTicket(ticket.getTicket());
    }

    /**
     * Confidential documents, flag 1, go to the status view along with whether the ticket has a
     * security pin; other documents are shown saved.
     */
    @Override
    public void onDocumentSelected(DocumentTicket document) {
        if (document.getConfidential() == 1) {
            view.showDocumentStatus(document, ticket.getTicket().hasSecurityPin());
        } else {
            view.showSavedDocument(document);
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        model.showMessage(info.getUserInfoId(), identifier);
    }

    @Override
    public LevelTicket getLevel() {
        return level;
    }

    @Override
    public void startLoading(String message, boolean waiting) {
        view.showLoading(message);
    }

    /**
     * Requires list type 1001 and at least one generic field that held values.
     */
    @Override
    public boolean isVerifier() {
        return getRequestCode() == 1001 && hasFilledFields;
    }

    @Override
    public boolean isOwner() {
        return fromIdentifier;
    }

    /**
     * Opens the cancel dialog titled by the label of action type 16.
     */
    @Override
    public void refreshTicket() {
        final ActionTicket action = ticket.getTicket().getActionByType(16);
        showCancelDialog(action.getLabel());
    }

    /**
     * Same steps as onTicketLoaded, without the guid check or the ticketLoaded flag.
     */
    @Override
    public void showTicketItem(ResponseTicketItem item) {
        view.finishLoading();
        ticket = item;
        view.showTitle(ticket.getTicket().getGuid());
        view.showNoData();
        requestAction(ticket.getTicket(), null, 2, false);
        bindTicket(ticket.getTicket());
    }

    @Override
    public CommentView.CommentListener getCommentListener() {
        return this;
    }

    @Override
    public void onInputIdle() {

    }

    @Override
    public void onRefresh() {
        view.showAction(null);
    }

    /**
     * Documents for signing go through the pin hash request; other documents are downloaded.
     */
    @Override
    public void showSignButton(DocumentTicket document, boolean forSigning) {
        if (forSigning) {
            requestDocument(document);
        } else {
            downloadDocument(document);
        }
    }

    public void showCancelDialog(String title) {
        view.showConfirmDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                (dialog, which) -> onManagedConfirmed(dialog, which));
    }

    /**
     * Multiline input only for category type 7; submits code 1.
     */
    public void showNotesDialog(String title) {
        boolean multiline = false;
        if (ticket.getTicket().getTicketCategoryTypeId() == 7) {
            multiline = true;
        }
        view.showListDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                color,
                multiline,
                (view) -> submitNotesText(view));
    }

    /**
     * A category type 4 ticket with more than one file first asks which file to rename; otherwise
     * text is entered directly and sent with code 2 and no file name.
     */
    public void showRenameDialog(String title) {
        if (ticket.getTicket().getFilenames().size() > 1 && ticket.getTicket().getTicketCategoryTypeId() == 4) {
            view.showOptionsDialog(2,
                    SessionStore.getText("RENAME_ATTACHMENTS"),
                    ticket.getTicket().getFilenames(),
                    color,
                    (object, dialog) -> showRenameAttachmentsDialog(title, object, dialog));
        } else {
            view.showListDialog(title,
                    SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                    color,
                    false,
                    (view) -> submitCommentText(view));
        }
    }

    public void closeSolvedRead() {
        view.closeScreen();
    }

    public void openCompare() {
        view.showTicketLevel(ticket.getTicket(), this.color);
    }

    public void openCalendarView() {
        view.showTicket(ticket.getTicket());
    }

    public void showDeleteDialog(String title) {
        view.showAlertDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                (dialog, which) -> onDeleteConfirmed(dialog, which));
    }

    private void showCloseTicketDialog(String title) {
      view.showConfirmDialog(title,
        SessionStore.getText("SURE_TO_CLOSE_TICKET"),
        (dialog, which) -> onCloseConfirmed(dialog, which));
    }

    private void showReturnTicketDialog(String title) {
      view.showConfirmDialog(title,
        SessionStore.getText("SURE_TO_RETURN_TICKET"),
        (dialog, which) -> onReturnTicketConfirmed(dialog, which));
    }

    /**
     * Option 1 with action type 12; requestAction may skip it silently when interaction is
     * blocked.
     */
    public void requestEditDocs() {
        ActionTicket action = ticket.getTicket().getActionByType(12);
        requestAction(ticket.getTicket(), action, 1, true);
    }

    /**
     * Option 2 with action type 13, also sent with permit true.
     */
    public void requestEditUserDocs() {
        ActionTicket action = ticket.getTicket().getActionByType(13);
        requestAction(ticket.getTicket(), action, 2, true);
    }

    /**
     * With no start date, a null calendar is passed, and the view decides the default.
     */
    public void openDatePicker() {
        String start = ticket.getTicket().getCalendarStartDate();
        Calendar date = null;
        if (!TextUtils.isEmpty(start)) {
            date = DateUtils.parseCalendar(start);
        }
        view.showDate(date);
    }

    public void showReopenDialog(String title) {
        view.showAlertDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                (dialog, which) -> onReopenConfirmed(dialog, which));
    }

    public void showSendDownDialog(String title) {
        view.showListDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                color,
                false,
                (view) -> submitSendDownText(view));
    }

    public void showSendUpDialog(String title) {
        view.showListDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                color,
                false,
                (view) -> submitSendUpText(view));
    }

    /**
     * Multiline input, unlike send up and send down; submits code 5.
     */
    public void showTransferDialog(String title) {
        view.showListDialog(title,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                color,
                true,
                (view) -> submitTransferText(view));
    }
}
