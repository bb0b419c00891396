/*
 * Binds a received chat message into a list row holder, doing all the work from the constructor.
 * The sender details depend on the row's place in a run of messages: the name appears only on a
 * run's first row (unless the sender is blocked) and the avatar only on its last. A timeOnly row
 * shows only the time. The shared BaseMessageCell steps then fill in the content, margins,
 * new-messages footer, mentions, forwarded label and favourite icon. Long presses open message
 * options flagged as received.
 */
package app.chat.cell;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.chat.ChatCallback;
import app.chat.ChatListener;
import app.binding.ReceivedMessageBinding;
import app.image.ActivityImageRequestBuilder;
import app.image.ImageRequestBuilder;
import app.share.ShareCallback;

import java.util.ArrayList;

public class ReceivedMessageCell extends BaseMessageCell {
  private final ReceivedMessageHolder holder;
  /**
   * When set, the row hides the avatar and name and does not set the avatar tap listener.
   */
  private final boolean timeOnly;
  private final boolean continuesPrevious;
  private final boolean continuesNext;

  public ReceivedMessageCell(
      Activity activity,
      ResponseLogin login,
      MsgChat chat,
      ArrayList users,
      ReceivedMessageHolder holder,
      boolean timeOnly,
      boolean continuesPrevious,
      boolean continuesNext,
      boolean showNewMessages,
      ChatListener actions,
      ChatCallback mentionListener,
      ShareCallback mediaListener
  ) {
    super(activity, login, chat, users, actions, mentionListener, mediaListener, showNewMessages);

    this.holder = holder;
    this.timeOnly = timeOnly;
    this.continuesPrevious = continuesPrevious;
    this.continuesNext = continuesNext;

    this.bindView();
  }

  private void bindView() {
    if (this.timeOnly) {
      String time = DateUtils.reformatDate(chat.getDate(), "HH:mm");
      holder.timeText.setText(time);
      holder.timeText.setTextColor(this.activity.getResources().getColor(R.color.neutral_secondary));

      holder.avatar.setVisibility(View.GONE);
      holder.nameText.setVisibility(View.GONE);
    } else {
      String time = DateUtils.reformatDate(chat.getDate(), "HH:mm");
      holder.timeText.setText(time);
      holder.timeText.setTextColor(this.activity.getResources().getColor(R.color.neutral_secondary));

      // The name is hidden first and shown again only for the first row of a run from a sender who
      // is not blocked.
      holder.nameText.setVisibility(View.GONE);

      if (!this.continuesPrevious && !chat.isBlocked()) {
        String name = chat.getUser().getName();

        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(name);
        // The color string comes from helper.pickColor for the sender's name. Color.parseColor
        // throws if that string is not a valid color.
        holder.nameText.setTextColor(Color.parseColor(this.helper.pickColor(this.activity, chat.getUser().getName())));
      }

      if (this.continuesNext) {
        // INVISIBLE keeps the avatar's space, so earlier bubbles of a run stay aligned with the
        // last row's avatar.
        holder.avatar.setVisibility(View.INVISIBLE);
      } else {
        holder.avatar.setVisibility(View.VISIBLE);
        ImageRequestBuilder imageRequestBuilder = new ActivityImageRequestBuilder(this.activity);

        // A blocked sender gets a fixed icon tinted grey instead of a loaded photo.
        if (chat.isBlocked()) {
          Drawable blockedIcon = this.activity.getResources().getDrawable(R.drawable.profile_icon_blocked);
          holder.avatar.setColorFilter(this.activity.getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_IN);
          ((ActivityImageRequestBuilder) imageRequestBuilder
            .into(holder.avatar)).setImageDrawable(blockedIcon);
        } else {
          // Clears a tint the avatar may carry from a blocked sender, then loads the user's image
          // at 68x68.
          holder.avatar.setColorFilter(null);
          ((ActivityImageRequestBuilder) imageRequestBuilder
            .into(holder.avatar))
            .load(
              ImageUrlUtils.buildImageUrl(
                chat.getUser().getImage(),
                "68x68"
              ),
              true,
              true
            );
        }
      }

      // A tap builds a Coworker holding only the id and name, and passes it with the avatar view
      // to actions.showCoworkerCard.
      holder.avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Coworker coworker = new Coworker();
          coworker.setId(chat.getUser().getId());
          coworker.setName(chat.getUser().getName());
          actions.showCoworkerCard(coworker, v);
        }
      });
    }

    // Runs for timeOnly rows too.
    this.bindContent(chat, holder.contentLayout, holder.messageText);

    // A run's last row (continuesNext false) gets the plain left bubble; earlier rows get the
    // alternate left drawable.
    if (this.continuesNext) {
      holder.bubble.setBackground(
        this.activity.getResources().getDrawable(R.drawable.chat_bubble_left_noancho)
      );
    } else {
      holder.bubble.setBackground(
        this.activity.getResources().getDrawable(R.drawable.chat_bubble_left)
      );
    }

    this.setMessageMargins(holder.rowLayout, this.continuesPrevious, this.continuesNext);

    // A deleted message offers no options. Both listeners are cleared because the holder may have
    // been bound to another message before.
    if (chat.isDeleted()) {
      holder.rowLayout.setOnLongClickListener(null);
      holder.messageText.setOnLongClickListener(null);
    } else {
      holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          actions
            .showMessageOptions(activity, v, chat, true);
          return true;
        }
      });

      holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // The anchor passed is the view two levels above the text, not the text itself.
          actions
            .showMessageOptions(activity, (View) v.getParent().getParent(), chat, true);
          return true;
        }
      });
    }

    // These run after bindContent has set the message text.
    this.bindNewMessagesHeader(holder.footer);
    this.bindMentions(holder.messageText);
    this.bindForwarded(holder.forwardedText);
    this.bindFavourite(holder.favouriteIcon, chat);
  }

  /**
   * Holds the row's views taken from the view binding. contentLayout is public; the other fields
   * are package-visible.
   */
  public static class ReceivedMessageHolder extends RecyclerView.ViewHolder {
    LinearLayout footer;
    ImageView avatar;
    TextViewCF nameText;
    TextView timeText;
    public LinearLayout contentLayout;
    TextViewCF messageText;
    LinearLayout bubble, rowLayout;
    TextView forwardedText;
    ImageView favouriteIcon;

    public ReceivedMessageHolder(ReceivedMessageBinding binding) {
      super(binding.getRoot());
      this.footer = binding.footer;
      this.avatar = binding.avatar;
      this.nameText = binding.nameText;
      this.timeText = binding.timeText;
      this.contentLayout = binding.contentLayout;
      this.messageText = binding.messageText;
      this.bubble = binding.bubble;
      this.rowLayout = binding.rowLayout;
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
