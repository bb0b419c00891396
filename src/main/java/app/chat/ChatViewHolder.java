/*
 * RecyclerView holder for one chat row that keeps the body, time and message-text views from the
 * generated binding, so an adapter can fill them without lookups.
 */
package app.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.TextViewCF;

import app.binding.ChatItemBinding;

public class ChatViewHolder extends RecyclerView.ViewHolder {
    public View bodyView;
    public View timeView;
    public TextViewCF messageText;

    private final View rootView;

    public ChatViewHolder(ChatItemBinding chatBinding) {
        super(chatBinding.getRoot());
        rootView = chatBinding.getRoot();
        bodyView = chatBinding.bodyView;
        timeView = chatBinding.timeView;
        messageText = chatBinding.messageText;
    }
}
