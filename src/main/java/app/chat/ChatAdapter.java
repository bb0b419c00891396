/*
 * Displays a chat conversation in a RecyclerView. Each entry of the items list is a FeedItem whose
 * payload is a MsgChat. getItemViewType sorts each position into a date header, an announcement, a
 * message sent by the current user or a received message, and onCreateViewHolder inflates the
 * matching binding for it. onBindViewHolder works out neighbour grouping and the highlight flag,
 * then hands the holder to SentMessageCell or ReceivedMessageCell, or to the nested holders. The
 * adapter also feeds a sticky date header by walking back to the nearest header item. The mutation
 * methods edit the same list instance in place that is passed to every cell.
 */
package app.chat;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api3.CrashReporter;
import app.binding.AnnouncementBinding;
import app.binding.ItemHeaderChatViewBinding;
import app.binding.ReceivedMessageBinding;
import app.binding.SentMessageBinding;
import app.cache4.DbHelper;
import app.chat.cell.ReceivedMessageCell;
import app.chat.cell.SentMessageCell;
import app.feed.FeedItem;
import app.share.ShareCallback;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Announcement;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ColoredClickableSpan;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

/**
 * Besides being the adapter, it receives span clicks (forwarded to eventListener), share choices
 * (stored through DbHelper) and the sticky-header queries from StickyHeaderDecoration.
 */
public class ChatAdapter extends RecyclerView.Adapter implements ShareCallback, StickyHeaderDecoration.StickyHeaderAdapter, ColoredClickableSpan.OnSpanClickListener {

    // View types
    private static final int MY_CHAT = 100;
    private static final int USER_CHAT = 200;
    /**
     * The four values only need to be distinct. onCreateViewHolder treats any type other than the
     * first three as an announcement.
     */
    private static final int HEADER_DATE = 400;
    private static final int HEADER_ANNOUNCEMENT = 500;

    /**
     * Passed unchanged to every message cell.
     */
    private final boolean showSenderName;
    private final LayoutInflater inflater;
    private final String currentUserId;
    private final ResponseLogin loginResponse;
    private final ChatCallback eventListener;
    private final DbHelper chatManager;
    private final ChatListener helper;
    private final ActionListener announcementListener;
    /**
     * Holds FeedItem objects. Most methods cast every payload to MsgChat, so any other payload
     * type breaks them. The list is cleared and refilled in place rather than reassigned.
     */
    private ArrayList items;
    private Activity activity;
    /**
     * Guid of a message. When highlighting is enabled, the message directly after it is bound with
     * isMessageToHighlightAbove set.
     */
    private String highlightGuid;
    /**
     * Starts false, so nothing is highlighted until setHighlightEnabled(true) is called.
     */
    private boolean highlightEnabled = false;

    public ChatAdapter(Activity activity,
                       ResponseLogin loginResponse,
                       ArrayList items,
                       String currentUserId,
                       ChatCallback eventListener,
                       boolean showSenderName,
                       String highlightGuid,
                       ChatListener helper,
                       ActionListener announcementListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.loginResponse = loginResponse;
        this.items = items;
        this.currentUserId = currentUserId;
        // Shared DbHelper instance; it is used only by onShareTextChosen.
        this.chatManager = DbHelper.getInstance(this.activity);
        this.eventListener = eventListener;
        this.showSenderName = showSenderName;
        this.highlightGuid = highlightGuid;
        this.helper = helper;
        this.announcementListener = announcementListener;
        // Registers the logged-in user's id with the crash reporter, so loginResponse must not be
        // null here.
        CrashReporter.setUserId(loginResponse.getId());
    }

    /**
     * True only when this item and the next are both non-header, both of type 0 and from the same
     * user id. The last position always returns false. Example: two consecutive type-0 messages
     * from user u1 at 4 and 5 give position 4 true.
     */
    private boolean isGroupedWithNext(MsgChat msgChat, int position) {
        int index = position + 1;
        if (index < items.size()) {
            FeedItem item = (FeedItem) items.get(index);
            MsgChat nextMsgChat = (MsgChat) item.getPayload();

            return !msgChat.isHeader() && !nextMsgChat.isHeader() && msgChat.getType() == 0 && nextMsgChat.getType() == 0 && msgChat.getUser().getId().equals(nextMsgChat.getUser().getId());
        }
        return false;
    }

    /**
     * Mirror of isGroupedWithNext against position - 1; position 0 always returns false. In the
     * example above, position 5 gets true here, so a run of messages knows both its inner edges.
     */
    private boolean isGroupedWithPrevious(MsgChat msgChat, int position) {
        int index = position - 1;
        if (index >= 0) {
            FeedItem item = (FeedItem) items.get(index);
            MsgChat prevMsgChat = (MsgChat) item.getPayload();

            return !msgChat.isHeader() && !prevMsgChat.isHeader() && msgChat.getType() == 0 && prevMsgChat.getType() == 0 && msgChat.getUser().getId().equals(prevMsgChat.getUser().getId());
        }
        return false;
    }

    /**
     * Skips payloads that are not MsgChat. It returns 0 when nothing matches, which looks the same
     * as a match at the first position; indexOfGuid returns -1 instead.
     */
    public int findPositionByGuid(String guid) {
        for (int i = 0; i < this.items.size(); i++) {
            MsgChat msgChat = null;
            FeedItem item = (FeedItem) this.items.get(i);
            if (item.getPayload() instanceof MsgChat) {
                msgChat = (MsgChat) item.getPayload();
                if (msgChat.getGuid().equals(guid)) return i;
            }
        }
        return 0;
    }

    /**
     * Scans backwards from the last position and returns the newest payload whose hasError() is
     * false. Header items count too. Returns null on an empty list or when every item has an
     * error.
     */
    public MsgChat findLastValidChat() {
        MsgChat message = null;
        int i = getItemCount() - 1;
        while (i >= 0 && message == null) {
            MsgChat item = (MsgChat) ((FeedItem) items.get(i)).getPayload();
            if (!item.hasError()) {
                message = item;
            }
            i--;
        }
        return message;
    }

    /**
     * Returns -1 when the guid is absent. Unlike findPositionByGuid, it casts every payload
     * without an instanceof check.
     */
    public int indexOfGuid(String guid) {
        for (int i = 0; i < this.items.size(); i++) {
            MsgChat msgChat = (MsgChat) ((FeedItem) this.items.get(i)).getPayload();
            if (msgChat.getGuid().equals(guid)) return i;
        }
        return -1;
    }

    public void removeChat(MsgChat msgChat) {
        // The index is read before removal because afterwards the element no longer has a position
        // to report to notifyItemRemoved.
        final int myChatIndexToRemove = items.indexOf(msgChat);
        items.remove(msgChat);
        notifyItemRemoved(myChatIndexToRemove);
        Logger.debug("Adapter Chat", "notify remove index");
    }

    /**
     * Clears the sent and error flags of the first message with this guid and rebinds that row so
     * it draws as pending. The found flag stops the loop after the first match.
     */
    public void markAsResending(String guid) {
        boolean found = false;
        for (int i = 0; i < this.items.size() && !found; i++) {
            MsgChat msgChat = (MsgChat) ((FeedItem) this.items.get(i)).getPayload();
            if (msgChat.getGuid().equals(guid)) {
                msgChat.setSended(false);
                msgChat.setHasError(false);
                notifyItemChanged(i);
                Logger.debug("Adapter Chat", "notify resend index");
                found = true;
            }
        }
    }

    /**
     * Swaps in the whole new list but notifies only one position. It suits callers whose new list
     * differs from the old one only at index. messages must not be the held list itself, or
     * clear() empties it before addAll.
     */
    public void replaceItemAt(ArrayList messages, int index) {
        items.clear();
        items.addAll(messages);
        notifyItemChanged(index);
        Logger.debug("Adapter Chat", "notify index");
    }

    /**
     * positionStart 0 triggers a full refresh. Any other value redraws only that range; for
     * example (list, 20, 10) rebinds positions 20 to 29. The same rule as replaceItemAt holds for
     * passing the held list.
     */
    public void setItems(ArrayList messages, int positionStart, int itemCount) {
        items.clear();
        items.addAll(messages);

        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        Logger.debug("Adapter Chat", "notify");
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * Flips the favourite flag on the payload in place and rebinds the row. Payloads that are not
     * MsgChat are left untouched.
     */
    public void toggleFavourite(int currentPosition) {
        Object payload = ((FeedItem) items.get(currentPosition)).getPayload();
        if (payload instanceof MsgChat) {
            MsgChat msgChat = (MsgChat) payload;
            msgChat.setIsFavourite(!msgChat.isFavourite());
            notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void onTextClick(String text) {
        // A clicked span's text is forwarded to eventListener.onLoaded.
        eventListener.onLoaded(text);
    }

    @Override
    public void onIndexClick(int index) {
        // The clicked index is sent to eventListener.onFailed as a string.
        eventListener.onFailed(String.valueOf(index));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks decides the type. isHeader wins over type 3, and only non-header,
        // non-announcement items reach the sender comparison, so a header whose type is 3 still
        // renders as a date.
        MsgChat msgChat = (MsgChat) ((FeedItem) items.get(position)).getPayload();
        if (msgChat.isHeader()) return HEADER_DATE;
        if (msgChat.getType() == 3) return HEADER_ANNOUNCEMENT;
        return (msgChat.getUser().getId().equals(currentUserId)) ? MY_CHAT : USER_CHAT;
    }

    @Override
    public void bindHeader(View header, int position) {
        // Fills the floating sticky header view with the header item's date in dd/MM/yyyy form.
        MsgChat msgChat = (MsgChat) ((FeedItem) items.get(position)).getPayload();
        TextView tvDate = header.findViewById(R.id.date);
        tvDate.setText(DateUtils.reformatDate(msgChat.getDate(), "dd/MM/yyyy"));
    }

    @Override
    public int getHeaderType(int position) {
        // Walks back from position to the nearest header item and returns its index as the header
        // type, so every row under one date shares a value. Example: headers at 0 and 5 give 5 for
        // position 7 and 0 for position 3. If no header is found, it returns 0.
        int pos = position;
        do {
            if (isStickyPosition(pos)) {
                return pos;
            }
        } while (--pos >= 0);
        return 0;
    }

    @Override
    public void onShareTextChosen(String attachmentName, String link) {
        // Hands the chosen link and attachment name to DbHelper.putValue, with the link as the
        // first argument.
        chatManager.putValue(link, attachmentName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgChat msgChat = (MsgChat) ((FeedItem) items.get(position)).getPayload();

        // Only true when highlighting is on and the previous item's guid equals highlightGuid.
        // Position 0 never qualifies.
        boolean isMessageToHighlightAbove = false;
        if (position > 0) {
            if (highlightGuid != null && highlightEnabled) {
                isMessageToHighlightAbove = highlightGuid.equals(((MsgChat) ((FeedItem) items.get(position - 1)).getPayload()).getGuid());
            }
        }

        // Grouping is computed for every row, including headers, before the early returns below.
        boolean isGroupedWithPrevious = isGroupedWithPrevious(msgChat, position);
        boolean isGroupedWithNext = isGroupedWithNext(msgChat, position);

        if (holder instanceof DateHeaderHolder) {
            ((DateHeaderHolder) holder).bindDate(msgChat.getDate());
            return;
        }

        if (holder instanceof AnnouncementHolder) {
            AnnouncementHolder announcementHolder = (AnnouncementHolder) holder;
            Announcement announcement = msgChat.getAnnouncement();
            // The tag is set even when the announcement is null, in which case the row keeps
            // whatever it showed before.
            announcementHolder.markBound();
            if (announcement != null) announcementHolder.bindAnnouncement(announcement, announcementListener);
            return;
        }

        // Uses the same id comparison as getItemViewType, so the cast matches the holder created
        // for this position.
        if (msgChat.getUser().getId().equals(currentUserId)) {
            SentMessageCell.SentMessageHolder myHolder = (SentMessageCell.SentMessageHolder) holder;
            myHolder.tagItemView();
            // The cell binds the holder while it is constructed; the adapter keeps no reference to
            // it.
            new SentMessageCell(activity, loginResponse, msgChat, items, myHolder, showSenderName, isGroupedWithPrevious, isGroupedWithNext, isMessageToHighlightAbove, helper, eventListener, this);

        } else {
            ReceivedMessageCell.ReceivedMessageHolder receivedHolder = (ReceivedMessageCell.ReceivedMessageHolder) holder;
            receivedHolder.tagItemView();
            new ReceivedMessageCell(activity, loginResponse, msgChat, items, receivedHolder, showSenderName, isGroupedWithPrevious, isGroupedWithNext, isMessageToHighlightAbove, helper, eventListener, this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two message layouts get these parameters; the header and announcement holders
        // set their own.
        final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        if (viewType == MY_CHAT) {
            SentMessageBinding binding = SentMessageBinding.inflate(inflater, parent, false);
            binding.getRoot().setLayoutParams(lp);
            return new SentMessageCell.SentMessageHolder(binding);
        }

        if (viewType == USER_CHAT) {
            ReceivedMessageBinding binding = ReceivedMessageBinding.inflate(inflater, parent, false);
            binding.getRoot().setLayoutParams(lp);
            return new ReceivedMessageCell.ReceivedMessageHolder(binding);
        }

        if (viewType == HEADER_DATE) {
            ItemHeaderChatViewBinding binding = ItemHeaderChatViewBinding.inflate(inflater, parent, false);
            return new DateHeaderHolder(binding);
        }

        // Default -> HEADER_ANNOUNCEMENT
        AnnouncementBinding binding = AnnouncementBinding.inflate(inflater, parent, false);
        return new AnnouncementHolder(binding);
    }

    /**
     * When a message row scrolls off screen, any media player in the first child of its content
     * layout is paused. Other children are not checked.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SentMessageCell.SentMessageHolder) {
            View firstChild = ((SentMessageCell.SentMessageHolder) holder).contentLayout.getChildAt(0);
            if (firstChild instanceof MediaPost) {
                ((MediaPost) firstChild).pausePlayer();
            }
        }
        if (holder instanceof ReceivedMessageCell.ReceivedMessageHolder) {
            View firstChild = ((ReceivedMessageCell.ReceivedMessageHolder) holder).contentLayout.getChildAt(0);
            if (firstChild instanceof MediaPost) {
                ((MediaPost) firstChild).pausePlayer();
            }
        }
    }

    @Override
    public boolean isStickyPosition(int position) {
        // Header items are exactly the ones marked isHeader, the same test that selects
        // HEADER_DATE.
        MsgChat msgChat = (MsgChat) ((FeedItem) items.get(position)).getPayload();
        return msgChat.isHeader();
    }

    @Override
    public int getHeaderLayoutId(int position) {
        // Every position uses the same header layout.
        return R.layout.item_header_chat;
    }

    /**
     * Inline date separator row with a fixed height of 40dp.
     */
    public static class DateHeaderHolder extends RecyclerView.ViewHolder {

        TextViewCF dateText;

        public DateHeaderHolder(ItemHeaderChatViewBinding binding) {
            super(binding.getRootView());

            View v = binding.getRootView();
            v.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            ContextUtils.dpToPx(40))
            );
            this.dateText = binding.date;
        }

        public void bindDate(String date) {
            // Tags the row with its holder before writing the formatted date.
            itemView.setTag(this);
            dateText.setText(DateUtils.reformatDate(date, "dd/MM/yyyy"));
        }
    }

    /**
     * Row for system notices such as joins or call events, with optional avatar and icon.
     */
    public static class AnnouncementHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView iconView;
        TextViewCF textView;
        View container;

        public AnnouncementHolder(AnnouncementBinding binding) {
            super(binding.getRoot());

            container = itemView;
            container.setLayoutParams(
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            );

            this.textView = binding.text;
            this.avatarView = binding.avatar;
            this.iconView = binding.icon;
        }

        /**
         * A null or empty imageUrl hides the avatar. An iconRes of 0 hides the icon; otherwise the
         * drawable is loaded through Glide.
         */
        private void bindNotice(Spannable text, String imageUrl, int iconRes) {
            textView.setText(text);

            if (TextUtils.isEmpty(imageUrl)) {
                avatarView.setVisibility(View.GONE);
            } else {
                avatarView.setVisibility(View.VISIBLE);
                GlideUtils.getRequestManager(container.getContext())
                        .load(imageUrl)
                        .into(avatarView);
            }

            if (iconRes == 0) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                GlideUtils.getRequestManager(container.getContext())
                        .load(iconRes)
                        .into(iconView);
            }
        }

        public void bindAnnouncement(Announcement announcement, ActionListener actionListener) {
            // The avatar and click listener are reset first because holders are recycled. Types 0
            // to 9 pass iconRes 0 and hide the icon. Types outside 0 to 11 change nothing else, so
            // the text, image and icon of the recycled view remain.
            avatarView.setVisibility(View.VISIBLE);
            container.setOnClickListener(null);
            int iconRes = 0;
            int type = announcement.getType();

            if (type == 0) {
                // Each single-name notice bolds the announcing user's name inside a localized
                // template from SessionStore.
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_0"), announcement.getUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 1) {
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_1"), announcement.getUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 2) {
                // Types 2 and 4 involve two people and bold both names, so getSecondUser() must be
                // set for them.
                bindNotice(CommonUtils.boldTwoSubstrings(
                        SessionStore.getText("CHAT_NOTICE_2"),
                        announcement.getUser().getName(),
                        announcement.getSecondUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 3) {
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_3"), announcement.getUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 4) {
                bindNotice(CommonUtils.boldTwoSubstrings(
                        SessionStore.getText("CHAT_NOTICE_4"),
                        announcement.getUser().getName(),
                        announcement.getSecondUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 5) {
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_5"), announcement.getUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 6) {
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_6"), announcement.getUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 7) {
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_7"), announcement.getUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 8) {
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_8"), announcement.getUser().getName()), announcement.getUser().getImage(), iconRes);
            }

            if (type == 9) {
                // Type 9 has no user; the empty URL hides the avatar.
                bindNotice(new SpannableString(SessionStore.getText("CHAT_NOTICE_9")), "", iconRes);
            }

            // START: Video call announcements
            if (type == 10) {
                // Only type 10 makes the row clickable; the click is forwarded to the listener
                // given to the adapter.
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_10"), announcement.getUser().getName()), announcement.getUser().getImage(), R.drawable.chat_notice_video_on);
                container.setOnClickListener(v -> actionListener.onAction());
            }

            if (type == 11) {
                bindNotice(CommonUtils.boldSubstring(SessionStore.getText("CHAT_NOTICE_11"), announcement.getUser().getName()), announcement.getUser().getImage(), R.drawable.chat_notice_video_off);
            }
            // END: Video call announcements
        }

        public void markBound() {
            // Lets code holding the row view reach its holder through the tag.
            itemView.setTag(this);
        }
    }

    /**
     * Callback for taps on a clickable announcement row.
     */
    public interface ActionListener {
        void onAction();
    }
}
