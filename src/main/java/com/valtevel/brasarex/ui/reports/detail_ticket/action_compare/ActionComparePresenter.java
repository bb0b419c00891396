/*
 * Drives a comparison screen in two modes chosen by the launching intent: mode 1 compares one
 * ticket's labor request dates, and mode 2 compares vacations for an area by month and year. The
 * constructor reads the intent, sets the title and asks the interactor to load either the ticket
 * comparison or the active calendars. setActiveCalendars builds the month and year spinners and
 * then calls fetchData, which reads their selections to look up stored comparison JSON, parse it
 * and hand it to CompareBuilder with a date range. onAreaChanged follows the same parse-and-draw
 * path, with a cache keyed by ticket guid and area.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket.action_compare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.Legend;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.dto.response.ResponseActiveCalendars;
import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the interactor and view for the screen's lifetime; mode, guid, areaId and the last
 * accepted comparison are shared by every callback below.
 */
public class ActionComparePresenter implements ComparePresenter {

    private final CompareInteractor interactor;
    private final CompareView view;

    /**
     * Empty until readIntent runs. guid is set only in ticket mode; areaId comes from the intent
     * in vacation mode and from onAreaChanged afterwards.
     */
    private String guid = "";
    private String areaId = "";

    /**
     * Last comparison accepted by fetchData, onAreaChanged or onComparisonLoaded; getLegends and
     * getComparison read it.
     */
    private ResponseComparative comparison;
    private ResponseActiveCalendars calendars;
    /**
     * 1 for ticket, 2 for vacation, set by readIntent. Branches below test only for 1, so any
     * other value takes the vacation path.
     */
    private int mode;
    /**
     * Screen tint from the intent, used for the view, the builder and the spinner text.
     */
    private int color;

    // Ticket mode
    private Ticket ticket;

    // Vacation mode
    private String areaName;
    /**
     * Passed unchanged as the search key for stored comparison JSON.
     */
    private String textSearch;

    public ActionComparePresenter(CompareView view, Intent intent) {
        this.view = view;
        interactor = new CompareRepositoryImpl(view.getContext());
        interactor.setPresenter(this);

        // Must run first, because mode, color, ticket and areaName used below are set only there.
        readIntent(intent);
        view.setColor(color);

        if (mode == 1) {
            // Equal start and finish dates give a single-day title in dd MMMM form; otherwise both
            // ends are shortened to dd MMM and joined as "start - end".
            if (ticket.getLaborRequestStartDate().equals(ticket.getLaborRequestFinishDate())) {
                String title = DateUtils.reformatDateWithParse(ticket.getLaborRequestStartDate(),
                        "yyyy-MM-dd", "dd MMMM");
                view.setTitle(title, mode);
            } else {
                String date1 = DateUtils.reformatDateWithParse(ticket.getLaborRequestStartDate(),
                        "yyyy-MM-dd", "dd MMM");
                String date2 = DateUtils.reformatDateWithParse(ticket.getLaborRequestFinishDate(),
                        "yyyy-MM-dd", "dd MMM");
                view.setTitle(date1 + " - " + date2, mode);
            }

            interactor.loadTicketComparison(guid);

        } else {
            // The localized text holds a placeholder that is replaced with the area name from the
            // intent.
            String title = Localizer.getText("VACATIONS_OF");
            title = AppColors.replacePlaceholderX(title, areaName);
            view.setTitle(title, mode);

            // Vacation data waits for the calendar years, which decide the spinner contents that
            // fetchData later reads.
            interactor.loadCalendars();
        }

    }

    /**
     * Renders a comparison through CompareBuilder with the range to draw: the ticket's own dates
     * in mode 1, or the first and last day of the month and year picked in the spinners in mode 2.
     */
    @SuppressWarnings("unchecked")
    private void loadComparison(ResponseComparative response) {

        CompareBuilder builder = new CompareBuilder(view, response, color, mode);

        String startDate;
        String endDate;

        if (mode == 1) {
            startDate = this.ticket.getLaborRequestStartDate();
            endDate = this.ticket.getLaborRequestFinishDate();
        } else {
            // The year spinner holds year strings, so its selected item is parsed to an int; the
            // month is the 0-based value from selectedMonthIndex.
            startDate = DateUtils.firstDayOfMonth(selectedMonthIndex(), Integer.parseInt((String) view.getYearSpinner().getSelectedItem()));
            endDate = DateUtils.lastDayOfMonth(selectedMonthIndex(), Integer.parseInt((String) view.getYearSpinner().getSelectedItem()));
        }

        builder.build(startDate, endDate);
    }

    /**
     * Returns a 0-based month. A one-item month spinner holds only the current month, where
     * position 0 would mean January, so the current calendar month is used instead; for example,
     * in June it returns 5.
     */
    private int selectedMonthIndex() {
        Spinner spinner = view.getMonthSpinner();
        return spinner.getCount() == 1 ? Calendar.getInstance().get(Calendar.MONTH) : spinner.getSelectedItemPosition();
    }

    /**
     * Maps each option of the current comparison to a BaseData of color and name, keeping option
     * order; comparison must already be set.
     */
    @Override
    public ArrayList getLegends() {
        ArrayList<BaseData> result = new ArrayList<>();
        for (Legend o : (ArrayList<Legend>) comparison.getOptions()) {
            BaseData dto = new BaseData(o.getColor(), o.getName());
            result.add(dto);
        }
        return result;
    }

    @Override
    public void errorService(HappyException exp) {
        view.errorService(exp);
    }

    @Override
    public ResponseComparative getComparison() {
        return comparison;
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void setActiveCalendars(ResponseActiveCalendars response) {

        this.calendars = response;

        // No calendar years means spinners limited to the current month and year; otherwise all
        // twelve months and the returned years are offered.
        if (response.getCalendarYears().size() > 0) {
            setupSpinners(false);
        } else {
            setupSpinners(true);
        }

        // Runs after both spinners are bound, because fetchData reads their selections.
        fetchData();

    }

    private void setupSpinners(boolean isFuture) {

        // Clears the previous spinner state before both are rebound.
        view.resetSpinners();

        setupMonthSpinner(isFuture);
        setupYearSpinner(isFuture);

    }

    /**
     * Returns the index of the last entry equal to value, or 0 when none matches; for example,
     * entries A, B, A searched for A give 2, and searched for C give 0.
     */
    private int indexOfValue(ArrayList<String> entries, String value) {
        int i = 0;

        for (int count = 0; count < entries.size(); count++) {
            String s = entries.get(count);
            if (s.equals(value)) i = count;
        }

        return i;
    }

    private void setupMonthSpinner(boolean isActualOnly) {

        ArrayList<String> months = new ArrayList<>();

        months.add(Localizer.getText("MONTHNAME_1"));
        months.add(Localizer.getText("MONTHNAME_2"));
        months.add(Localizer.getText("MONTHNAME_3"));
        months.add(Localizer.getText("MONTHNAME_4"));
        months.add(Localizer.getText("MONTHNAME_5"));
        months.add(Localizer.getText("MONTHNAME_6"));
        months.add(Localizer.getText("MONTHNAME_7"));
        months.add(Localizer.getText("MONTHNAME_8"));
        months.add(Localizer.getText("MONTHNAME_9"));
        months.add(Localizer.getText("MONTHNAME_10"));
        months.add(Localizer.getText("MONTHNAME_11"));
        months.add(Localizer.getText("MONTHNAME_12"));

        Calendar calendar = Calendar.getInstance();

        // Keeps only the current month's name; -1 skips setSelection, leaving that single item
        // shown.
        if (isActualOnly) {

            ArrayList<String> actualMonth = new ArrayList<>();
            actualMonth.add(months.get(calendar.get(Calendar.MONTH)));

            bindSpinner(actualMonth, view.getMonthSpinner(), -1);

        } else {

            // Preselects the current month, using Calendar.MONTH's 0-based value directly as the
            // list index.
            bindSpinner(months, view.getMonthSpinner(), calendar.get(Calendar.MONTH));

        }

    }

    /**
     * Binds items with rows that show the item text at size 16 in the screen color, centering the
     * closed view; a defaultIndex of -1 leaves the adapter's first item selected.
     */
    @SuppressWarnings("rawtypes")
    private void bindSpinner(final ArrayList items, Spinner target, int defaultIndex) {

        target.setAdapter(new ArrayAdapter<String>(view.getContext(), R.layout.working_hours_incidence_type_view, items) {

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;

                // Text is cast from items directly, so every item must be a String.
                tv.setText((String) items.get(position));
                tv.setTextSize(16);
                tv.setTextColor(color);

                return view;

            }

            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;

                tv.setText((String) items.get(position));
                tv.setTextSize(16);
                tv.setTextColor(color);
                tv.setGravity(Gravity.CENTER);

                return view;

            }

        });

        if (defaultIndex != -1) target.setSelection(defaultIndex);

    }

    private void setupYearSpinner(boolean isActualOnly) {

        Calendar calendar = Calendar.getInstance();

        if (isActualOnly) {

            ArrayList<String> actualYear = new ArrayList<>();
            actualYear.add(String.valueOf(calendar.get(Calendar.YEAR)));

            bindSpinner(actualYear, view.getYearSpinner(), -1);

        } else {

            // Preselects the current year within the calendar years, or position 0 when it is not
            // listed.
            bindSpinner(calendars.getCalendarYears(), view.getYearSpinner(), indexOfValue(calendars.getCalendarYears(), String.valueOf(calendar.get(Calendar.YEAR))));

        }

    }

    @Override
    public String getCaption() {
        if (mode == 1) {
            return Localizer.getText("CAPTION");
        } else {
            return Localizer.getText("VACATION_CAPTION");
        }
    }

    /**
     * Looks up stored JSON for the search text, area, 1-based month and selected year; a non-empty
     * result that parses with status 1 becomes the current comparison and is drawn. A parse
     * failure is logged and keeps the previous comparison.
     */
    @Override
    public void fetchData() {

        String result = interactor.getComparisonJson(
                textSearch,
                areaId,
                String.valueOf(selectedMonthIndex() + 1),
                String.valueOf(view.getYearSpinner().getSelectedItem()));

        if (!TextUtils.isEmpty(result)) {

            ResponseComparative response = null;

            try {
                response = JsonResponseParser.parseComparative(result);
            } catch (HappyException e) {
                Logger.error("CompareVacationsPresenter", "json parse", e);
            }

            if (response != null && response.getStatus() == 1) {
                this.comparison = response;
                loadComparison(this.comparison);
            }

        }

        // Writes back under the same four keys, recomputed from the spinners.
        interactor.saveComparisonJson(textSearch, areaId, String.valueOf(selectedMonthIndex() + 1), String.valueOf(view.getYearSpinner().getSelectedItem()), result);

    }

    @Override
    public void onComparisonLoaded(ResponseComparative response) {
        this.comparison = response;
        loadComparison(this.comparison);
        view.hideLoading();
    }

    /**
     * An empty list leaves the view's areas untouched; a single area is shown with the filter
     * controls disabled. Loading is hidden in every case.
     */
    @Override
    public void onAreasLoaded(ArrayList areas) {

        if (areas.size() > 0) {

            view.setAreas(areas);

            if (areas.size() == 1) {
                view.getAreaFilter().setControlsEnabled(false);
            }

        }

        view.hideLoading();
    }

    @Override
    public void onAreaChanged(String areaId) {

        // Stored first so later fetchData calls also use the new area.
        this.areaId = areaId;

        String result = interactor.getCachedComparisonJson(guid, areaId);

        if (!TextUtils.isEmpty(result)) {

            ResponseComparative response = null;

            try {
                response = JsonResponseParser.parseComparative(result);
            } catch (HappyException e) {
                Logger.error("CompareVacationsPresenter", "json parse", e);
            }

            if (response != null && response.getStatus() == 1) {
                this.comparison = response;
                loadComparison(this.comparison);
            }

        }

        interactor.saveComparisonJsonForArea(guid, this.areaId, result);

    }

    /**
     * The "color" extra falls back to a color resource. A "ticket" extra selects mode 1 and
     * supplies the guid; otherwise mode 2 reads the area id, area name and search text extras.
     */
    private void readIntent(Intent intent) {

        color = intent.getIntExtra("color", view.getContext().getResources().getColor(R.color.profile_incidence_p));

        if (intent.hasExtra("ticket")) {

            // Ticket Comparison
            ticket = (Ticket) intent.getSerializableExtra("ticket");
            guid = ticket.getGuid();
            mode = 1;

        } else {

            // Vacation Comparison
            mode = 2;

            areaId = intent.getStringExtra("area_id");
            areaName = intent.getStringExtra("area_name");
            textSearch = intent.getStringExtra("text_search");

        }

    }

    /**
     * useLegacy is ignored; only the message reaches the view.
     */
    @Override
    public void startLoading(String msg, boolean useLegacy) {
        view.showLoading(msg);
    }

}
