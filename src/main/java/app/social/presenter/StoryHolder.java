/*
 * Holds the views of a wall post detail row, taken from OptionWallDetailBinding. The constructor
 * first copies binding views into the main fields. It then points a second set of alias fields at
 * those same views, so code using either name reaches the same object. Apart from markBound, which
 * tags the row view with this holder, it has no logic.
 */
package app.social.presenter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.story.actions.ActionsView;

import app.binding.OptionWallDetailBinding;

public class StoryHolder extends RecyclerView.ViewHolder {

    public ImageView avatarImage;
    public ImageView thumbImage;
    public ImageView userAvailability;
    public ActionsView actionsView;

    /**
     * Field names do not always match the binding ids. For example, titleView holds userName and
     * categoryView holds editDate.
     */
    public TextViewCF titleView;
    public TextViewCF dateView;
    public TextViewCF summaryView;
    public TextViewCF subtitleView;
    public TextViewCF categoryView;
    public TextViewCF statusEvent;
    public TextView confirmRead;

    public LinearLayout eventDateLocation;
    public RelativeLayout detailHeaderLayout;
    public RelativeLayout reactionsLayout;
    public RelativeLayout imagesLayout;
    public LinearLayout rootLayout;
    public GroupStory groupStory;
    public LinearLayout containerBelowBody;
    public LinearLayout containerAdditionalInfo;

    // The cell binders' names for these views.
    public RelativeLayout mediaLayout, publicBadge;
    /**
     * actionsContainer aliases containerBelowBody, not actionsView.
     */
    public LinearLayout backgroundLayout, bottomLayout, actionsContainer, dateContainer;
    public LinearLayout additionalInfo, additionalInfoLayout;
    public GroupStory groupView;
    public ImageView userBadge, badgeView;
    public TextView eventStatus, statusView, confirmButton;

    /**
     * Each binding view is read once here. The holder keeps plain references from then on.
     */
    public StoryHolder(OptionWallDetailBinding bindig) {
        super(bindig.getRoot());

        avatarImage = bindig.userImage;
        thumbImage = bindig.statusImage;
        titleView = bindig.userName;
        dateView = bindig.date;
        subtitleView = bindig.title;
        summaryView = bindig.body;
        categoryView = bindig.editDate;
        imagesLayout = bindig.imagesLayout;
        rootLayout = bindig.rootLayout;
        reactionsLayout = bindig.reactionsLayout;
        groupStory = bindig.groupStory;
        containerBelowBody = bindig.containerBelowBody;
        containerAdditionalInfo = bindig.containerAdditionalInfo;

        eventDateLocation = bindig.eventDateLocation;
        statusEvent = bindig.statusEvent;
        confirmRead = bindig.confirmRead;

        userAvailability = bindig.userAvailability;
        actionsView = bindig.actionsView;
        detailHeaderLayout = bindig.detailHeaderLayout;

        // The alias assignments copy the main fields, so they must come after them. Moved earlier,
        // they would all be null.
        mediaLayout = imagesLayout;
        publicBadge = reactionsLayout;
        backgroundLayout = rootLayout;
        // The chained assignment gives both names one view. Setting visibility through either name
        // changes the same layout.
        bottomLayout = actionsContainer = containerBelowBody;
        dateContainer = eventDateLocation;
        additionalInfo = additionalInfoLayout = containerAdditionalInfo;
        groupView = groupStory;
        userBadge = badgeView = userAvailability;
        eventStatus = statusView = statusEvent;
        confirmButton = confirmRead;

    }


    /**
     * Call this when binding, so the row view can lead back to its holder.
     */
    public void markBound() {
        itemView.setTag(this);
    }
}
