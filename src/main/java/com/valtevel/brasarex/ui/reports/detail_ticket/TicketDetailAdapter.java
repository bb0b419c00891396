/*
 * Feeds a RecyclerView that shows one ticket. Row 0 is the ticket header with its media and
 * document sections, row 1 is the level row, and each later row is one message; when comments are
 * hidden only the header is left. The levelMode flag is fixed at construction and decides whether
 * the messages and header text come from the selected level or from the ticket itself. The shared
 * state (ticket data, selected level, attach and sign flags) is replaced through updateTicket or
 * setShowAttachment, which then ask the view to rebind. Picking another level, attaching and
 * signing are passed to the TicketLevelListener rather than handled here.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.ImageTicket;
import com.valtevel.brasarex.beans.LevelTicket;
import com.valtevel.brasarex.beans.MessageTicket;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import binding.LevelsItemBinding;
import databinding.ItemDetailTicketBinding;
import app.binding.TicketItemBinding;
import compat.ColorHelper;
import app.share.SharePreview;

import tickets.TicketData;

import documents.DocumentItemView;

import ticket.ui.TicketDetailView;
import ticket.ui.TicketItemViewHolder;
import ticket.ui.TicketLevelListener;

import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so binding and detaching dispatch on each holder's
 * runtime class rather than on a generic holder type.
 */
class TicketDetailAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final TicketDetailView previewService;
    /**
     * When true, the level row shows the spinner and message rows come from the selected level;
     * otherwise they come from the ticket's own messages and the spinner is hidden.
     */
    private final boolean levelMode;
    private TicketData ticketDetail;
    /**
     * The currently selected level: its id is matched against the ticket's levels to preset the
     * spinner, and in level mode its messages fill rows 2 onward.
     */
    private LevelTicket level;
    private final TicketLevelListener actionListener;
    private final int accentColor;
    /**
     * Counts spinner selection callbacks since the last bind or update, so the first one, produced
     * by presetting the selection, is not reported as a user choice.
     */
    private int selectionCount = 0;
    /**
     * When true, the attached-documents section is shown even with no documents, together with an
     * empty notice and an attach button.
     */
    private boolean showAttachment;
    /**
     * Only adds the sign button; whether the signature section appears depends on the document
     * lists alone.
     */
    private boolean showSignature;

    public TicketDetailAdapter(TicketData ticketDetail,
                               TicketDetailView previewService,
                               Activity activity,
                               boolean levelMode,
                               LevelTicket level,
                               TicketLevelListener actionListener,
                               int accentColor,
                               boolean showAttachment,
                               boolean showSignature) {
        this.ticketDetail = ticketDetail;
        this.activity = activity;
        this.previewService = previewService;
        this.levelMode = levelMode;
        this.level = level;
        this.actionListener = actionListener;
        this.accentColor = accentColor;
        this.showAttachment = showAttachment;
        this.showSignature = showSignature;
    }

    /**
     * Only the first URL found gets a link preview. With no URL the container is left untouched,
     * so callers clear it beforehand to keep a recycled row from showing a stale preview.
     */
    private void addMessageMedia(RelativeLayout container, String message) {
        ArrayList<String> urls = CommonUtils.extractUrls(message);
        if (urls.size() > 0) {
            ResponsePreview rpreview = previewService.getPreview(urls.get(0));
            container.removeAllViews();
            MediaPost vshare = new MediaPost(activity);
            // The activity must be an AppCompatActivity or this cast throws; its lifecycle is
            // handed to the media view.
            vshare.setLifecycle(((AppCompatActivity) activity).getLifecycle());
            vshare.bindMedia(false, new SharePreview(
                    urls.get(0), rpreview, previewService.getPresenter(), false, (view) -> {
                // Tapping the preview opens the URL in any app that handles ACTION_VIEW; if none
                // is installed, the error is logged instead of crashing.
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urls.get(0)));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.error("TicketItemAdapter", "intent", e);
                }
            }));
            container.addView(vshare);
        }
    }

    // Signing is shown as in process when there are documents to sign, none signed yet,
    // no action with id 18 and the status is not 4.
    private boolean isSignatureInProgress() {
        boolean pendingStatus = ticketDetail.getTicket().getIdStatus() != 4;
        boolean actionAbsent = true;
        // Stops at the first match, since a single action with this id is enough to rule out the
        // in-progress state.
        for (ActionTicket action : ticketDetail.getTicket().getActions()) {
            if (action.getId() == 18) {
                actionAbsent = false;
                break;
            }
        }
        return !ticketDetail.getSignatureDocuments().isEmpty() &&
                actionAbsent &&
                ticketDetail.getSignedDocuments().isEmpty() &&
                pendingStatus;
    }

    /**
     * Builds a full-width, wrap-height button in the accent colour, placed at the end of the
     * attach and sign sections.
     */
    private View createActionButton(String text, View.OnClickListener onClickListener) {
        ButtonView buttonView = new ButtonView(activity);
        buttonView.setText(text);
        buttonView.setColorButton(accentColor);
        buttonView.setClickListener(onClickListener);
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonView.setGravity(Gravity.CENTER);

        return buttonView;
    }

    /**
     * Section headings and empty notices share this style; the 8dp top padding separates them from
     * the document views above.
     */
    private TextView createSectionLabel(String text, int color) {
        TextView label = new TextView(activity);
        label.setPadding(0, ContextUtils.dpToPx(8), 0, 0);
        label.setTextAppearance(activity, R.style.TextNormal);
        label.setTextColor(color);
        label.setText(text);
        return label;
    }

    /**
     * Resets each part of the recycled message row before filling it. The actions layout is
     * cleared first because addMessageMedia adds a preview only when the message contains a URL.
     */
    private void bindMessage(TicketViewHolder vholder, MessageTicket mt) {
        vholder.actionsLayout.removeAllViews();
        vholder.header.setBackgroundResource(R.drawable.background_layout_white);
        vholder.titleText.setText(mt.getUserName());
        vholder.statusIcon.setVisibility(View.GONE);
        vholder.dateText.setText(DateUtils.timeAgoFromString(mt.getCreatedAt()));
        vholder.subtitleText.setVisibility(View.GONE);
        vholder.avatarImage.setVisibility(View.GONE);
        vholder.iconImage.setVisibility(View.GONE);
        vholder.valueText.setText(mt.getMessage());
        vholder.valueText.setLinkTextColor(CommonUtils.accentColor);
        vholder.valueText.setHighlightColor(CommonUtils.highlightColor);
        vholder.valueText.setPadding(ContextUtils.dpToPx(10), 0, 0, ContextUtils.dpToPx(10));
        vholder.valueText.clearTextWatchers();
        // Web, phone, email and map addresses become links; LinkMovementMethod makes them
        // clickable while the text stays selectable.
        Linkify.addLinks(vholder.valueText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS |
                Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
        vholder.valueText.setTextIsSelectable(true);
        vholder.valueText.setMovementMethod(LinkMovementMethod.getInstance());
        addMessageMedia(vholder.actionsLayout, mt.getMessage().toString());
    }

    /**
     * Rebuilds the header's footer and document container from scratch on each bind. The footer
     * takes the first media source available: the sized image list, then image URLs, then a link
     * preview of the last message outside level mode. For example, a ticket with no images in
     * level mode gets an empty footer.
     */
    private void bindDocuments(TicketItemViewHolder holder) {
        Ticket ticket = ticketDetail.getTicket();
        holder.footer.removeAllViews();
        if (ticket.getImagesSizes() != null && ticket.getImagesSizes().size() > 0) {
            MediaPost mp = new MediaPost(activity);
            mp.showImages(ticket.getImagesSizes(), false);
            holder.footer.addView(mp);
        } else if (ticket.getImages() != null && ticket.getImages().size() > 0) {
            MediaPost mp = new MediaPost(activity);
            ArrayList<String> imageUrls = new ArrayList<>();
            for (ImageTicket imageTicket : ticket.getImages()) {
                imageUrls.add(imageTicket.getUrl());
            }
            mp.showImages(imageUrls, false);
            holder.footer.addView(mp);
        } else if (!levelMode) {
            addMessageMedia(holder.footer, ticket.getLastMessage().getMessage().toString());
        }

        // Sections are appended in a fixed order: additional, attached, awaiting signature, then
        // signed.
        holder.container.removeAllViews();

        if (!ticketDetail.getAdditionalDocuments().isEmpty()) {
            holder.container.addView(createSectionLabel(
                    SessionStore.getText("ADDITIONAL_INFO"), accentColor));
            for (DocumentTicket document : ticketDetail.getAdditionalDocuments()) {
                holder.container.addView(new DocumentItemView(activity, document, actionListener));
            }
        }

        // With showAttachment set, the section appears even without documents so that the attach
        // button can be reached.
        if (!ticketDetail.getAttachedDocuments().isEmpty() || showAttachment) {
            holder.container.addView(createSectionLabel(
                    SessionStore.getText("ATTACHED_DOCUMENTATION"), accentColor));
            for (DocumentTicket document : ticketDetail.getAttachedDocuments()) {
                holder.container.addView(new DocumentItemView(activity, document, actionListener));
            }

            // An empty list gets a centred grey notice in place of document views.
            if (ticketDetail.getAttachedDocuments().isEmpty()) {
                TextView label = createSectionLabel(
                        showAttachment
                                ? SessionStore.getText("ATTACHED_DOCUMENTATION_INCIDENCE_EMPTY")
                                : SessionStore.getText("EMPTY_ATTACHED_DOCUMENT_GROUP"),
                        activity.getResources().getColor(R.color.neutral_tertiary));
                label.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.container.addView(label);
            }

            if (showAttachment) {
                holder.container.addView(createActionButton(SessionStore.getText("ATTACH_DOCUMENTATION"), this::onAttachClick));
            }
        }

        // Documents are listed as awaiting signature only while none are signed; once any signed
        // document exists, the signed section takes over.
        if (!ticketDetail.getSignatureDocuments().isEmpty() && ticketDetail.getSignedDocuments().isEmpty()) {
            holder.container.addView(createSectionLabel(
                    SessionStore.getText("SIGNATURE_OF_DOCUMENTS"), accentColor));
            for (DocumentTicket document : ticketDetail.getSignatureDocuments()) {
                holder.container.addView(new DocumentItemView(activity, document, actionListener));
            }

            if (showSignature) {
                holder.container.addView(createActionButton(
                        SessionStore.getText("SIGN_NOW"), this::onSignClick));
            }
        }

        // Example: two signature documents, none signed, no action 18 and status 3 give true, so
        // the signed heading appears with the in-process notice instead of a list.
        boolean inProgress = isSignatureInProgress();
        if (!ticketDetail.getSignedDocuments().isEmpty() || inProgress) {
            holder.container.addView(createSectionLabel(
                    SessionStore.getText("SIGNED_DOCUMENTS"), accentColor));
            if (inProgress) {
                TextView label = createSectionLabel(
                        SessionStore.getText("SIGNED_DOCUMENTS_IN_PROCESS"),
                        activity.getResources().getColor(R.color.neutral_tertiary));
                label.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.container.addView(label);
            } else {
                for (DocumentTicket document : ticketDetail.getSignedDocuments()) {
                    holder.container.addView(new DocumentItemView(activity, document, actionListener));
                }
            }
        }
    }

    /**
     * Fills the spinner from a copy of the ticket's levels and presets it to the current level.
     * Only later, user-made selections are reported to the listener.
     */
    private void bindLevelSpinner(LevelsViewHolder holder) {
        holder.infoText.setVisibility(View.GONE);
        // The warning icon shows only when both level flags equal 1; any other value hides it.
        if (level.getLast_message_user() == 1 && level.getCanCreate() == 1) {
            holder.warningIcon.setVisibility(View.VISIBLE);
            holder.warningIcon.setColorFilter(
                    activity.getResources().getColor(R.color.warning_base),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.warningIcon.setVisibility(View.GONE);
        }

        if (level.getMessages().size() == 0) {
            holder.emptyMessage.setVisibility(View.VISIBLE);
        } else {
            holder.emptyMessage.setVisibility(View.GONE);
        }

        Ticket ticket = ticketDetail.getTicket();
        // Both the spinner adapter and the selection listener index this copy by position, so a
        // spinner position maps to the same level in each.
        ArrayList<LevelTicket> levels = new ArrayList<>(ticket.getLevels());
        ArrayAdapter<LevelTicket> adapter = new ArrayAdapter<LevelTicket>(
                activity, R.layout.dropdown_item, R.id.title, levels) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The super call supplies the row containing R.id.title. The name is set again
                // here so the row shows the level name rather than the item's toString().
                View view = super.getDropDownView(position, convertView, parent);
                TextView title = view.findViewById(R.id.title);
                TextViewCF subtitle = view.findViewById(R.id.subtitle);
                title.setText(levels.get(position).getName());
                title.setTextSize(16);
                title.setTextColor(accentColor);
                subtitle.setVisibility(View.GONE);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView title = view.findViewById(R.id.title);
                TextViewCF subtitle = view.findViewById(R.id.subtitle);
                title.setText(levels.get(position).getName());
                title.setTextSize(16);
                title.setTextColor(accentColor);
                // In the closed spinner the subtitle appears only when there is more than one
                // level to choose from; the dropdown rows always hide it.
                if (levels.size() > 1) {
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    subtitle.setVisibility(View.GONE);
                }
                return view;
            }
        };

        // Reset before attaching the listener so that the preset made below counts as the first,
        // ignored event.
        selectionCount = 0;
        holder.levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection event is ignored
                selectionCount++;
                // Example: the bind presets index 2, the count becomes 1 and nothing is sent; the
                // user then picks index 0, the count becomes 2 and levels.get(0) goes to
                // onLevelSelected.
                if (selectionCount > 1) {
                    LevelTicket level = levels.get(position);
                    actionListener.onLevelSelected(level);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The adapter is set before setSelection because the selection index refers to its items.
        holder.levelSpinner.setAdapter(adapter);
        holder.levelSpinner.setSelection(findSelectedLevelIndex());
    }

    /**
     * In level mode the description shows the level and status names in the status colour, and the
     * status line shows platform and version. Otherwise the description is the linkified last
     * message and the status line is hidden.
     */
    private void bindTicketHeader(TicketItemViewHolder holder) {
        Ticket ticket = ticketDetail.getTicket();
        if (levelMode) {
            holder.date.setText(DateUtils.timeAgoFromString(ticket.getCreatedAt()));
            // Without a level name only the status name is shown, so no leading separator appears.
            if (TextUtils.isEmpty(ticket.getLevelname())) {
                holder.description.setText(ticket.getStatusName());
            } else {
                holder.description.setText(
                        ticket.getLevelname() + " - " + ticket.getStatusName());
            }
            holder.description.setTextColor(Color.parseColor(ticket.getStatusColor()));
            // Platform and version must both be non-empty; if either is missing the line is hidden
            // rather than showing half a pair.
            if (TextUtils.isEmpty(ticket.getPlatform()) || TextUtils.isEmpty(ticket.getVersion())) {
                holder.status.setVisibility(View.GONE);
            } else {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(ticket.getPlatform() + " - " + ticket.getVersion());
            }
        } else {
            holder.date.setText(DateUtils.timeAgoFromString(ticket.getCreatedAt()));
            holder.description.setText(ticket.getLastMessage().getMessage());
            holder.description.setLinkTextColor(CommonUtils.accentColor);
            Linkify.addLinks(holder.description, Linkify.WEB_URLS |
                    Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
            holder.description.setTextIsSelectable(true);
            holder.description.setMovementMethod(LinkMovementMethod.getInstance());
            holder.status.setVisibility(View.GONE);
        }

        if (ticket.isCreatedByAdmin()) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(SessionStore.getText("REQUEST_CREATED_BY_ADM").toUpperCase());
            holder.label.getBackground().setColorFilter(
                    holder.label.getContext().getResources().getColor(
                            R.color.profile_incidence_p), PorterDuff.Mode.SRC_ATOP);
            // Alpha 51 of 255 is about 20% opacity, giving the label background a light tint of
            // the profile colour.
            holder.label.getBackground().setAlpha(51);
        } else {
            holder.label.setVisibility(View.GONE);
        }

        // Documents are rebuilt on every header bind, which is how a change from setShowAttachment
        // becomes visible.
        bindDocuments(holder);

        holder.title.setText(ticket.getCategoryName());
        holder.title.setTextColor(ColorHelper.getColor(activity, R.color.black_100));

        // The icon takes the status colour. Right after, addRule with 0 drops the
        // vertical-centring rule, so the icon is no longer centred in the header.
        holder.icon.setColorFilter(Color.parseColor(ticket.getStatusColor()),
                PorterDuff.Mode.SRC_ATOP);
        ((RelativeLayout.LayoutParams) holder.icon.getLayoutParams()).addRule(
                RelativeLayout.CENTER_VERTICAL, 0);
    }

    /**
     * Outside level mode the spinner container is hidden, and the empty notice follows the
     * ticket's own message list, the same list getItemCount counts.
     */
    private void bindLevelHolder(LevelsViewHolder holder) {
        if (levelMode) {
            bindLevelSpinner(holder);
        } else {
            holder.spinnerContainer.setVisibility(View.GONE);
            if (ticketDetail.getTicket().getMessages().isEmpty()) {
                holder.emptyMessage.setVisibility(View.VISIBLE);
            } else {
                holder.emptyMessage.setVisibility(View.GONE);
            }
            holder.infoText.setTextColor(accentColor);
        }
    }

    /**
     * Returns the position of the current level in the ticket's levels, or 0 if its id is absent.
     * With duplicate ids the last match wins because the loop never breaks. Example: ids 5, 7, 9
     * and level id 7 give 1.
     */
    private int findSelectedLevelIndex() {
        Ticket ticket = ticketDetail.getTicket();
        int selected = 0;
        for (int j = 0; j < ticket.getLevels().size(); j++) {
            if (ticket.getLevels().get(j).getId() == level.getId()) {
                selected = j;
            }
        }
        return selected;
    }

    /**
     * Passes the attach button press to the listener's onRefresh callback without changing any
     * local state.
     */
    private void onAttachClick(View view) {
        actionListener.onRefresh();
    }

    /**
     * Passes the sign button press to the listener's onTicketClosed callback without changing any
     * local state.
     */
    private void onSignClick(View view) {
        actionListener.onTicketClosed();
    }

    /**
     * Only row 0 is refreshed because the attached-documents section lives in the header built by
     * bindDocuments.
     */
    public void setShowAttachment(boolean show) {
        this.showAttachment = show;
        notifyItemChanged(0);
    }

    /**
     * Replaces all bound state at once. selectionCount is reset so the spinner preset on the next
     * bind is ignored again, and a full refresh is needed because the row count can change with
     * the new message list.
     */
    public void updateTicket(TicketData item, LevelTicket levelTicket, boolean showAtt, boolean showSig) {
        ticketDetail = item;
        level = levelTicket;
        selectionCount = 0;
        showAttachment = showAtt;
        showSignature = showSig;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Rows are the header, the level row and one per message. Example: three level messages in
        // level mode give 5, and a null list counts as 0, giving 2. When comments are hidden, only
        // the header row remains.
        Ticket ticket = ticketDetail.getTicket();

        int count = 0;
        if (levelMode) {
            if (level.getMessages() != null) {
                count = level.getMessages().size();
            }
        } else {
            if (ticket.getMessages() != null) {
                count = ticket.getMessages().size();
            }
        }

        if (ticket.getHideBlockComments() == 1) {
            return 1;
        }

        return 2 + count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0 (header), position 1 to type 2 (level row) and any other
        // position to type 1 (message); onCreateViewHolder uses the same numbers.
        return position == 0 ? 0 : position == 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which follows from the view type chosen for the position.
        if (holder instanceof TicketItemViewHolder) {
            bindTicketHeader((TicketItemViewHolder) holder);
        }
        if (holder instanceof LevelsViewHolder) {
            bindLevelHolder((LevelsViewHolder) holder);
        }
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder vholder = (TicketViewHolder) holder;
            MessageTicket mt;
            // Message rows start at position 2, so position 2 binds message index 0; the list read
            // here must be the same one getItemCount counted.
            if (levelMode) {
                mt = level.getMessages().get(position - 2);
            } else {
                mt = ticketDetail.getTicket().getMessages().get(position - 2);
            }
            bindMessage(vholder, mt);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TicketItemBinding binding = TicketItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TicketItemViewHolder(binding);
        } else if (viewType == 2) {
            LevelsItemBinding binding = LevelsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LevelsViewHolder(binding);
        } else {
            ItemDetailTicketBinding binding = ItemDetailTicketBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TicketViewHolder(binding);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TicketItemViewHolder) {
            TicketItemViewHolder vholder = (TicketItemViewHolder) holder;
            View media = vholder.footer.getChildAt(0);
            if (media instanceof MediaPost) {
                MediaPost vpost = (MediaPost) media;
                vpost.pausePlayer();
            }
        }
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder vholder = (TicketViewHolder) holder;
            View media = vholder.actionsLayout.getChildAt(0);
            if (media instanceof MediaPost) {
                MediaPost vpost = (MediaPost) media;
                vpost.pausePlayer();
            }
        }
    }
}
