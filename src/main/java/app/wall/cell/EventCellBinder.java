/*
 * Draws event stories using the helpers inherited from StoryCell. bind fills the compact
 * StoriesAdapter.StoryViewHolder layout. bindWithFlag fills the fuller StoryHolder layout and also
 * builds date, location, attendee, manage-attendance and hashtag views at bind time. As the
 * attendee viewer's ChangeStatusListener, it receives coworker and add clicks and forwards them
 * when the action listener is a WallActions. isActionAllowed decides from the story, its company
 * area and its category whether attendees can be added.
 */
package app.wall.cell;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.add_member.AddMemberViewer;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.event.DateEventSmallView;
import app.event.IconTextView;
import post.StoryActionListener;
import app.hashtag.HashtagView;
import app.image.ActivityImageRequestBuilder;
import app.location.map.MapPreviewView;
import app.members.ChangeStatusListener;
import app.social.presenter.StoryHolder;
import app.social.presenter.WallActions;
import app.stories.StoriesAdapter;

public class EventCellBinder extends StoryCell implements CellRenderer, ChangeStatusListener {

    public EventCellBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageLoader, ResponseLogin login) {
        super(activity, actions, imageLoader, login);
    }

    /**
     * True only when every condition holds: the area has a category of type 11, and the inherited
     * interactive check passes. The user must also either own the event with getCanJoin() 0 or
     * have getCanInvite() 1. Finally, the event must not be cancelled and its confirmation limit
     * date must not have passed. For example, an own event with canJoin 1 and canInvite 0 fails.
     */
    private boolean isActionAllowed(Story story) {
        CompanyArea area = actions.getCompanyArea(String.valueOf(story.getGroupId()));
        Category category = actions.getCategory(story.getCategoryId(), story.getCategoryType());

        return area.findCategoryByType(11) != null
                && isInteractiveAllowed(area, category)
                && ((story.getEventIsOwn(login) && story.getCanJoin() == 0) || story.getCanInvite() == 1)
                && story.getCancelled() == 0
                && !story.isAfterEventConfirmationLimitDate();
    }

    /**
     * Passes a null typeface, then the text and link colours. bind uses the neutral colour for
     * both, while bindWithFlag makes links the accent colour.
     */
    private void bindTextColors(TextView view, int textColor, int linkColor) {
        setTypeface(view, null);
        setTextColor(view, textColor);
        setLinkColor(view, linkColor);
    }

    private void bindBoldTitle(TextView title) {
        setTypeface(title, Typeface.DEFAULT_BOLD);
        setTextColor(title, CommonUtils.accentColor);
    }

    private void addDateViews(LinearLayout container, Story story) {
        // The container is shown and emptied first because it is reused between stories.
        // addLocationView appends to the same container afterwards, so this must run before it.
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();

        DateEventSmallView dateView = new DateEventSmallView(activity);
        dateView.setDate(story);
        container.addView(dateView);

        // A second view listing concurrent dates is added only when the story has any. This method
        // and addHashtagView need actions to be a WallActions, or the cast throws
        // ClassCastException.
        if (story.getConcurrentDates().size() > 0) {
            container.addView(dateView.createConcurrentDatesView(activity, story, (WallActions) actions));
        }
    }

    private void addHashtagView(LinearLayout container, Story story) {
        // Adds no view when the story has no hashtag.
        if (story.getHashtag() != null) {
            HashtagView hashtagView = new HashtagView(activity, ((WallActions) actions).getHashtagSource());
            hashtagView.setHashtag(story.getHashtag());
            hashtagView.setIHashtagEvent((WallActions) actions);
            container.addView(hashtagView);
        }
    }

    private void addMemberViewer(LinearLayout container, Story story) {
        // Clearing here also removes the manage button and hashtag left by the previous bind,
        // which is why this runs before addManageButton and addHashtagView.
        container.removeAllViews();

        // An informative event whose actions are not allowed gets no attendee viewer at all, which
        // leaves the container empty.
        if (story.isEventInformative() && !isActionAllowed(story)) {
            return;
        }

        AddMemberViewer memberViewer = new AddMemberViewer(activity);
        memberViewer.setChangeStatus(this);
        memberViewer.updateCounter(story.getTotalInvitations(), story.getTotalRejected(), story.getTotalConfirmations());
        memberViewer.setInvitations(story.getInvitations(), 1);
        memberViewer.setDefaultTextCounter("");

        if (isActionAllowed(story)) {
            memberViewer.addAddButton();
        }

        // The invite button appears when fewer invitations are loaded than the total; for example,
        // a total of 12 with 5 loaded shows it. A total of 0 never shows it.
        if (story.getTotalInvitations() != 0 && story.getTotalInvitations() > story.getInvitations().size()) {
            memberViewer.addInviteButton();
        }

        container.addView(memberViewer);
    }

    private void addLocationView(LinearLayout container, Story story) {
        LocationEvent location = story.getEventLocation();

        // There are three outcomes. A null or empty location shows the NO_LOCATION text. A
        // location whose coordinates are both empty shows only its title. Otherwise, a map preview
        // is built from the title and coordinates.
        if (location != null && !location.isEmpty()) {
            // Without coordinates only the location title is shown
            if (TextUtils.isEmpty(location.getLatitude()) && TextUtils.isEmpty(location.getLongitude())) {
                IconTextView locationView = new IconTextView(activity);
                locationView.setText(location.getTitle());
                locationView.setIcon(R.drawable.wallcell_icon_event_location);
                container.addView(locationView);
                return;
            }

            MapPreviewView mapView = new MapPreviewView(activity, 0, location.getTitle(), location.getLatitude(), location.getLongitude());
            container.addView(mapView);
            return;
        }

        IconTextView noLocationView = new IconTextView(activity);
        noLocationView.setText(SessionStore.getText("NO_LOCATION"));
        noLocationView.setIcon(R.drawable.wallcell_icon_event_location);
        container.addView(noLocationView);
    }

    private void addManageButton(LinearLayout container, Story story) {
        // The button appears only when the logged-in user's id is in the event managers list; its
        // click goes to onManageAttendance.
        if (!story.getEventManagers().isEmpty() && story.getEventManagers().contains(login.getId())) {
            ButtonView button = new ButtonView(activity);
            button.setColorButton(CommonUtils.accentColor);
            button.setText(SessionStore.getText("MANAGE_ATTENDANCE_EVENT"));
            container.addView(button);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            container.setGravity(Gravity.CENTER_HORIZONTAL);
            button.setClickListener(this::onManageAttendance);
        }
    }

    private void onManageAttendance(View v) {
        // Clicks are ignored when the listener is not a WallActions, and the same holds for the
        // coworker and add callbacks below.
        if (actions instanceof WallActions) {
            ((WallActions) actions).manageAttendance();
        }
    }

    @Override
    public void onCounterClick() {
    }

    @Override
    public void onShowMoreClick() {
    }

    @Override
    public void onCoworkerRemoved(Coworker coworker) {
    }

    @Override
    public void onCoworkerClick(Coworker coworker) {
        if (actions instanceof WallActions) {
            ((WallActions) actions).openCoworker(coworker);
        }
    }

    @Override
    public void onAddClick() {
        if (actions instanceof WallActions) {
            ((WallActions) actions).addEventMembers();
        }
    }

    @Override
    public void bind(Object data, RecyclerView.ViewHolder holder) {
        Story story = (Story) data;
        StoriesAdapter.StoryViewHolder h = (StoriesAdapter.StoryViewHolder) holder;

        clearLayout(h.mediaLayout);
        setBackgroundRes(h.backgroundLayout, R.drawable.background_layout_white);
        bindBoldTitle(h.titleView);
        bindTextColors(h.descriptionView, activity.getResources().getColor(R.color.neutral_primary), activity.getResources().getColor(R.color.neutral_primary));
        setViewVisibility(h.separatorView, View.INVISIBLE);

        bindGroup(h.groupView, story);
        // The compact layout puts the author name in userNameView, while bindWithFlag uses
        // titleView for it.
        bindUser(story, h.userNameView, h.avatarView, h.badgeView, true, true);
        bindDate(h.dateView, story, false);
        bindEllipsableText(h.titleView, story.getShortTitle(), story);
        bindEllipsized(h.descriptionView, story);
        bindMedia(h.mediaLayout, story, true);
        bindStoryImage(h.imageView, story, false, true);
        bindActions(story, h.actionsView, true, false, true, true, true, false, 10, false);
        bindPreview(h.mediaLayout, h.descriptionView, story, true);
        bindEventDate(h.eventDateView, story, true);
        bindEventStatus(h.statusView, story, true);
        bindEditDate(h.editDateView, story);
        bindAttachments(h.attachmentsLayout, h.photosLayout, h.photoIcon, h.documentsLayout, h.documentIcon, story);
        // Extras are emptied so that a reused holder shows none from an earlier story.
        h.extrasLayout.removeAllViews();
        bindHiddenLabel(h.backgroundLayout, h.statusView, story.isHidden());
    }

    @Override
    public void bindWithFlag(Object data, RecyclerView.ViewHolder holder, boolean isActive) {
        Story story = (Story) data;
        // isActive only reaches bindActions; every other step is the same whatever its value.
        StoryHolder h = (StoryHolder) holder;

        clearLayout(h.mediaLayout);
        setBackgroundRes(h.backgroundLayout, R.drawable.background_layout_white);
        bindBoldTitle(h.subtitleView);
        bindTextColors(h.summaryView, activity.getResources().getColor(R.color.neutral_primary), CommonUtils.accentColor);

        bindGroup(h.groupView, story);
        // Here the author goes into titleView and the event title into subtitleView.
        bindUser(story, h.titleView, h.avatarImage, h.badgeView, true, false);
        bindDate(h.dateView, story, false);
        bindHtmlText(h.subtitleView, story.getTitle(), story);
        bindHtmlText(h.summaryView, story.getText(), story);
        bindMedia(h.mediaLayout, story, false);
        bindStoryImage(h.thumbImage, story, false, false);
        bindActions(story, h.actionsView, true, false, true, true, true, true, 10, isActive);
        bindPreview(h.mediaLayout, h.summaryView, story, false);
        bindMentions(h.summaryView, story);
        // Order matters. addDateViews clears dateContainer before addLocationView appends to it.
        // addMemberViewer clears actionsContainer before the manage button and hashtag are
        // appended.
        addDateViews(h.dateContainer, story);
        bindEventStatus(h.statusView, story, false);
        addLocationView(h.dateContainer, story);
        addMemberViewer(h.actionsContainer, story);
        addManageButton(h.actionsContainer, story);
        addHashtagView(h.actionsContainer, story);
        bindEditDate(h.categoryView, story);
        bindDisabledState(h.actionsView, h.actionsContainer, story);
        bindAdditionalInfo(h.additionalInfoLayout, story);
    }

    @Override
    public void onStatusChanged() {
    }
}
