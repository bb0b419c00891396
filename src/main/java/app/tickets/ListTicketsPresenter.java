/*
 * Presents one tab of a ticket list and reacts to what the user does on it. It reads its settings
 * from a Bundle, including a colour, a list type, a ticket type and the filter answers. Any list
 * type other than the user value takes the managed (incoming) path. It first renders the JSON
 * cached under the category and then asks the interactor for fresh data. The interactor reports
 * back through the UserTicketsView callbacks, and both paths meet in displayTickets, which builds
 * an adapter once and updates it after that. On the managed list a long press starts
 * multi-selection. Tapping the options view pops up the actions allowed for the selection, and
 * each confirming dialog sends selectedTickets with an action code back through the interactor.
 */
package app.tickets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseManagedTickets;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseUserTickets;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.popup.OptionRequest;
import app.popup.PopupScreen;

import app.popup2.PopupOptionType;

import com.melnenix.library.fabmenu.model.ActionItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//=====================================
//  MVP
//=====================================

class ListTicketsPresenter implements UserTicketsView {

    // <----------------------------------------------------------------------------------->
    // <editor-fold desc="Fields">
    private static final String TAG = "ListTicketsPresenter";

    /**
     * The constructor and displayTickets only test for LIST_TYPE_USER and send every other value
     * to the managed path through else. A missing "type_list" argument reads as 0, so it also
     * lands on the managed path. onTicketsCleared is the one place that checks LIST_TYPE_INCOMING
     * explicitly.
     */
    private static final int LIST_TYPE_USER = 1001;
    private static final int LIST_TYPE_INCOMING = 1002;

    /**
     * Receives all rendering calls, and also supplies the Context, the Activity and the tabs
     * activity used for titles and option visibility.
     */
    private final TabsTicketsView view;
    /**
     * Built in the constructor with this presenter attached as its view. Results of its requests
     * come back through the overridden callbacks below.
     */
    private final TicketsPresenter interactor;

    private final ResponseLogin userData;
    /**
     * Stays empty until a ticket type is read from the arguments. It is the key for the cached
     * JSON lookups and for every request.
     */
    private String categoryId = "";
    /**
     * Typed as Object because it holds a TicketsAdapter on the managed path and a
     * TicketListAdapter on the user path. It is created on the first non-empty result and reused
     * afterwards, which is why each update path checks instanceof first.
     */
    private Object adapter;
    private int listType;
    private TypeTicket ticketType;
    /**
     * Zero-based page index. onFiltersChanged resets it to 0 and the load-more listener increments
     * it. updateData receives page == 0 as a flag for the first page.
     */
    private int page = 0;
    private int pageSize = 50;
    /**
     * The cached JSON last read by loadManagedTickets or loadUserTickets. It is forwarded
     * unchanged with every sendMessage and requestTickets call.
     */
    private String jsonResponse;
    private boolean hasMorePages;
    private int totalCount = 0;

    /**
     * Filter answers, first taken from the "generic_field_answer" argument and then replaced
     * wholesale by onFiltersChanged. The same list is also passed to every page request.
     */
    private ArrayList tickets = new ArrayList();
    /**
     * Set by onViewClicked and cleared by enableClicks. It keeps rapid repeated taps from asking
     * for the action list more than once.
     */
    private boolean loading = false;
    /**
     * The view tapped last, used as the anchor when showTickets opens the popup.
     */
    private View anchorView;

    /**
     * Every action dialog reads this list at the moment the user confirms, so whatever is selected
     * then is what gets sent.
     */
    private ArrayList<Ticket> selectedTickets = new ArrayList<>();
    /**
     * While true, a row tap toggles the row's selection instead of opening the ticket. A long
     * press sets it and onTicketsCleared resets it.
     */
    private boolean selectionMode = false;

    // Color configurado para la pestana
    private int accentColor;
    // </editor-fold>
    // <----------------------------------------------------------------------------------->


    // <----------------------------------------------------------------------------------->
    // <editor-fold desc="Constructor">

    public ListTicketsPresenter(TabsTicketsView view, Bundle bundle) {
        // The steps run in an order the code relies on. The interactor must exist before
        // getUserData, and the arguments must be read before accentColor and listType are used
        // below.
        this.view = view;

        interactor = new TicketsPresenterImpl(view.getContext());
        interactor.attachView(this);

        // Fills accentColor, listType, ticketType and tickets. Every later step of the constructor
        // depends on these values.
        readArguments(bundle);

        // userData must be set before updateCreatePermission runs in the user branch. If it is
        // null, that method does nothing.
        userData = interactor.getUserData();

        // Color configurado para la pestana
        this.view.setTabPosition(accentColor);
        this.view.refreshList();

        // The user branch renders the cached list and calls sendMessage. The managed branch
        // renders the cached page and requests page 0.
        if (listType == LIST_TYPE_USER) {
            this.view.setRefreshing(false);
            this.view.showLoadingDialog(false);

            // With no ticket type, categoryId stays "" and both the create permission and the type
            // menu are skipped.
            if (ticketType != null) {
                categoryId = String.valueOf(ticketType.getIdTicketCategory());

                // updateCreatePermission runs first, so buildTypeList can still override the empty
                // state when there is nothing to offer.
                updateCreatePermission();
                buildTypeList();
            }

            // Shows whatever JSON is cached for this category before the request is issued.
            loadUserTickets();

            interactor.sendMessage(categoryId, jsonResponse);
        } else {
            this.view.setRefreshing(true);
            // The filter index shown is the number of filter answers, for example 2 when two
            // filters are set.
            this.view.setFilterIndex(tickets.size());

            if (ticketType != null) {
                categoryId = String.valueOf(ticketType.getIdTicketCategory());
                this.view.setEmptyState(false);
            }

            loadManagedTickets();

            // page is still 0 at this point, so the first request asks for the first page of
            // pageSize (50) rows.
            interactor.requestTickets(categoryId, page, pageSize, tickets, jsonResponse);
        }
    }
    // </editor-fold>
    // <----------------------------------------------------------------------------------->


    // <----------------------------------------------------------------------------------->
    // <editor-fold desc="Callbacks to view">

    @Override
    public void showRefresh() {
        // Reuses the current filter answers, so a pull-to-refresh restarts from page 0 with the
        // same filters.
        onFiltersChanged(tickets);
    }

    @Override
    public void onFiltersChanged(ArrayList answers) {
        // Resetting the page means the next adapter update receives page == 0 as true.
        page = 0;
        // Keeps the caller's list itself rather than a copy, so later requests send that same
        // list.
        tickets = answers;

        view.setFilterIndex(answers.size());

        // Uses the same split as the constructor. The user list only asks again, while the managed
        // list also redraws its cached page first.
        if (listType == LIST_TYPE_USER) {
            interactor.sendMessage(categoryId, jsonResponse);
        } else {
            loadManagedTickets();

            interactor.requestTickets(categoryId, page, pageSize, tickets, jsonResponse);
        }
    }

    @Override
    public void errorService(HappyException e) {
        // Errors from the interactor are passed straight to the view without any handling here.
        view.errorService(e);
    }

    @Override
    public void showTicketDetail(ResponseTicketItem responseTicketItem, long time, String code, String contactCode) {
        // Ends the loading state before either the comment dialog or an error dialog appears.
        view.finishLoading();

        // Only a ticket whose actions include code 3 can go on. Any other ticket gets the
        // NO_READ_CONFIRMATION_ACTION error.
        if (responseTicketItem.getTicket().containsAction(3)) {
            // Hashes the time, the ticket guid and the ticket's user id joined in that order. The
            // result must equal the code passed in.
            String localCode = CommonUtils.md5(time + responseTicketItem.getTicket().getGuid() + responseTicketItem.getTicket().getIdUser());

            // If the hashes differ, an ERROR_READING_CODE dialog is shown and nothing is sent.
            if (localCode.equals(code)) {
                String ticketTitle = "";

                // Builds a title of the form "<TICKET text> <guid> - <category name> - <user
                // name>".
                ticketTitle += SessionStore.getText("TICKET") + " " + responseTicketItem.getTicket().getGuid() + " - " + responseTicketItem.getTicket().getCategoryName() + " - " + responseTicketItem.getTicket().getUserName();

                DialogHelper.showAdditionalCommentDialog(
                        (BaseActivity) view.getActivity(),
                        ticketTitle,
                        CommonUtils.replacePlaceholderX(SessionStore.getText("SURE_READ_CONFIRMATION_TITLE"), responseTicketItem.getTicket()
                                .getGuid()),
                        SessionStore.getText("CLOSE_REQUEST"),
                        accentColor,
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog passes its EditText to this listener. Any other view
                                // type is ignored, so nothing is sent.
                                if (v instanceof EditText) {
                                    String comment = ((EditText) v).getText().toString();

                                    // The single ticket is wrapped in a list so it goes through
                                    // the same requestManagedTickets call as a bulk selection,
                                    // with code 3 and -1.
                                    ArrayList<Ticket> items = new ArrayList<>();
                                    items.add(responseTicketItem.getTicket());

                                    interactor.requestManagedTickets(items, 3, comment, -1);
                                }
                            }
                        }
                );
            } else {
                view.showDialog(SessionStore.getText("ERROR"), SessionStore.getText("ERROR_READING_CODE"));
            }
        } else {
            view.showDialog(SessionStore.getText("ERROR"), SessionStore.getText("NO_READ_CONFIRMATION_ACTION"));
        }
    }

    @Override
    public void onViewClicked(View view) {
        // Taps that arrive while loading is true are dropped. showTickets schedules enableClicks
        // to clear the flag 300 ms later.
        if (!loading) {
            loading = true;

            // Stored so that showTickets can anchor the popup to the tapped view.
            anchorView = view;

            // Passes the current selection to the interactor. The action list for that selection
            // comes back through showTickets.
            interactor.setTickets(selectedTickets);
        }
    }

    @Override
    public void showCalendarEvents(ArrayList calendarEvents, int month, int year) {
        view.showCalendarEvents(calendarEvents, month, year);
    }

    @Override
    public int getPageIndex() {
        return listType;
    }

    @Override
    public void showMessage(String content) {
        // These defaults remain if parsing fails partway. Because timestamp is read first, a
        // missing "incidence" key leaves the time set but the message and code empty.
        String code = "";
        String message = "";
        long time = 0;

        try {
            // Expects a numeric "timestamp" in seconds, plus "incidence" and "guid". A missing key
            // throws JSONException, which is caught and only logged.
            JSONObject result = new JSONObject(content);

            time = ((Number) result.get("timestamp")).longValue();
            message = (String) result.get("incidence");
            code = (String) result.get("guid");
        } catch (JSONException e) {
            AppLogger.error(TAG, "json parse", e);
        }

        // The timestamp is converted from seconds and checked against two one-minute windows
        // through DateUtils. Only if one of them passes is the update sent.
        if (DateUtils.isWithinMinutesOfNow(1, DateUtils.dateFromSeconds(time)) || DateUtils.isWithinMinutesAfter(1, DateUtils.dateFromSeconds
                (time))) {
            // Sends the code, the time and the message. The result is expected back through
            // onTicketUpdated.
            interactor.updateTicket(code, time, message);
        } else {
            view.showDialog(SessionStore.getText("ERROR"), SessionStore.getText("ERROR_READING_CODE"));
        }
    }

    @Override
    public void startLoading(String message, boolean withFilters) {
        // Only the message is shown here.
        view.showMessage(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public ArrayList getTicketList() {
        // Returns the live filter-answer list, not a copy.
        return tickets;
    }

    @Override
    public TypeTicket getTypeTicket() {
        return ticketType;
    }

    @Override
    public void onTicketSelected(ResponseTicketItem item) {
        // Shows the ticket guid as the title, with READ_QR and CANCEL as the button labels.
        DialogHelper.showTwoButtonDialog(
                (BaseActivity) view.getActivity(),
                item.getTicket().getGuid(),
                SessionStore.getText("SUCCESSFULLY_CLOSED_REQUEST"),
                SessionStore.getText("READ_QR"),
                SessionStore.getText("CANCEL"),
                accentColor,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener clears the view's filters and does nothing else.
                        view.clearFilters();
                    }
                });
    }

    @Override
    public void onTicketUpdated(ResponseTicketItem responseTicketItem) {
        // After an update the presenter stops the loading state, drops any selection, and reloads
        // from page 0 with the current filters.
        view.finishLoading();

        // Only has an effect on the incoming list once an adapter exists.
        onTicketsCleared();

        onFiltersChanged(tickets);
    }

    @Override
    public void onManagedTicketsLoaded(ResponseManagedTickets response) {
        // Stores the response's isShowQr flag in hasMorePages and its total in totalCount. Both
        // are read when the managed adapter is built or updated.
        hasMorePages = response.isShowQr();
        totalCount = response.getTotalTickets();

        // The same flag decides whether the view's loading control is enabled.
        view.showLoadingDialog(hasMorePages);

        // Server data and cached data both go through the same display route.
        displayTickets(response.getTickets());
    }

    @Override
    public void onUserTicketsLoaded(ResponseUserTickets response) {
        displayTickets(response.getTickets());
    }

    /**
     * Uses the same list-type rule as the constructor, so a list type that is not the user value
     * renders as managed tickets.
     */
    private void displayTickets(ArrayList ticketList) {
        if (listType == LIST_TYPE_USER) {
            showUserTickets(ticketList);
        } else {
            showManagedTickets(ticketList);
        }
    }

    private void showManagedTickets(ArrayList ticketList) {
        // If the wrapped list has no items, the adapter is left untouched and only hideLoading is
        // called.
        TicketSections sections = new TicketSections(ticketList);
        ArrayList days = new ArrayList();

        if (sections.getItems()
                .size() > 0) {
            // days stays an empty list unless some ticket has a calendar entry.
            if (sections.hasCalendarEntries()) {
                days = sections.buildCalendarDays();
            }

            view.showEmptyList();

            // The first non-empty result creates the adapter and hands it to the view. Later
            // results only call updateData on that same adapter.
            if (adapter == null) {
                adapter = new TicketsAdapter(
                        view.getActivity(),
                        ticketList,
                        days,
                        totalCount,
                        accentColor,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row carries its Ticket in the view tag, and both listeners
                                // read it from there.
                                Ticket ticket = (Ticket) v.getTag();

                                if (selectionMode) {
                                    toggleSelection(ticket);
                                } else {
                                    view.openTicket(ticket);
                                }
                            }
                        },
                        new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                Ticket ticket = (Ticket) v.getTag();

                                // A long press switches to selection mode, shows the options,
                                // turns off refresh and the loading control, and selects the
                                // pressed ticket.
                                selectionMode = true;

                                view.getTabsActivity().setOptionsVisible(true);
                                view.setRefreshing(false);
                                view.showLoadingDialog(false);

                                toggleSelection(ticket);

                                // Returning true consumes the long press, so Android does not also
                                // deliver a click that would toggle the row a second time.
                                return true;
                            }
                        },
                        createLoadMoreListener(),
                        this);

                view.showResult((TicketsAdapter) adapter);
            } else if (adapter instanceof TicketsAdapter) {
                ((TicketsAdapter) adapter).updateData(ticketList, days, totalCount, createLoadMoreListener(), page == 0);
            }
        } else {
            view.hideLoading();
        }
    }

    private void loadManagedTickets() {
        // Reads the JSON cached for this category. A null or empty string skips rendering
        // altogether.
        jsonResponse = interactor.getTicketTitle(categoryId);

        if (!TextUtils.isEmpty(jsonResponse)) {
            // If parsing throws, the status check below runs on this default-constructed instance
            // instead.
            ResponseManagedTickets responseManagedTickets = new ResponseManagedTickets();
            try {
                responseManagedTickets = JsonResponseParser.parseManagedTickets(jsonResponse);
            } catch (HappyException e) {
                AppLogger.error(TAG, "json parse", e);
            }

            // Only a status of 1 updates the paging fields and renders the tickets.
            if (responseManagedTickets.getStatus() == 1) {
                hasMorePages = responseManagedTickets.isShowQr();
                totalCount = responseManagedTickets.getTotalTickets();

                view.showLoadingDialog(hasMorePages);

                displayTickets(responseManagedTickets.getTickets());
            }
        }
    }

    /**
     * Mirrors showManagedTickets, but hands the adapter the section items with no totals, paging
     * or long-press selection.
     */
    private void showUserTickets(ArrayList ticketList) {
        TicketSections sections = new TicketSections(ticketList);
        ArrayList days = new ArrayList();

        if (sections.getItems().size() > 0) {
            if (sections.hasCalendarEntries()) {
                days = sections.buildCalendarDays();
            }

            view.showEmptyList();

            if (adapter == null) {
                // This adapter gets sections.getItems() rather than the raw list that the managed
                // adapter receives.
                adapter = new TicketListAdapter(
                        view.getActivity(),
                        days,
                        sections.getItems(),
                        accentColor,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On the user list a tap always opens the ticket, because
                                // selection mode is only entered on the managed list.
                                view.openTicket((Ticket) v.getTag());
                            }
                        },
                        this);

                view.showResult((TicketListAdapter) adapter);
            } else if (adapter instanceof TicketListAdapter) {
                ((TicketListAdapter) adapter).updateData(days, sections.getItems());
            }
        } else {
            view.hideLoading();
        }
    }

    private void loadUserTickets() {
        // Same pattern as loadManagedTickets, but for the user list and its own parser.
        jsonResponse = interactor.getTicketColor(categoryId);

        if (!TextUtils.isEmpty(jsonResponse)) {
            ResponseUserTickets responseUserTickets = new ResponseUserTickets();
            try {
                responseUserTickets = JsonResponseParser.parseUserTickets(jsonResponse);
            } catch (HappyException e) {
                AppLogger.error(TAG, "json parse", e);
            }

            if (responseUserTickets.getStatus() == 1) {
                displayTickets(responseUserTickets.getTickets());
            }
        }
    }

    @Override
    public void showTickets(final ArrayList ticketsList) {
        // A null or empty action list opens no popup, but the click-enable reset below is still
        // scheduled.
        if (ticketsList != null && ticketsList.size() > 0) {
            final ArrayList options = new ArrayList();
            // The map is rebuilt on each call because the loop below changes its OptionRequest
            // objects through setTitle and setBundle.
            final HashMap actionMap = buildActionMap();

            // Each action id looks up its option in the map. Ids with no entry are skipped, and
            // the order of options follows the order of the action list.
            for (ActionTicket actionTicket : (ArrayList<ActionTicket>) ticketsList) {
                OptionRequest optionRequest = (OptionRequest) actionMap.get(actionTicket.getId());

                if (optionRequest != null) {
                    optionRequest.getOption().setTitle(actionTicket.getLabel());

                    Bundle bundle = new Bundle();
                    // The label stored under "title" is read back by the on*Option handlers and
                    // used as the dialog title.
                    bundle.putString("title", actionTicket.getLabel());

                    optionRequest.setBundle(bundle);

                    options.add(optionRequest);
                }
            }

            // The last entry depends on the selection. With 3 rows and all 3 selected it offers
            // UNSELECT_ALL, and with 2 of 3 it offers SELECT_ALL.
            if (selectedTickets.size() == ((TicketsAdapter) adapter).getTickets().size()) {
                options.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_DEFAULT, SessionStore.getText("UNSELECT_ALL"), "", "",
                        accentColor), PopupOptionType.OPTION_DEFAULT, null, bundle -> ListTicketsPresenter.this.onDeselectAllOption(bundle)));

            } else {
                options.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_SELECT, SessionStore.getText("SELECT_ALL"), "", "",
                        accentColor), PopupOptionType.OPTION_SELECT, null, bundle -> ListTicketsPresenter.this.onSelectAllOption(bundle)));
            }

            PopupScreen popupScreen = new PopupScreen(view.getActivity(), anchorView);
            popupScreen.showOptionsList(options);
        }

        // Se vuelve a habilitar el click pasados 300 milisegundos
        final Handler handler = new Handler();
        // Clears the loading flag 300 ms after the popup is handled, whatever the action list
        // held, so onViewClicked accepts taps again.
        handler.postDelayed(() -> ListTicketsPresenter.this.enableClicks(), 300);
    }


    // </editor-fold>
    // <----------------------------------------------------------------------------------->


    // <----------------------------------------------------------------------------------->
    // <editor-fold desc="Other methods">

    private void readArguments(Bundle bundle) {
        // Falls back to the profile_incidence_p colour resource when no "color" argument is given.
        accentColor = bundle.getInt("color", view.getContext()
                .getResources()
                .getColor(R.color.profile_incidence_p));

        // A missing value reads as 0, which is not LIST_TYPE_USER, so the managed path is taken.
        listType = bundle.getInt("type_list", 0);

        ticketType = (TypeTicket) bundle.getSerializable("type_ticket");

        // Stored as the filter answers. These are sent with requests and shown as the filter
        // index.
        tickets = (ArrayList) bundle.getSerializable("generic_field_answer");
    }

    /**
     * Only when userData is non-null is create permission true, and only if interactive mode is
     * enabled in the config and either create flag on the ticket type equals 1.
     */
    private void updateCreatePermission() {
        if (userData != null) {
            boolean canCreate = false;

            if (userData.getConfig()
                    .isInteractiveEnabled()) {
                if (ticketType.getCategoryCanCreate() == 1 || ticketType.getCanCreate() == 1) {
                    canCreate = true;
                }
            }

            // The view's empty state is set to the result. buildTypeList may override it
            // afterwards.
            view.setEmptyState(canCreate);
        }
    }

    /**
     * Builds the menu items and the matching type list. The first item is a header with id -1 in
     * accentColor. Every other item's id is its index in list. For example, children A, B and C
     * with canInteractive 1, 0 and 1 give ids -1, 0 and 1, with list [A, C].
     */
    private void buildTypeList() {
        ArrayList options = new ArrayList();
        ArrayList list = new ArrayList();

        ActionItem item = new ActionItem(-1, ticketType.getName(), 0, accentColor);
        options.add(item);

        if (ticketType.getChildren()
                .size() > 0) {
            for (int index = 0; index < ticketType.getChildren()
                    .size(); index++) {
                TypeTicket children = ticketType.getChildren()
                        .get(index);

                if (children.getCanInteractive() == 1) {
                    item = new ActionItem(list.size(), children.getName(), 0, 0);
                    options.add(item);

                    list.add(children);
                }
            }
        } else {
            // With no children, the type itself becomes the only candidate, with id 0, if it
            // allows interaction.
            if (ticketType.getCanInteractive() == 1) {
                item = new ActionItem(0, ticketType.getName(), 0, 0);
                options.add(item);

                list.add(ticketType);
            }
        }

        // If only the header was added, nothing can be chosen, so the empty state is turned off
        // regardless of updateCreatePermission.
        if (options.size() == 1) {
            view.setEmptyState(false);
        }

        // Passes both lists together so a chosen item's id can index into list.
        view.showBothLists(list, options);
    }

    /**
     * The keys run 0 to 17 through index++, one per popup type. Their order matches the codes the
     * dialogs send: delete 0, close rejected 1, close solved 2, code 3 for close-solved-read,
     * reopen 4, transfer 5, send up 6, send down 7 and send warning 8. Reordering entries would
     * tie labels to different handlers. The empty titles are filled from the action labels in
     * showTickets.
     */
    private HashMap buildActionMap() {
        HashMap actionMap = new HashMap();

        int index = 0;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_DELETE, "", "", "", accentColor), PopupOptionType
                .OPTION_DELETE, null, bundle -> ListTicketsPresenter.this.onDeleteOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_CLOSE_REJECTED, "", "", "", accentColor),
                PopupOptionType.OPTION_CLOSE_REJECTED, null, bundle -> ListTicketsPresenter.this.onCloseRejectedOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_CLOSE_SOLVED, "", "", "", accentColor),
                PopupOptionType.OPTION_CLOSE_SOLVED, null, bundle -> ListTicketsPresenter.this.onCloseSolvedOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_CLOSE_SOLVED_READ, "", "", "", accentColor),
                PopupOptionType.OPTION_CLOSE_SOLVED_READ, null, bundle -> ListTicketsPresenter.this.onCloseSolvedReadOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_REOPEN, "", "", "", accentColor), PopupOptionType
                .OPTION_REOPEN, null, bundle -> ListTicketsPresenter.this.onReopenOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_TRANSFER, "", "", "", accentColor),
                PopupOptionType.OPTION_TRANSFER, null, bundle -> ListTicketsPresenter.this.onTransferOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_SEND_UP, "", "", "", accentColor), PopupOptionType
                .OPTION_SEND_UP, null, bundle -> ListTicketsPresenter.this.onSendUpOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_SEND_DOWN, "", "", "", accentColor),
                PopupOptionType.OPTION_SEND_DOWN, null, bundle -> ListTicketsPresenter.this.onSendDownOption(bundle)));

        index++;
        actionMap.put(
                index,
                new OptionRequest(
                        new PopupOption(PopupOptionType.OPTION_SEND_WARNING, "", "", "", accentColor),
                        PopupOptionType.OPTION_SEND_WARNING, null, bundle -> ListTicketsPresenter.this.onSendWarningOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_ASSIGN, "", "", "", accentColor), PopupOptionType
                .OPTION_ASSIGN, null, bundle -> ListTicketsPresenter.this.onAssignOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_CALENDAR, "", "", "", accentColor),
                PopupOptionType.OPTION_CALENDAR, null, bundle -> ListTicketsPresenter.this.onCalendarOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_COMPARE, "", "", "", accentColor), PopupOptionType
                .OPTION_COMPARE, null, bundle -> ListTicketsPresenter.this.onCompareOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_EDIT_DOCS, "", "", "", accentColor), PopupOptionType
                .OPTION_EDIT_DOCS, null, bundle -> ListTicketsPresenter.this.onEditDocsOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_EDIT_USER_DOCS, "", "", "", accentColor),
                PopupOptionType.OPTION_EDIT_USER_DOCS, null, bundle -> ListTicketsPresenter.this.onEditUserDocsOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_REVIEW, "", "", "", accentColor), PopupOptionType
                .OPTION_REVIEW, null, bundle -> ListTicketsPresenter.this.onReviewOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_RETURN, "", "", "", accentColor), PopupOptionType
                .OPTION_RETURN, null, bundle -> ListTicketsPresenter.this.onReturnOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_CANCEL, "", "", "", accentColor), PopupOptionType
                .OPTION_CANCEL, null, bundle -> ListTicketsPresenter.this.onCancelOption(bundle)));

        index++;
        actionMap.put(index, new OptionRequest(new PopupOption(PopupOptionType.OPTION_DEFAULT, "", "", "", accentColor), PopupOptionType
                .OPTION_DEFAULT, null, bundle -> ListTicketsPresenter.this.onDefaultOption(bundle)));

        return actionMap;
    }

    /**
     * Each click advances the shared page and asks for the next page with the same category,
     * filters and cached JSON.
     */
    private View.OnClickListener createLoadMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the request, so the first click after a reset asks for page
                // 1.
                page++;

                interactor.requestTickets(categoryId, page, pageSize, tickets, jsonResponse);
            }
        };
    }

    /**
     * Run from the Handler set up in showTickets.
     */
    private void enableClicks() {
        loading = false;
    }

    private void onSelectAllOption(Bundle bundle) {
        selectAll();
    }

    private void onDeselectAllOption(Bundle bundle) {
        deselectAll();
    }

    /**
     * Each of these handlers reads the "title" string set in showTickets and passes it as the
     * dialog title.
     */
    private void onSendUpOption(Bundle bundle) {
        showSendUpDialog(bundle.getString("title"));
    }

    private void onTransferOption(Bundle bundle) {
        showTransferDialog(bundle.getString("title"));
    }

    private void onReopenOption(Bundle bundle) {
        showReopenDialog(bundle.getString("title"));
    }

    private void onCloseSolvedReadOption(Bundle bundle) {
        showCloseSolvedReadDialog(bundle.getString("title"));
    }

    private void onCloseSolvedOption(Bundle bundle) {
        showCloseSolvedDialog(bundle.getString("title"));
    }

    private void onCloseRejectedOption(Bundle bundle) {
        showCloseRejectedDialog(bundle.getString("title"));
    }

    private void onDeleteOption(Bundle bundle) {
        showDeleteDialog(bundle.getString("title"));
    }

    private void onDefaultOption(Bundle bundle) {
        showDefaultDialog(bundle.getString("title"));
    }

    private void onCancelOption(Bundle bundle) {
        showCancelDialog(bundle.getString("title"));
    }

    private void onReturnOption(Bundle bundle) {
        showReturnDialog(bundle.getString("title"));
    }

    private void onReviewOption(Bundle bundle) {
        showReviewDialog(bundle.getString("title"));
    }

    private void onEditUserDocsOption(Bundle bundle) {
        showEditUserDocsDialog(bundle.getString("title"));
    }

    private void onEditDocsOption(Bundle bundle) {
        showEditDocsDialog(bundle.getString("title"));
    }

    private void onCompareOption(Bundle bundle) {
        showCompareDialog(bundle.getString("title"));
    }

    private void onCalendarOption(Bundle bundle) {
        showCalendarDialog(bundle.getString("title"));
    }

    private void onAssignOption(Bundle bundle) {
        showAssignDialog(bundle.getString("title"));
    }

    private void onSendWarningOption(Bundle bundle) {
        showSendWarningDialog(bundle.getString("title"));
    }

    private void onSendDownOption(Bundle bundle) {
        showSendDownDialog(bundle.getString("title"));
    }

    /**
     * contains and remove depend on Ticket equality. Both branches call applySelectionChange,
     * which also flips the ticket's own checked flag.
     */
    private void toggleSelection(Ticket ticket) {
        if (selectedTickets.contains(ticket)) {
            selectedTickets.remove(ticket);

            applySelectionChange(ticket);
        } else {
            selectedTickets.add(ticket);

            applySelectionChange(ticket);
        }
    }

    private void applySelectionChange(Ticket ticket) {
        // The singular label is used only for exactly one selected ticket. Zero, or two and more,
        // take SELECTED_PLURAL, for example "3 " followed by the plural text.
        if (selectedTickets.size() == 1) {
            view.getTabsActivity().setTitle(selectedTickets.size() + " " + SessionStore.getText("SELECTED"));
        } else {
            view.getTabsActivity().setTitle(selectedTickets.size() + " " + SessionStore.getText("SELECTED_PLURAL"));
        }

        // Keeps the row flag in step with list membership, provided unselected tickets start
        // unchecked.
        ticket.toggleChecked();

        ((TicketsAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * Clears the selection first so each ticket is added rather than toggled. For example, with 2
     * of 5 already selected, toggling without clearing would deselect those 2 and leave 3
     * selected.
     */
    public void selectAll() {
        deselectAll();

        ArrayList<Ticket> tickets = ((TicketsAdapter) adapter).getTickets();

        for (Ticket ticket : tickets) {
            toggleSelection(ticket);
        }
    }

    public void deselectAll() {
        // Each ticket is unchecked before the list is emptied, so no row keeps a stale checked
        // flag.
        for (Ticket ticket : selectedTickets) {
            ticket.setChecked(false);
        }

        selectedTickets.clear();

        // The title resets to a count of 0 with the plural label.
        view.getTabsActivity().setTitle(selectedTickets.size() + " " + SessionStore.getText("SELECTED_PLURAL"));

        ((TicketsAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onTicketsCleared() {
        // Only the incoming list with an existing adapter is reset. In every other case nothing
        // happens.
        if (listType == LIST_TYPE_INCOMING && adapter != null) {
            for (Ticket ticket : selectedTickets) {
                ticket.setChecked(false);
            }

            selectedTickets.clear();

            // Leaving selection mode makes row taps open tickets again. The options are hidden,
            // the title goes back to the type name, and refresh and the loading control are
            // restored.
            selectionMode = false;

            view.getTabsActivity().setOptionsVisible(false);
            view.getTabsActivity().setTitle(ticketType.getName());
            view.setRefreshing(true);
            view.showLoadingDialog(hasMorePages);

            ((TicketsAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * After the comment dialog is confirmed, the whole current selection is sent with code 8, the
     * typed comment and -1.
     */
    public void showSendWarningDialog(String option) {
        DialogHelper.showAdditionalCommentDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                accentColor,
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText()
                                    .toString();

                            interactor.requestManagedTickets(selectedTickets, 8, comment, -1);
                        }
                    }
                });
    }

    /**
     * Same flow as the other comment dialogs, but passes true for the dialog's boolean flag, then
     * sends code 5.
     */
    public void showTransferDialog(String option) {
        DialogHelper.showAdditionalCommentDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                accentColor,
                true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText()
                                    .toString();

                            interactor.requestManagedTickets(selectedTickets, 5, comment, -1);
                        }
                    }
                });
    }

    /**
     * Sends the selection with code 7 and the typed comment.
     */
    public void showSendDownDialog(String option) {
        DialogHelper.showAdditionalCommentDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                accentColor,
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText()
                                    .toString();

                            interactor.requestManagedTickets(selectedTickets, 7, comment, -1);
                        }
                    }
                });
    }

    /**
     * Sends the selection with code 6 and the typed comment.
     */
    public void showSendUpDialog(String option) {
        DialogHelper.showAdditionalCommentDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                accentColor,
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText()
                                    .toString();

                            interactor.requestManagedTickets(selectedTickets, 6, comment, -1);
                        }
                    }
                });
    }

    /**
     * A plain confirmation with no comment field. Confirming sends code 0 with an empty comment.
     */
    public void showDeleteDialog(String option) {
        DialogHelper.showConfirmDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        interactor.requestManagedTickets(selectedTickets, 0, "", -1);
                    }
                });
    }

    public void showReturnDialog(String option) {
    }

    public void showCancelDialog(String option) {
    }

    public void showReviewDialog(String option) {
    }

    public void showEditUserDocsDialog(String option) {
    }

    public void showEditDocsDialog(String option) {
    }

    public void showCompareDialog(String option) {
    }

    public void showCalendarDialog(String option) {
    }

    public void showAssignDialog(String option) {
    }

    /**
     * Confirming sends the selection with code 4 and an empty comment.
     */
    public void showReopenDialog(String option) {
        DialogHelper.showConfirmDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        interactor.requestManagedTickets(selectedTickets, 4, "", -1);
                    }
                });
    }

    public void showCloseSolvedReadDialog(String option) {
    }

    /**
     * Sends the selection with code 2 and the typed comment.
     */
    public void showCloseSolvedDialog(String option) {
        DialogHelper.showAdditionalCommentDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                accentColor,
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText()
                                    .toString();

                            interactor.requestManagedTickets(selectedTickets, 2, comment, -1);
                        }
                    }
                });
    }

    public void showCloseRejectedDialog(String option) {
        // Checks the first child when the type has children, otherwise the type itself. Only a
        // category type id of 7 turns the dialog flag on, and ticketType must be non-null here.
        boolean isAuditCategory = (ticketType.getChildren().size() > 0 ? ticketType.getChildren().get(0) : ticketType).getTicketCategoryTypeId() == 7;

        DialogHelper.showAdditionalCommentDialog(
                (BaseActivity) view.getActivity(),
                option,
                SessionStore.getText("SURE_TO_MANAGED_ACTION"),
                SessionStore.getText("YES"),
                accentColor,
                isAuditCategory,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText()
                                    .toString();

                            // Sends the selection with code 1 and the typed comment.
                            interactor.requestManagedTickets(selectedTickets, 1, comment, -1);
                        }
                    }
                });
    }

    public void showDefaultDialog(String option) {
    }

    // </editor-fold>
    // <----------------------------------------------------------------------------------->


}
