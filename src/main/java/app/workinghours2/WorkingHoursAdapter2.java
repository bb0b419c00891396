/*
 * Feeds a RecyclerView with a mixed list of working-hours rows: an action button row, day headers,
 * interval rows and a paging footer. Every row is held as an IntervalItem, and its view type picks
 * the holder built in onCreateViewHolder. onBindViewHolder fills each holder from the item's
 * Interval and the current ResponseWorkingHoursStatus config. Clicks go to a
 * WorkingHoursController dialog, to DialogHelper incidence dialogs, or out to the
 * HoursActionListener host. The items list and the status object are shared state: updateStatus
 * appends a page and replaces the status, setLoading and setOnActionClickListener change the
 * footer's mode, and each of these three rebinds every row.
 */
package app.workinghours2;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.workhours.WorkingHoursController;
import app.workhours.WorkingHoursListener;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.beans.IntervalExternalData;
import com.valtevel.brasarex.beans.WorkingHourIncidence;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Calendar;

import app.binding.FooterBinding;
import app.binding.IntervalViewBinding;
import app.binding.ItemButtonBinding;
import app.binding.ItemHeaderChatViewBinding;

import androidx.core.content.res.ResourcesCompat;

/**
 * Every element of items must be an IntervalItem, because getItemViewType and onBindViewHolder
 * cast without checking. View type 1 is a day header, 3 the footer, 4 the button row, and any
 * other value an interval row.
 */
public class WorkingHoursAdapter2 extends RecyclerView.Adapter implements WorkingHoursView
{

    /**
     * True while a page is being fetched. The footer then ignores clicks and runs its dotted
     * loading text, and the animation reads this field live on each tick.
     */
    private boolean loading = false;

    private final Context context;

    private final ResponseLogin loginResponse;

    /**
     * Holds the caller's own list by reference, not a copy, so rows appended by updateStatus or
     * removed when stale change that list too.
     */
    private final ArrayList items;

    /**
     * Replaced on every updateStatus. Most bind decisions read its WorkingHoursConfig, so a new
     * status only shows once the rows are rebound.
     */
    private ResponseWorkingHoursStatus workingHoursStatus;

    /**
     * When false, the check-in button is hidden, but the calendar options icon still follows the
     * config.
     */
    private final boolean showActions;

    private final WorkingHoursListener dialogListener;

    /**
     * A null value means the list has ended. The footer then shows the end-of-list text and
     * onFooterClick does nothing.
     */
    private View.OnClickListener footerClickListener;

    private final HoursActionListener actionListener;

    public WorkingHoursAdapter2(Context context, ResponseLogin loginResponse, ArrayList items, ResponseWorkingHoursStatus workingHoursStatus, boolean showActions, WorkingHoursListener dialogListener, View.OnClickListener footerClickListener, HoursActionListener actionListener)
    {
        this.context = context;
        this.loginResponse = loginResponse;
        this.items = items;
        this.workingHoursStatus = workingHoursStatus;
        this.showActions = showActions;
        this.dialogListener = dialogListener;
        this.footerClickListener = footerClickListener;
        this.actionListener = actionListener;
    }

    private void showIncidenceDialog(WorkingHourIncidence workingHourIncidence, IntervalItem item, String type)
    {
        // The callback runs after the dialog closes. By then rows may have been added or removed,
        // so the item's index is looked up again inside it instead of being captured now.
        DialogHelper.showIncidenceDialog((BaseActivity) context, loginResponse.getSessionId(),workingHourIncidence, (status) ->
        {
            int index = items.indexOf(item);
            boolean isOut = type.equals("OUT");

            Interval v = item.getInterval();
            WorkingHourIncidence whi;
            if (isOut) {
                whi = v.getIncidenceOut();
            } else {
                whi = v.getIncidenceIn();
            }

            // Any result other than DELETED marks the incidence as sent. getStatusIcon then maps
            // that status to the revision icon when the row is rebound.
            if (status.equals("DELETED"))
                whi.setStatus("");
            else
                whi.setStatus("ENVIADO");

            // The dialog's incidence object is written back into the interval, and
            // notifyItemChanged rebinds only this row so its icon shows the new status.
            if (type.equals("OUT")) {
                ((IntervalItem) items.get(index)).getInterval().setIncidenceOut(workingHourIncidence);
            } else {
                ((IntervalItem) items.get(index)).getInterval().setIncidenceIn(workingHourIncidence);
            }
            notifyItemChanged(index);
        });
    }

    /**
     * Only the first occurrence of key is styled, in bold and in a colour chosen by direction. For
     * example, text "IN at 08:00" with key "IN" gives from 0 and to 2, so only the first two
     * characters change. If key is absent, the plain text is returned unstyled.
     */
    private SpannableString highlightText(String text, String key, boolean typeOut){
        SpannableString ss = new SpannableString(text);

        if (text.contains(key)) {
            int from = text.indexOf(key);
            int to = from+key.length();
            try {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // danger_base is used for check-out text and success_base for check-in text,
                // matching the typeOut flag passed by the interval binding.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, typeOut ? R.color.danger_base : R.color.success_base));
                ss.setSpan(boldSpan, from, to, 0);
                ss.setSpan(colorSpan, from, to, 0);
            } catch (IndexOutOfBoundsException e) {
                Logger.error("TAG", "format text", e);
            }
        }

        return ss;
    }

    private Drawable getTimeIcon(boolean isOut) {
        if (isOut) {
            return ResourcesCompat.getDrawable(
                context.getResources(), R.drawable.whours_out_neutral, null
            );
        } else {
            return ResourcesCompat.getDrawable(
                context.getResources(), R.drawable.whours_in_neutral, null
            );
        }
    }

    /**
     * Unknown statuses, including the empty status set after a deletion, fall back to the
     * attachment icon. status must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private int getStatusIcon(String status) {
        switch (status) {
            case "ENVIADO":
                return R.drawable.doc_revision;
            case "ACEPTADO":
                return R.drawable.doc_approved;
            case "RECHAZADO":
                return R.drawable.doc_rejected;
            default:
                return R.drawable.whours_attachment;
        }
    }

    /**
     * When the config hides the in/out status button, one transfer label is used for both
     * directions. Otherwise the label follows whether the next action is a check-out.
     */
    private String getCheckLabel(boolean isOut) {
        if(workingHoursStatus.isHideInOutStatusButton()) {
            return SessionStore.getText("CHECK_TRANSFER");
        } else {
            return isOut
                ? SessionStore.getText("CHECK_OUT_ELLIPSIS")
                : SessionStore.getText("CHECK_IN_ELLIPSIS");
        }
    }

    /**
     * Lets the hosting screen handle the calendar options and deletion. The adapter itself never
     * removes an interval from items when delete is tapped.
     */
    public interface HoursActionListener {
        void onCalendarOptions(View view, boolean allowPlanned, boolean shiftEnabled);
        void onDeleteInterval(Interval interval);
    }

    private void openCheckIn(View v)
    {
        // A fresh controller is built on each tap. The context must be an Activity, or this cast
        // throws.
        WorkingHoursController workingHoursController = new WorkingHoursController((Activity) context, loginResponse, null, dialogListener);
        workingHoursController.showDialog(0, 0, null);
    }

    private void openCalendarOptions(View v) {
        // Both config flags are passed through so the host can offer only the options that are
        // switched on. The icon that calls this is shown only when at least one of them is true.
        actionListener.onCalendarOptions(v, workingHoursStatus.getWorkingHoursConfig().isAllowPlanned(), workingHoursStatus.getWorkingHoursConfig().isShiftCalendarEnabled());
    }

    private void deleteInterval(Interval v, View view)
    {
        actionListener.onDeleteInterval(v);
    }

    private void onFooterClick(View v) {
        /* Lista cargando, ignora el 'clic' */
        if (loading) {
            return ;
        }

        /* Lista terminada, ignora el 'clic' */
        if (footerClickListener == null) {
            return ;
        }

        footerClickListener.onClick(v);
    }

    /**
     * Only notifies RecyclerView. The element must already have been removed from items, as the
     * stale-footer cleanup does just before calling this.
     */
    private void removeItemAt(int position)
    {
        notifyItemRemoved(position);
    }

    private void showOutIncidence(Interval v, View view)
    {
        showIncidenceDetail(v.getIncidenceOut());
    }

    private void editOutIncidence(Interval v, IntervalItem item, View view)
    {
        showIncidenceDialog(v.getIncidenceOut(), item, "OUT");
    }

    private void showInIncidence(Interval v, View view)
    {
        showIncidenceDetail(v.getIncidenceIn());
    }

    private void editInIncidence(Interval v, IntervalItem item, View view)
    {
        showIncidenceDialog(v.getIncidenceIn(), item, "IN");
    }

    /**
     * editInDate and editOutDate open the same controller dialog and differ only in which external
     * date id they pass.
     */
    private void editInDate(Interval v, String dateInId, View view)
    {
        WorkingHoursController workingHoursController = new WorkingHoursController((Activity) context, loginResponse, null, dialogListener);
        workingHoursController.showDialogWithExtra(0, 2, v.getId(), dateInId);
    }

    private void editOutDate(Interval v, String dateOutId, View view)
    {
        WorkingHoursController workingHoursController = new WorkingHoursController((Activity) context, loginResponse, null, dialogListener);
        workingHoursController.showDialogWithExtra(0, 2, v.getId(), dateOutId);
    }

    private void editAutogenerated(Interval v, String dateEditId, View view)
    {
        if(workingHoursStatus.getWorkingHoursConfig().getAllowEdition() == 1)
        {
            WorkingHoursController workingHoursController = new WorkingHoursController((Activity) context, loginResponse, null, dialogListener);
            workingHoursController.showDialogWithExtra(0, 1, v.getId(), dateEditId);
        }else {
            Toast.makeText(context, SessionStore.getText("RECORD_AUTOGENERATED"), Toast.LENGTH_SHORT).show();
        }
    }

    private void showModifiedMessage(View view)
    {
        Toast.makeText(context, SessionStore.getText("RECORD_MODIFIED"), Toast.LENGTH_SHORT).show();
    }

    private void showIncidenceDetail(WorkingHourIncidence incidence) {
        String noAdditionalMessage = "(" + SessionStore.getText("NO_ADDITIONAL_MESSAGE") + ")";
        // An empty or null comment is replaced by the bracketed no-message text, so the dialog
        // never shows a blank body.
        String message = !TextUtils.isEmpty(incidence.getComment()) ? incidence.getComment() : noAdditionalMessage;
        // The incidence name is the dialog title. The context must be a BaseActivity for this
        // cast.
        DialogHelper.showMessage((BaseActivity) context, incidence.getName(), message);
    }

    @Override
    public void setOnActionClickListener(View.OnClickListener clickListener) {
        this.footerClickListener = clickListener;
        // The full rebind lets the footer switch between its end-of-list and load-more text.
        notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Rebinding every row is what starts or restarts the footer's loading animation, since
        // that animation is set up only during bind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return ((IntervalItem) items.get(position)).getViewType();
    }

    @Override
    public ArrayList getItems()
    {
        // Returns the live list, so callers that change it must notify the adapter themselves.
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;
            Interval v = ((IntervalItem) items.get(position)).getInterval();

            // Bound holders are recycled, so each branch sets visibility explicitly instead of
            // relying on the layout default.
            if (showActions) {
                buttonHolder.getButton().setVisibility(View.VISIBLE);
                buttonHolder.getButton().setColorButton(CommonUtils.accentColor);
                buttonHolder.getButton().setClickListener(this::openCheckIn);

                // No end time yet: the next action is checking out
                boolean isOut = v.getDuration() == 0;

                Drawable drawable = getTimeIcon(isOut);
                String buttonText = getCheckLabel(isOut);

                // ResourcesCompat.getDrawable may return null, and then the button keeps whatever
                // icon it already had.
                if (drawable != null) {
                    buttonHolder.getButton().setIconDrawable(drawable);
                }
                buttonHolder.getButton().setText(buttonText);

            } else {
                buttonHolder.getButton().setVisibility(View.GONE);
            }

            // The calendar icon appears when either planned hours or the shift calendar is
            // enabled. It is tinted with the accent colour through its background drawable.
            if (workingHoursStatus.getWorkingHoursConfig().isAllowPlanned() || workingHoursStatus.getWorkingHoursConfig().isShiftCalendarEnabled()) {
                buttonHolder.getIcon().setVisibility(View.VISIBLE);
                buttonHolder.getIcon().getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                buttonHolder.getIcon().setOnClickListener(this::openCalendarOptions);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the button's position does
                // not shift between configs.
                buttonHolder.getIcon().setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof SectionHeaderViewHolder) {
            SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
            Interval interval = ((IntervalItem) items.get(position)).getInterval();

            String date;
            // The day arrives as a yyyy-MM-dd string. Today gets the localized TODAY label, and
            // any other day is rewritten as weekday plus dd/MM/yyyy.
            if (DateUtils.isTodayDate(DateUtils.parseDateWithFormat(interval.getDay(), "yyyy-MM-dd"))) {
                date = SessionStore.getText("TODAY");
            } else {
                date = DateUtils.reformatDateWithParse(interval.getDay(), "yyyy-MM-dd", "EEEE, dd/MM/yyyy");
            }

            // Capitalizes the first character, for example a weekday name starting in lowercase.
            // This needs a non-empty date string, because substring(0, 1) throws on an empty one.
            date = date.substring(0, 1).toUpperCase() + date.substring(1);
            viewHolder.titleView.setText(date);
        } else if (holder instanceof IntervalViewHolder) {
            IntervalViewHolder viewHolder = (IntervalViewHolder) holder;
            IntervalItem item = (IntervalItem) items.get(position);
            Interval v = item.getInterval();

            int hasIncidence = 0;
            if (v.getIncidenceOut() != null) {

                int iconRes;
                // Type 3 gets the calendar icon and sets hasIncidence; every other type gets the
                // generic incidence icon. Both open the read-only detail dialog.
                if (v.getIncidenceOut().getType() == 3) {
                    hasIncidence = 1;
                    iconRes = R.drawable.wh_icon_calendar;
                } else {
                    iconRes = R.drawable.wh_icon_incidence;
                }

                viewHolder.outIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.getResources(), iconRes, null
                    )
                );
                viewHolder.outIcon.setOnClickListener(view -> showOutIncidence(v, view));

                // Type 4 overrides the icon and listener just set. It shows the status icon and
                // opens the editable incidence dialog instead of the detail view.
                if (v.getIncidenceOut().getType() == 4) {
                    int statusRes = getStatusIcon(v.getIncidenceOut().getStatus());
                    viewHolder.outIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.getResources(), statusRes, null
                        )
                    );
                    viewHolder.outIcon.setOnClickListener(view -> editOutIncidence(v, item, view));
                }
            } else {
                viewHolder.outIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.whours_out, null
                    )
                );
                // The listener is cleared because a recycled holder may still carry one from a row
                // that had an incidence.
                viewHolder.outIcon.setOnClickListener(null);
            }

            if (v.getIncidenceIn() !=  null) {
                int iconRes;
                if (v.getIncidenceIn().getType() == 3) {
                    hasIncidence = 1;
                    iconRes = R.drawable.wh_icon_calendar;
                } else {
                    iconRes = R.drawable.wh_icon_incidence;
                }

                viewHolder.inIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.getResources(), iconRes, null
                    )
                );
                viewHolder.inIcon.setOnClickListener(view -> showInIncidence(v, view));

                if (v.getIncidenceIn().getType() == 4) {
                    int statusRes = getStatusIcon(v.getIncidenceIn().getStatus());
                    viewHolder.inIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.getResources(), statusRes, null
                        )
                    );
                    viewHolder.inIcon.setOnClickListener(view -> editInIncidence(v, item, view));
                }
            } else {
                viewHolder.inIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.whours_in, null
                    )
                );
                viewHolder.inIcon.setOnClickListener(null);
            }

            // Deferred edition needs the interval to be editable, the config to allow it, and no
            // type-3 incidence. Only one edit icon is shown: the in side while the interval is
            // still open, and the out side once it has a duration.
            if (v.isAllowEdit() && workingHoursStatus.getWorkingHoursConfig().getAllowDeferred() == 1 && hasIncidence == 0) {
                IntervalExternalData intervalExternalData = v.getExternalData();
                if (v.getDuration() == 0) {
                    // Without external data the dialog still opens, but with an empty date id.
                    String dateInId = intervalExternalData != null ? intervalExternalData.getDateInId() : "";
                    viewHolder.inEditIcon.setVisibility(View.VISIBLE);
                    viewHolder.inEditIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                    viewHolder.inEditIcon.setOnClickListener(view -> editInDate(v, dateInId, view));

                    viewHolder.outEditIcon.setVisibility(View.GONE);
                } else {
                    String dateOutId = intervalExternalData != null ? intervalExternalData.getDateOutId() : "";
                    viewHolder.outEditIcon.setVisibility(View.VISIBLE);
                    viewHolder.outEditIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                    viewHolder.outEditIcon.setOnClickListener(view -> editOutDate(v, dateOutId, view));

                    viewHolder.inEditIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.inEditIcon.setVisibility(View.GONE);
                viewHolder.outEditIcon.setVisibility(View.GONE);
            }

            // A duration of 0 means there is no check-out yet. The out line shows a placeholder,
            // and the total shows time elapsed since check-in up to now, unless the config hides
            // the current status.
            if(v.getDuration() == 0)
            {
                viewHolder.outTime.setText(SessionStore.getText("WORKING_CHECK_OUT_YET"));
                if(workingHoursStatus.getWorkingHoursConfig().isHideCurrentStatus()) {
                     viewHolder.durationText.setText("");
                }else {
                     // The elapsed value is computed once per bind and does not tick. It only
                     // updates when the row is rebound.
                     String elapsed = CommonUtils.formatDuration(v.getElapsedSecondsFromInitDate(Calendar.getInstance().getTime()));
                     viewHolder.durationText.setText(elapsed);
                }
            } else {
                // The check-out time in HH:mm replaces the placeholder in the CHECK_OUT_AT text,
                // and the localized OUT word in it is highlighted.
                viewHolder.outTime.setText(highlightText(CommonUtils.replacePlaceholderX(SessionStore.getText("CHECK_OUT_AT"), DateUtils.reformatDate(v.getDateOut(), "HH:mm")), SessionStore.getText("OUT"), true));
                if(workingHoursStatus.getWorkingHoursConfig().isAllWorkHistoryHidden()) {
                    viewHolder.durationText.setText("");
                }else {
                    viewHolder.durationText.setText(CommonUtils.formatDuration(v.getDuration()));
                }
            }

            viewHolder.inTime.setText(highlightText(CommonUtils.replacePlaceholderX(SessionStore.getText("CHECK_IN_AT"), DateUtils.reformatDate(v.getDateIn(), "HH:mm")), SessionStore.getText("WHOURS_IN"), false));

            if(v.isAutogeneratedOut() && hasIncidence == 0)
            {
                IntervalExternalData data = v.getExternalData();
                String dateEditId = "";
                if(v.getDuration() == 0)
                {
                    if(data != null)
                    {
                        dateEditId = data.getDateInId();
                    }
                }else {
                    if(data != null)
                    {
                        dateEditId = data.getDateOutId();
                    }
                }

                viewHolder.inEditIcon.setVisibility(View.GONE);
                viewHolder.outEditIcon.setVisibility(View.GONE);
                viewHolder.autoOutIcon.setVisibility(View.VISIBLE);
                // dateEditId is reassigned above, so a final copy is needed for the lambda to
                // capture it.
                String editId = dateEditId;
                viewHolder.autoOutIcon.setOnClickListener(view -> editAutogenerated(v, editId, view));
            }else {
                viewHolder.autoOutIcon.setVisibility(View.GONE);
                viewHolder.autoOutIcon.setOnClickListener(null);
            }

            if(v.isModified() && hasIncidence == 0)
            {
                viewHolder.modifiedIcon.setVisibility(View.VISIBLE);
                viewHolder.modifiedIcon.setOnClickListener(this::showModifiedMessage);
            }else {
                viewHolder.modifiedIcon.setVisibility(View.GONE);
                viewHolder.modifiedIcon.setOnClickListener(null);
            }

            // Rows whose day passes DateUtils.isBeforeEndOfDayString are dimmed to half opacity.
            // Both branches set alpha explicitly because holders are reused across rows.
            if(DateUtils.isBeforeEndOfDayString(v.getDay())) {
                viewHolder.outIcon.setAlpha(0.5f);
                viewHolder.outTime.setAlpha(0.5f);
                viewHolder.inIcon.setAlpha(0.5f);
                viewHolder.inTime.setAlpha(0.5f);
                viewHolder.durationText.setAlpha(0.5f);
                viewHolder.modifiedIcon.setAlpha(0.5f);
            } else {
                viewHolder.outIcon.setAlpha(1f);
                viewHolder.outTime.setAlpha(1);
                viewHolder.inIcon.setAlpha(1f);
                viewHolder.inTime.setAlpha(1);
                viewHolder.durationText.setAlpha(1);
                viewHolder.modifiedIcon.setAlpha(1);
            }

            // Deletion is offered under the same isAllowEdit flag as deferred edition, but it does
            // not depend on the config or on incidences.
            if(v.isAllowEdit()) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                viewHolder.deleteIcon.setOnClickListener(view -> deleteInterval(v, view));
            } else {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder vh = (FooterViewHolder) holder;

            // The click is always forwarded to onFooterClick, which checks loading and end-of-list
            // at click time rather than at bind time.
            vh.root.setOnClickListener(this::onFooterClick);
            vh.messageView.setTextColor(CommonUtils.accentColor);

            // With no rows at all, the message is hidden.
            if (this.items.size() == 0) {
                vh.messageView.setVisibility(View.GONE);
            } else {
                // A footer that is not the last row is stale, for example after updateStatus
                // appended rows behind it. It is dropped from items on the next animation frame,
                // together with its removal notice, because RecyclerView does not accept changes
                // while it is binding during layout.
                if (this.items.size()-1 != position) {
                    Object staleFooter = this.items.get(position);
                    vh.root.postOnAnimation(() -> {
                        int index = this.items.indexOf(staleFooter);
                        // The index is checked again when the frame runs, because the list may
                        // have changed since binding. If the footer is gone or has become the last
                        // row, nothing is removed.
                        if (index >= 0 && index != this.items.size()-1) {
                            this.items.remove(index);
                            removeItemAt(index);
                        }
                    });
                } else {
                    /* Lista terminada, no se agrego 'onClick listener' */
                    if (footerClickListener == null) {
                        vh.messageView.setVisibility(View.VISIBLE);
                        vh.messageView.setText(SessionStore.getText("END_OF_LIST"));
                    }
                    /* Lista todavia se puede recorrer */
                    else {
                        vh.messageView.setVisibility(View.VISIBLE);

                        if (loading) {
                            Handler handler = vh.handler;
                            // Removes every pending message on this holder's handler, including an
                            // animation chain from an earlier bind.
                            handler.removeCallbacksAndMessages(null);
                            // While loading, this runnable first fires after 300 ms and then
                            // reposts itself every 600 ms. count runs 1, 2, 3 and resets to 0, so
                            // the text cycles through "LOADING.", "LOADING..", "LOADING...". The
                            // chain stops at its first run after loading turns false. A new bind of
                            // the footer cancels the chain it had.
                            handler.postDelayed(new Runnable() {
                                int count = 0;
                                @Override
                                public void run() {
                                    count++;
                                    // Reads the adapter's loading field at run time rather than a
                                    // captured copy, so setLoading(false) or updateStatus ends the
                                    // chain.
                                    if(isLoading(WorkingHoursAdapter2.this)) {
                                        if (count == 1) {
                                            vh.messageView.setText(SessionStore.getText("LOADING") + ".");
                                        } else if (count == 2) {
                                            vh.messageView.setText(SessionStore.getText("LOADING") + "..");
                                        } else if (count == 3) {
                                            vh.messageView.setText(SessionStore.getText("LOADING") + "...");
                                        }
                                        if(count == 3) {
                                            count = 0;
                                        }
                                        handler.postDelayed(this, 600);
                                    }
                                }
                            }, 300);
                        } else {
                            // Not loading while a listener exists means another page can be
                            // requested by tapping.
                            vh.messageView.setText(SessionStore.getText("LOAD_MORE"));
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the day header, 3 the footer, and 4 the button row. Any other value falls
        // through to an interval row.
        if(viewType == 1){
            ItemHeaderChatViewBinding headerBinding = ItemHeaderChatViewBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new SectionHeaderViewHolder(headerBinding);
        } else if (viewType == 3) {
            FooterBinding footerBinding = FooterBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new FooterViewHolder(footerBinding);
        } else if (viewType == 4) {
            ItemButtonBinding buttonBinding = ItemButtonBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new ButtonViewHolder(buttonBinding);
        } else {
            IntervalViewBinding intervalBinding = IntervalViewBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new IntervalViewHolder(intervalBinding);
        }
    }

    @Override
    public Interval getLastInterval()
    {
        // Needs at least one item, and at least two when the last one is the footer. For example,
        // with items button, header, interval and footer, size is 4, index 3 is the footer, and
        // index 2's interval is returned.
        IntervalItem lastIntervalItem = (IntervalItem) items.get(items.size() - 1);

        // Skip the footer row
        if (lastIntervalItem.getViewType() == 3) {
            lastIntervalItem = (IntervalItem) items.get(items.size() - 2);
        }

        return lastIntervalItem.getInterval();
    }

    @Override
    public void updateStatus(ResponseWorkingHoursStatus workingHoursStatus, ArrayList list)
    {
        this.workingHoursStatus = workingHoursStatus;
        // The new page is appended after any existing footer. The old footer is then no longer
        // last and is removed by the stale-footer path in onBindViewHolder.
        this.items.addAll(list);
        // Clearing loading here ends the footer animation chain on its next tick.
        this.loading = false;
        notifyDataSetChanged();
    }

    @Override
    public void clearItems()
    {
        // Does not notify RecyclerView, so the view keeps its old rows until a later notify call
        // such as the one in updateStatus.
        items.clear();
    }

    /**
     * Static access point used by the footer's anonymous Runnable to read the current loading
     * state.
     */
    static boolean isLoading(WorkingHoursAdapter2 adapter)
    {
        return adapter.loading;
    }

    /**
     * Caches the binding's views once per holder so binding does not look them up again for each
     * row.
     */
    public static class IntervalViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        LinearLayout container;
        ImageView outIcon;
        TextView outTime;
        ImageView inIcon;
        TextView inTime;
        TextView durationText;
        ImageView deleteIcon;
        ImageView inEditIcon;
        ImageView outEditIcon;
        ImageView autoOutIcon;
        ImageView modifiedIcon;

        public IntervalViewHolder(IntervalViewBinding binding) {
            super(binding.getRoot());

            root           = binding.getRoot();
            container      = binding.layoutInterval;
            outIcon        = binding.iconOut;
            outTime        = binding.textOut;
            autoOutIcon    = binding.iconAutogenerated;
            inIcon         = binding.iconIn;
            inTime         = binding.textIn;
            modifiedIcon   = binding.iconModified;
            inEditIcon     = binding.iconEditIn;
            outEditIcon    = binding.iconEditOut;
            durationText   = binding.total;
            deleteIcon     = binding.iconDelete;
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout root;
        private final ButtonView button;
        private final ImageView icon;

        public ButtonViewHolder(ItemButtonBinding binding) {
            super(binding.getRoot());
            root     = binding.getRootView();
            button   = binding.button;
            icon     = binding.icon;
        }

        public ImageView getIcon(){
            return icon;
        }

        public ButtonView getButton(){
            return button;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextViewCF messageView;
        /**
         * Created when the holder is built during onCreateViewHolder, so it posts to that thread's
         * Looper. One handler per footer holder lets a rebind cancel only its own animation chain.
         */
        final Handler handler = new Handler();
        public FooterViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            root = binding.getRootView();
            messageView = binding.messageView;
        }
    }

    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        /* Root view */
        private final View itemView;

        /* Title view */
        TextViewCF titleView;

        /**
         * Keeps the root and the date text view taken from the header binding; the title is set on
         * each bind.
         */
        public SectionHeaderViewHolder(ItemHeaderChatViewBinding binding) {
            super(binding.getRootView());
            itemView = binding.getRootView();
            titleView = binding.date;
        }
    }
}
