/*
 * Gives typed access to the chat screen, whose RelativeLayout root holds a SwipeRefreshLayout, a
 * VideoPlayerRecyclerView message list, a WritingView, a CommentView, an unread counter, an
 * offline banner and several containers. Both inflate overloads inflate the layout without
 * attaching, add it to the parent when asked, and hand the root to bind. bind finds the eleven
 * children in a fixed order and builds the binding only when every one exists. Otherwise it
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.customviews.chat.chat_writing.WritingView;
import com.melnenix.core.media.exoplayer.views.recyclerview.VideoPlayerRecyclerView;

/**
 * Binding for chat.
 */
public final class ChatBinding {
  /**
   * The root is a RelativeLayout and bind casts rootView to that type, so any other top-level
   * class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * scrollDownButton, offlineBanner, chatContainer and messagesContainer are held as plain View,
   * so bind accepts any view class at those ids.
   */
  @NonNull
  public final View scrollDownButton;

  @NonNull
  public final CommentView commentView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Holds the WritingView found at the message_options id.
   */
  @NonNull
  public final WritingView messageOptions;

  /**
   * Typed as VideoPlayerRecyclerView rather than plain RecyclerView, so a view of any other class
   * at message_list fails the cast in bind.
   */
  @NonNull
  public final VideoPlayerRecyclerView messageList;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final TextView unreadCounter;

  @NonNull
  public final View offlineBanner;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View chatContainer;

  @NonNull
  public final View messagesContainer;

  private ChatBinding(@NonNull RelativeLayout rootView, @NonNull View scrollDownButton, @NonNull CommentView commentView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WritingView messageOptions, @NonNull VideoPlayerRecyclerView messageList, @NonNull LinearLayout previewContainer, @NonNull TextView unreadCounter, @NonNull View offlineBanner, @NonNull ImageView backgroundImage, @NonNull View chatContainer, @NonNull View messagesContainer) {
    this.rootView = rootView;
    this.scrollDownButton = scrollDownButton;
    this.commentView = commentView;
    this.swipeRefresh = swipeRefresh;
    this.messageOptions = messageOptions;
    this.messageList = messageList;
    this.previewContainer = previewContainer;
    this.unreadCounter = unreadCounter;
    this.offlineBanner = offlineBanner;
    this.backgroundImage = backgroundImage;
    this.chatContainer = chatContainer;
    this.messagesContainer = messagesContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated RelativeLayout rather than the parent,
    // and that root is what bind must receive.
    View root = inflater.inflate(R.layout.chat, parent, false);
    // parent is used here without a check, so attachToParent set to true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in declaration order, and the first null result breaks out with id still
    // set to the missing id.
    missingId: {
      id = R.id.scroll_down_button;
      View scrollDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownButton == null) {
        break missingId;
      }

      id = R.id.comment_view;
      CommentView commentView = (CommentView) ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.message_options;
      WritingView messageOptions = (WritingView) ViewBindings.findChildViewById(rootView, id);
      if (messageOptions == null) {
        break missingId;
      }

      id = R.id.message_list;
      // The cast runs before the null test, so a view of the wrong class at this id throws
      // ClassCastException instead of the missing-view error.
      VideoPlayerRecyclerView messageList = (VideoPlayerRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.preview_container;
      LinearLayout previewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.unread_counter;
      TextView unreadCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unreadCounter == null) {
        break missingId;
      }

      id = R.id.offline_banner;
      View offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.chat_container;
      View chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.messages_container;
      View messagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagesContainer == null) {
        break missingId;
      }

      // Constructed only after all eleven children were found.
      return new ChatBinding((RelativeLayout) rootView, scrollDownButton, commentView, swipeRefresh, messageOptions, messageList, previewContainer, unreadCounter, offlineBanner, backgroundImage, chatContainer, messagesContainer);
    }
    // For example, with swipe_refresh absent, id still holds it and the message ends with
    // :id/swipe_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
