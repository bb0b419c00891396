/*
 * Binds a message sent by the current user into a list row holder, entirely from the constructor.
 * Small status views are created on demand and inserted at the start of the row: an error icon
 * when sending failed, and a progress bar while the message is unsent. The time is hidden in both
 * cases. The read status icon, right-side bubble, margins and shared BaseMessageCell steps follow.
 * The new-messages footer is always hidden, and long presses open options flagged as sent.
 */
package app.chat.cell;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;

import app.chat.ChatCallback;
import app.chat.ChatListener;
import app.binding.SentMessageBinding;
import app.share.ShareCallback;

import java.util.ArrayList;

public class SentMessageCell extends BaseMessageCell {
  private final SentMessageHolder holder;
  /**
   * Gates the read and sent icon; when false, the icon is always hidden.
   */
  private final boolean showStatus;
  private final boolean continuesPrevious;
  private final boolean continuesNext;

  public SentMessageCell(
      Activity activity,
      ResponseLogin login,
      MsgChat chat,
      ArrayList users,
      SentMessageHolder holder,
      boolean showStatus,
      boolean continuesPrevious,
      boolean continuesNext,
      boolean showNewMessages,
      ChatListener actions,
      ChatCallback mentionListener,
      ShareCallback mediaListener
  ) {
    super(activity, login, chat, users, actions, mentionListener, mediaListener, showNewMessages);

    this.holder = holder;
    this.showStatus = showStatus;
    this.continuesPrevious = continuesPrevious;
    this.continuesNext = continuesNext;

    this.bindView();
  }

  /**
   * Matches the status views to the message state by looking each one up by id in the row. It adds
   * the views that are missing and removes those that no longer apply, so repeated binds on the
   * same row settle on one set. The error check comes first, so a failed message shows only the
   * error icon whatever its sent flag.
   */
  private void bindSendState() {
    if(chat.hasError()) {
      // Added only if it is absent, so a repeated bind does not attach a second icon. The listener
      // is set on every bind, so it acts on the message shown.
      if(holder.rowLayout.findViewById(R.id.chat_msg_error) == null) {
        ImageView errorIcon = new ImageView(activity);
        errorIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.chatcell_icon_error));
        addStatusView(errorIcon, ContextUtils.dpToPx(25), R.id.chat_msg_error);
      }

      // A tap on the error icon passes the message to actions.onMessageReceived.
      holder.rowLayout.findViewById(R.id.chat_msg_error).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          actions.onMessageReceived(chat);
        }
      });

      // A failed message drops any progress bar left from its unsent state.
      removeChildView(holder.rowLayout.findViewById(R.id.chat_msg_sending));
      holder.timeText.setVisibility(View.GONE);
    } else {
      removeChildView(holder.rowLayout.findViewById(R.id.chat_msg_error));
      // Removes any view with the resend id left in the row, though this method never adds one.
      removeChildView(holder.rowLayout.findViewById(R.id.chat_msg_resend));
      holder.timeText.setVisibility(View.VISIBLE);

      if(chat.isSended()) {
        removeChildView(holder.rowLayout.findViewById(R.id.chat_msg_sending));
        holder.timeText.setVisibility(View.VISIBLE);
      } else {
        // The progress bar is created once and kept across binds until the message is sent or
        // fails.
        if(holder.rowLayout.findViewById(R.id.chat_msg_sending) == null) {
          ProgressBar sendingIcon = new ProgressBar(activity);
          addStatusView(sendingIcon, ContextUtils.dpToPx(25), R.id.chat_msg_sending);
        }
        holder.timeText.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Hides the icon unless showStatus is set. Read wins over sent: read gets the accent tint, sent gets
   * the secondary tint, and neither hides the icon.
   */
  private void bindReadStatus() {
    if(this.showStatus) {
      if(chat.isRead()) {
        Drawable readIcon = this.activity.getResources().getDrawable(R.drawable.chatcell_icon_read);
        holder.statusIcon.setImageDrawable(readIcon);
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.statusIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
      } else if(chat.isSended()) {
        Drawable sentIcon = this.activity.getResources().getDrawable(R.drawable.chatcell_icon_sent);
        holder.statusIcon.setImageDrawable(sentIcon);
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.statusIcon.setColorFilter(this.activity.getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
      } else {
        holder.statusIcon.setVisibility(View.GONE);
      }
    } else {
      holder.statusIcon.setVisibility(View.GONE);
    }
  }

  private void bindView() {
    // The time is set before bindSendState, which may hide it again while the message is failing
    // or still sending.
    String time = DateUtils.reformatDate(chat.getDate(), "HH:mm");
    holder.timeText.setText(time);
    holder.timeText.setTextColor(this.activity.getResources().getColor(R.color.neutral_secondary));

    this.bindSendState();
    this.bindContent(chat, holder.contentLayout, holder.messageText);

    // A run's last row gets the plain right bubble; earlier rows get the alternate right drawable.
    if(this.continuesNext) {
      holder.bubble.setBackground(this.activity.getResources().getDrawable(R.drawable.chat_bubble_right_noanchor));
    } else {
      holder.bubble.setBackground(this.activity.getResources().getDrawable(R.drawable.chat_bubble_right));
    }

    this.setMessageMargins(holder.rowLayout, this.continuesPrevious, this.continuesNext);

    // A deleted message offers no options. Both listeners are cleared because the holder may have
    // been bound to another message before.
    if(chat.isDeleted()) {
      holder.rowLayout.setOnLongClickListener(null);
      holder.messageText.setOnLongClickListener(null);
    } else {
      holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          actions
          .showMessageOptions(activity, v, chat, false);
          return true;
        }
      });

      holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // As on the received side, the anchor is the view two levels above the text.
          actions
          .showMessageOptions(activity, (View) v.getParent().getParent(), chat, false);
          return true;
        }
      });
    }

    // Sent rows never show the new-messages header, because bindNewMessagesHeader is not called
    // here.
    holder.footer.setVisibility(View.GONE);

    this.bindMentions(holder.messageText);
    this.bindReadStatus();
    this.bindForwarded(holder.forwardedText);
    this.bindFavourite(holder.favouriteIcon, chat);
  }

  /**
   * findViewById returns null when no view has the id, so lookups for absent status views pass
   * through.
   */
  private void removeChildView(View view) {
    if(view != null) {
      holder.rowLayout.removeView(view);
    }
  }

  /**
   * Makes the view a square of the given pixel size with a right margin of dpToPx(5). The id lets
   * later binds find it, and index 0 places it ahead of the row's other children.
   */
  private void addStatusView(View view, int size, int id) {
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(size, size);
    layoutParams.setMargins(0, 0, ContextUtils.dpToPx(5), 0);
    view.setLayoutParams(layoutParams);
    view.setId(id);
    holder.rowLayout.addView(view, 0);
  }

  /**
   * statusIcon is a fixed view from the layout, unlike the status views that bindSendState adds
   * and removes.
   */
  public static class SentMessageHolder extends RecyclerView.ViewHolder {
    LinearLayout footer;
    TextView timeText;
    public LinearLayout contentLayout;
    TextViewCF messageText;
    LinearLayout bubble, rowLayout;
    ImageView statusIcon;
    TextView forwardedText;
    ImageView favouriteIcon;

    public SentMessageHolder(SentMessageBinding binding) {
      super(binding.getRoot());
      this.footer = binding.footer;
      this.timeText = binding.timeText;
      this.contentLayout = binding.contentLayout;
      this.messageText = binding.messageText;
      this.bubble = binding.bubble;
      this.rowLayout = binding.rowLayout;
      this.statusIcon = binding.statusIcon;
      this.forwardedText = binding.forwardedText;
      this.favouriteIcon = binding.favouriteIcon;
    }

    /**
     * Stores this holder as the item view's tag, so code that has only the view can get the holder
     * back with getTag.
     */
    public void tagItemView() {
      this.itemView.setTag(this);
    }
  }
}
