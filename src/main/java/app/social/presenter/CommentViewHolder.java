/*
 * Keeps direct references to the views of one comment row so that CommentRenderer can change them
 * without lookups; its package-private fields are filled once from the item binding.
 */
package app.social.presenter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.TextViewCF;

import app.binding.CommentContentBinding;
import app.binding.ItemCommentBinding;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * root comes from commentLayout, while itemView is the binding's root view.
     */
    LinearLayout root, bodyLayout;
    TextViewCF nameText;
    TextViewCF dateText;
    ImageView avatarImage;
    ImageView availabilityIcon;
    ImageView reactionIcon;
    RelativeLayout mediaContainer;
    TextViewCF contentText;
    TextViewCF editedText;
    TextViewCF replyText;
    LinearLayout infoLayout;
    ImageView moreButton;
    ImageView favouriteIcon;

    public CommentViewHolder(ItemCommentBinding binding) {
        super(binding.getRoot());
        root = binding.commentLayout;
        CommentContentBinding content = binding.content;
        // The cast requires bodyLayout to be a LinearLayout in the layout.
        bodyLayout = (LinearLayout) content.bodyLayout;
        nameText = content.nameText;
        dateText = content.dateText;
        avatarImage = content.avatarImage;
        availabilityIcon = content.availabilityIcon;
        reactionIcon = content.reactionIcon;
        mediaContainer = content.mediaContainer;
        contentText = content.contentText;
        editedText = content.editedText;
        replyText = content.replyText;
        infoLayout = content.infoLayout;
        moreButton = content.moreButton;
        favouriteIcon = content.favouriteIcon;
    }

    /**
     * Stores this holder as the item view's tag, so code that has only the view can get the holder
     * back with getTag.
     */
    public void setViewTag() {
        itemView.setTag(this);
    }
}
