/*
 * Holds one feed post as Gson maps it from JSON, covering text, author and group data, media
 * lists, event dates, counters, and nested polls and shared posts, with each JSON key bound by
 * SerializedName to a field that starts with a default. The is* methods turn integer flags into
 * booleans through AppColors.isTypeOne. Most list getters replace a null list with an empty one
 * and store it back, so callers of those getters never receive null. Identity in equals is id plus
 * eventId, while hashCode uses only id, so equal stories hash alike. The copy constructor builds a
 * second Story from the first one's getters and shares its lists and nested objects.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseRecognition;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Localizer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import media.MediaItem;
import interfaces.UserInfoAction;

public class Story implements Serializable, UserInfoAction {
    /**
     * Upper bound used by getShortTitle; a 150-character title is cut to its first 120 characters.
     */
    private final static int CHARACTERS_MAX_COINCIDENCES = 120;
    @SerializedName ("id")
    private String id = "";
    @SerializedName ("event_id")
    private int eventId = 0;
    @SerializedName ("id_event_date")
    private int idEventDate = 0;
    @SerializedName ("user_id")
    private  String userId = "";
    @SerializedName ("is_admin")
    private int isAdmin = 0;
    @SerializedName ("group_id")
    private int groupId = 0;
    @SerializedName ("group_name")
    private String groupName = "";
    @SerializedName ("group_image")
    private String groupImage = "";
    @SerializedName ("group_hidden")
    private int groupHidden = 0;
    @SerializedName ("group_include_all")
    private int groupIncludeAll = 0;
    @SerializedName ("user_name")
    private String userName = "";
    @SerializedName ("user_lastname")
    private String userLastName = "";
    @SerializedName ("user_image")
    private String userImage = "";
    @SerializedName ("category_id")
    private String categoryId = "";
    @SerializedName ("category_image")
    private String categoryImage = "";
    @SerializedName ("category_type")
    private int categoryType = 0;
    @SerializedName ("user_send_id")
    private String userSendId = "";
    @SerializedName ("user_send_name")
    private String userSendName = "";
    @SerializedName ("user_send_lastname")
    private String userSendLastName = "";
    @SerializedName ("user_send_image")
    private String userSendImage = "";
    @SerializedName ("user_hidden")
    private int userHidden = 0;
    @SerializedName ("title")
    private String title = "";
    @SerializedName ("text")
    private String text = "";
    @SerializedName ("date_utc")
    private String dateUtc = "";
    @SerializedName ("public")
    private int isPublic = 0;
    @SerializedName ("url")
    private String url = "";
    @SerializedName ("document_url")
    private String documentUrl = "";
    @SerializedName ("document_title")
    private String documentTitle = "";
    /**
     * Unlike most other lists here, documents and recognitions are returned by their getters
     * without a null check.
     */
    @SerializedName ("documents")
    private ArrayList<StoryDocument> documents = new ArrayList<>();
    @SerializedName ("mentions")
    private ArrayList<Mention> mentions = new ArrayList<>();
    @SerializedName ("number_reactions")
    private int numberReactions = 0;
    @SerializedName ("reacted")
    private int reacted = 0;
    @SerializedName ("number_comments")
    private int numberComments = 0;
    @SerializedName ("commented")
    private int commented = 0;
    @SerializedName ("number_votes")
    private int numberVotes = 0;
    @SerializedName ("voted")
    private int voted = 0;
    @SerializedName ("number_shares")
    private int numberShares = 0;
    @SerializedName ("shared")
    private int shared = 0;
    @SerializedName ("priority")
    private int priority = 0;
    @SerializedName ("status_image")
    private String statusImage = "";
    @SerializedName ("status")
    private Status status;
    @SerializedName ("images")
    private ArrayList<String> images = new ArrayList<>();
    @SerializedName ("images_sizes")
    private ArrayList<ImageSize> imagesSizes = new ArrayList<>();
    @SerializedName ("videos")
    private ArrayList<String> videos = new ArrayList<>();
    @SerializedName ("videos_sizes")
    private ArrayList<ImageSize> videosSizes = new ArrayList<>();
    @SerializedName ("external_media")
    private ArrayList<String> externalMedia = new ArrayList<>();
    @SerializedName ("shared_post")
    private Story sharedPost;
    @SerializedName ("number_votes_like")
    private int numberVotesLike = 0;
    @SerializedName ("number_votes_nolike")
    private int numberVotesNoLike = 0;
    @SerializedName ("number_votes_indifferent")
    private int numberVotesIndifferent = 0;
    @SerializedName ("event_type")
    private EventType eventType;
    @SerializedName ("event_date_start")
    private String eventDateStart = "";
    @SerializedName ("confirmed")
    private int confirmed = 0;
    @SerializedName ("event_location")
    private LocationEvent eventLocation;
    @SerializedName ("cancelled")
    private int cancelled = 0;
    @SerializedName ("event_date_finish")
    private String eventDateFinish = "";
    @SerializedName ("event_confirmation_limit_date")
    private String eventConfirmationLimitDate = "";
    @SerializedName ("can_join")
    private int canJoin = 0;
    @SerializedName ("can_invite")
    private int canInvite = 0;
    @SerializedName ("total_invitations")
    private int totalInvitations = 0;
    @SerializedName ("total_confirmations")
    private int totalConfirmations = -1;
    @SerializedName ("total_rejected")
    private int totalRejected = 0;
    @SerializedName ("invitations")
    private ArrayList<Invitation> invitations = new ArrayList<>();
    @SerializedName ("concurrent_dates")
    private ArrayList<ConcurrentDate> concurrentDates = new ArrayList<>();
    @SerializedName ("concurrent_dates_count")
    private int concurrentDatesCount = 0;
    @SerializedName ("hashtag")
    private Hashtag hashtag;
    @SerializedName ("poll")
    private Poll poll;
    @SerializedName ("download_disabled")
    private int downloadDisabled = 0;
    @SerializedName ("share_url")
    private String shareUrl = "";
    @SerializedName ("edit_date")
    private String editDate = "";
    @SerializedName ("event_informative")
    private int eventInformative = 0;
    @SerializedName ("disabled")
    private int disabled = 0;
    @SerializedName ("anonymous_type")
    private int anonymousType = 1;
    @SerializedName ("reviewed")
    private int reviewed = 0;
    @SerializedName ("reviewed_date")
    private String reviewedDate = "";
    @SerializedName ("reviewed_msg")
    private String reviewedMsg = "";
    @SerializedName ("important")
    private int important = 0;
    @SerializedName ("important_read")
    private int importantRead = 0;
    @SerializedName ("finished")
    private int finished = 0;
    @SerializedName ("user_availability")
    private int userAvailability = 0;
    @SerializedName ("valid")
    private int valid = 0;
    @SerializedName ("manual_validation")
    private int manualValidation = 0;
    @SerializedName ("subscribed")
    private int subscribed = 0;
    @SerializedName ("event_managers")
    private ArrayList<String> eventManagers = new ArrayList<>();
    @SerializedName ("favourite")
    private int favourite = 0;
    @SerializedName ("hidden")
    private int hidden = 0;
    @SerializedName ("number_likes")
    private int numberLikes = 0;
    @SerializedName ("liked")
    private int liked = 0;
    @SerializedName ("is_private")
    private int isPrivate = 0;
    @SerializedName ("recognition_awards")
    private ArrayList<ResponseRecognition> recognitions = new ArrayList<>();
    /**
     * Has no initializer, so it is 0 when the key is absent.
     */
    @SerializedName("access_confirmation")
    private int accessConfirmation;
    /**
     * These four fields carry no SerializedName, so Gson maps them by their field names; the code
     * here fills them only through setStatusEvent, setTodayDate, setEventTimeLine and
     * setPublicPost.
     */
    private String state = "";
    private String todayDate = "";
    private int eventTimeLine = 0;
    private boolean       isPublicPost = false;

    /**
     * With this constructor present, Gson keeps the field initializers as defaults for keys the
     * JSON omits.
     */
    public Story() {

    }

    /**
     * Sets only the title; every other field keeps its default.
     */
    public Story(String title) {
        this.title = title;
    }

    /**
     * Two stories are equal when both id and eventId match, so id "12" with eventId 0 equals
     * another "12" with eventId 0 but not one with eventId 5; this instance's id is dereferenced,
     * so it must not be null.
     */
    @Override
    public boolean equals(Object story) {
        if (story == null) return false;
        if (this.getClass() != story.getClass()) return false;
        return (this.getId().equals(((Story) story).getId()) &&
                this.getEventId() == ((Story) story).getEventId());
    }

    /**
     * Runs the same id and eventId test as equals but skips the null and class checks, so story
     * must be non-null.
     */
    public boolean compare(Story story) {
        return (id.equals(story.getId()) && eventId == story.getEventId());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public int getIdEventDate() {
        return idEventDate;
    }

    /**
     * Stores "" in place of a null userId, so later reads and the copy constructor see an empty
     * string.
     */
    public String getUserId() {
        if (userId == null) {
            userId = "";
        }
        return userId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public int getGroupHidden() {
        return groupHidden;
    }

    public int getGroupIncludeAll() {
        return groupIncludeAll;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    @Override
    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getUserSendId() {
        return userSendId;
    }

    public String getUserSendName() {
        return userSendName;
    }

    public String getUserSendLastName() {
        return userSendLastName;
    }

    public String getUserSendImage() {
        return userSendImage;
    }

    public int getUserHidden() {
        return userHidden;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns "" for a null or empty title, the title itself when it has at most 120 characters,
     * and otherwise its first 120 characters.
     */
    public String getShortTitle() {
        return !TextUtils.isEmpty(title) ?
                title.length() > CHARACTERS_MAX_COINCIDENCES ?
                        title.substring(0, CHARACTERS_MAX_COINCIDENCES) : title
                : "";
    }

    public String getText() {
        return text;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public String getUrl() {
        return url;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    /**
     * Falls back to the localized OPEN_DOCUMENT text when documentTitle is null or empty, leaving
     * the stored field unchanged.
     */
    public String getDocumentTitle() {
        return !TextUtils.isEmpty(documentTitle)?
                documentTitle : Localizer.getText("OPEN_DOCUMENT");
    }

    /**
     * Stores an empty list in place of null and returns the field itself, so items a caller adds
     * stay in this story.
     */
    public ArrayList<Mention> getMentions() {
        if (mentions == null) {
            mentions = new ArrayList<>();
        }
        return mentions;
    }

    public int getNumberReactions() {
        return numberReactions;
    }

    public int getReacted() {
        return reacted;
    }

    public int getNumberComments() {
        return numberComments;
    }

    public int getCommented() {
        return commented;
    }

    public int getNumberVotes() {
        return numberVotes;
    }

    public int getVoted() {
        return voted;
    }

    public int getNumberShares() {
        return numberShares;
    }

    public int getShared() {
        return shared;
    }

    public int getPriority() {
        return priority;
    }

    public String getState() {
        return state;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Same null-to-empty pattern as getMentions; the media lists below follow it too.
     */
    public ArrayList<String> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public ArrayList<ImageSize> getImagesSizes() {
        if (imagesSizes == null) {
            imagesSizes = new ArrayList<>();
        }
        return imagesSizes;
    }

    public ArrayList<String> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    public ArrayList<ImageSize> getVideosSizes() {
        if (videosSizes == null) {
            videosSizes = new ArrayList<>();
        }
        return videosSizes;
    }

    // First video with its size, or an empty item when there are none
    public MediaItem getVideo() {
        String videoUrl = "";
        int width = 0;
        int height = 0;
        // getVideos() runs first so that videos is non-null before videos.get(0) reads the field
        // directly.
        if (!getVideos().isEmpty()) {
            videoUrl = videos.get(0);
            // Sizes are matched to videos by position; when the sizes list is empty, the first
            // video still comes back with width and height 0.
            if (!getVideosSizes().isEmpty()) {
                width = videosSizes.get(0).getWidth();
                height = videosSizes.get(0).getHeight();
            }
        }
        return new MediaItem(videoUrl, width, height);
    }

    public ArrayList<String> getExternalMedia() {
        if (externalMedia == null) {
            externalMedia = new ArrayList<>();
        }
        return externalMedia;
    }

    public Story getSharedPost() {
        return sharedPost;
    }

    public int getNumberVotesLike() {
        return numberVotesLike;
    }

    public int getNumberVotesNoLike() {
        return numberVotesNoLike;
    }

    public int getNumberVotesIndifferent() {
        return numberVotesIndifferent;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getEventDateStart() {
        return eventDateStart;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public LocationEvent getEventLocation() {
        return eventLocation;
    }

    public int getCancelled() {
        return cancelled;
    }

    public String getEventDateFinish() {
        return eventDateFinish;
    }

    public String getEventConfirmationLimitDate() {
        return eventConfirmationLimitDate;
    }

    public int getCanJoin() {
        return canJoin;
    }

    public int getCanInvite() {
        return canInvite;
    }

    public int getTotalInvitations() {
        return totalInvitations;
    }

    public int getTotalConfirmations() {
        return totalConfirmations;
    }

    public int getTotalRejected() {
        return totalRejected;
    }

    public ArrayList<Invitation> getInvitations() {
        if (invitations == null) {
            invitations = new ArrayList<>();
        }
        return invitations;
    }

    public ArrayList<ConcurrentDate> getConcurrentDates() {
        if (concurrentDates == null) {
            concurrentDates = new ArrayList<>();
        }
        return concurrentDates;
    }

    public int getConcurrentDatesCount() {
        return concurrentDatesCount;
    }

    public Hashtag getHashtag() {
        return hashtag;
    }

    public Poll getPoll() {
        return poll;
    }

    public int getDownloadDisabled() {
        return downloadDisabled;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getEditDate() {
        return editDate;
    }

    public ArrayList<String> getEventManagers() {
        if (eventManagers == null) {
            eventManagers = new ArrayList<>();
        }
        return eventManagers;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getAnonymousType() {
        return anonymousType;
    }

    public String getReviewedDate() {
        return reviewedDate;
    }

    public String getReviewedMsg() {
        return reviewedMsg;
    }

    public int getFinished() {
        return finished;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public int getNumberLikes() {
        return numberLikes;
    }

    public int getLiked() {
        return liked;
    }

    /**
     * No null guard here or in getRecognitions, so a JSON null reaches the caller.
     */
    public ArrayList<StoryDocument> getDocuments() {
        return documents;
    }

    public ArrayList<ResponseRecognition> getRecognitions() {
        return recognitions;
    }

    /**
     * True when the current UTC time is after the confirmation limit date, or after the event
     * start date. When the limit date is null, the start date alone decides; eventDateStart itself
     * is passed without a null check.
     */
    public boolean isAfterEventConfirmationLimitDate() {
        return (eventConfirmationLimitDate != null &&
                DateUtils.isAfterDefaultFormat(DateUtils.currentUtcDateTime(), eventConfirmationLimitDate)) ||
                DateUtils.isAfterDefaultFormat(DateUtils.currentUtcDateTime(), eventDateStart);
    }

    /**
     * Reads the raw cancelled value through AppColors.isTypeOne, as do the other flag methods
     * built on it below.
     */
    public boolean isCancelled() {
        return AppColors.isTypeOne(cancelled);
    }

    public int getEventTimeLine() {
        return eventTimeLine;
    }

    public void setEventTimeLine(int eventTimeLine) {
        this.eventTimeLine = eventTimeLine;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    /**
     * Writes the state field that getState returns; the parameter and setter names differ from the
     * field.
     */
    public void setStatusEvent(String status) {
        this.state = status;
    }

    /**
     * Compares through getUserId(), so a null userId is turned into "".
     */
    public boolean getEventIsOwn(ResponseLogin responseLogin) {
        // responseLogin must be non-null, and the match is an exact string comparison with its id.
        return getUserId().equals(responseLogin.getId());
    }

    public boolean isAdmin() {
        return AppColors.isTypeOne(isAdmin);
    }

    /**
     * Builds one coworker per invitation, in order, keeping duplicates. It walks the list
     * returned by getInvitations().
     */
    public ArrayList<Coworker> getCoworkersInvited() {
        ArrayList<Coworker> coworkers = new ArrayList<>();
        for (Invitation invitation : getInvitations()) {
            coworkers.add(invitation.getCoworker());
        }
        return coworkers;
    }

    public boolean isImportant() {
        return AppColors.isTypeOne(important);
    }

    public boolean isImportantRead() {
        return AppColors.isTypeOne(importantRead);
    }

    public boolean isHidden() {
        return AppColors.isTypeOne(hidden);
    }

    public boolean isLiked() {
        return AppColors.isTypeOne(liked);
    }

    public boolean isManualValidation() {
        return AppColors.isTypeOne(manualValidation);
    }

    public boolean isValid() {
        return AppColors.isTypeOne(valid);
    }

    public boolean isSubscribed() {
        return AppColors.isTypeOne(subscribed);
    }

    public boolean isFavourite() {
        return AppColors.isTypeOne(favourite);
    }

    public boolean isReviewed() {
        return AppColors.isTypeOne(reviewed);
    }

    /**
     * Any non-zero eventId marks an event; the result is a boxed Boolean.
     */
    public Boolean isEvent() {
        return this.eventId != 0;
    }

    public boolean isDownloadDisabled() {
        return AppColors.isTypeOne(downloadDisabled);
    }

    public boolean isInformativeNote() {
        // Requires getEventType() to be non-null whenever eventId is non-zero; the type's id is
        // compared with the string "-1".
        return isEvent() && String.valueOf(-1).equals(getEventType().getId());
    }

    /**
     * Reads the local flag set by setPublicPost, not the JSON public value that isPublic reads.
     */
    public boolean isPublicPost() {
        return this.isPublicPost;
    }

    public void setPublicPost(boolean isPublicPost) {
        this.isPublicPost = isPublicPost;
    }

    public boolean isPrivate() {
        // Compares with 1 directly instead of going through AppColors.isTypeOne.
        return this.isPrivate == 1;
    }

    /**
     * Stores 1 or 0, which isFavourite and the copy constructor then read back.
     */
    public void setIsFavourite(boolean isFavourite ) { this.favourite = isFavourite ? 1 : 0; }

    /**
     * Stores the raw value; isPrivate() then reports true only for 1.
     */
    public void setIsPrivate(int isPrivate ) { this.isPrivate = isPrivate; }

    public boolean isPublic() {
        return AppColors.isTypeOne(isPublic);
    }

    public boolean isAccessConfirmation() {
        return AppColors.isTypeOne(accessConfirmation);
    }

    public boolean isEventInformative() {
        // Compares with 1 directly, like isPrivate.
        return this.eventInformative == 1;
    }

    /**
     * Constructor para copiar un objeto Story en otro
     * @param story: objeto de la clase Story
     */
    public Story(Story story) {
        // Reads through getters, so a null userId or null list in the source comes back as "" or
        // an empty list, and that replacement is also stored in the source. Lists and nested
        // objects such as status, sharedPost, poll and eventLocation are shared by reference, so
        // changes made through one story show in the other.
        id = story.getId();
        eventId = story.getEventId();
        idEventDate = story.getIdEventDate();
        userId = story.getUserId();
        // isAdmin and isPublic are read straight from the source fields, so their raw values carry
        // over unchanged.
        isAdmin = story.isAdmin;
        groupId = story.getGroupId();
        groupName = story.getGroupName();
        groupImage = story.getGroupImage();
        groupHidden = story.getGroupHidden();
        groupIncludeAll = story.getGroupIncludeAll();
        userName = story.getUserName();
        userLastName = story.getUserLastName();
        userImage = story.getUserImage();
        categoryId = story.getCategoryId();
        categoryImage = story.getCategoryImage();
        categoryType = story.getCategoryType();
        userSendId = story.getUserSendId();
        userSendName = story.getUserSendName();
        userSendLastName = story.getUserSendLastName();
        userSendImage = story.getUserSendImage();
        userHidden = story.getUserHidden();
        title = story.getTitle();
        text = story.getText();
        dateUtc = story.getDateUtc();
        isPublic = story.isPublic;
        url = story.getUrl();
        documentUrl = story.getDocumentUrl();
        // getDocumentTitle applies its fallback, so a source with an empty documentTitle gives the
        // copy the localized text as its stored title.
        documentTitle = story.getDocumentTitle();
        mentions = story.getMentions();
        numberReactions = story.getNumberReactions();
        reacted = story.getReacted();
        numberComments = story.getNumberComments();
        commented = story.getCommented();
        numberVotes = story.getNumberVotes();
        voted = story.getVoted();
        numberShares = story.getNumberShares();
        shared = story.getShared();
        priority = story.getPriority();
        statusImage = story.getStatusImage();
        status = story.getStatus();
        images = story.getImages();
        imagesSizes = story.getImagesSizes();
        videos = story.getVideos();
        videosSizes = story.getVideosSizes();
        externalMedia = story.getExternalMedia();
        sharedPost = story.getSharedPost();
        numberVotesLike = story.getNumberVotesLike();
        numberVotesNoLike = story.getNumberVotesNoLike();
        numberVotesIndifferent = story.getNumberVotesIndifferent();
        eventType = story.getEventType();
        eventDateStart = story.getEventDateStart();
        confirmed = story.getConfirmed();
        eventLocation = story.getEventLocation();
        cancelled = story.getCancelled();
        eventDateFinish = story.getEventDateFinish();
        eventConfirmationLimitDate = story.getEventConfirmationLimitDate();
        canJoin = story.getCanJoin();
        canInvite = story.getCanInvite();
        totalInvitations = story.getTotalInvitations();
        totalConfirmations = story.getTotalConfirmations();
        totalRejected = story.getTotalRejected();
        invitations = story.getInvitations();
        concurrentDates = story.getConcurrentDates();
        hashtag = story.getHashtag();
        poll = story.getPoll();
        downloadDisabled = story.getDownloadDisabled();
        shareUrl = story.getShareUrl();
        editDate = story.getEditDate();
        // Flags read through is* methods are written back as 1 or 0, so in the copy these fields
        // hold only those two values.
        eventInformative = story.isEventInformative() ? 1 : 0;
        disabled = story.getDisabled();
        anonymousType = story.getAnonymousType();
        reviewed = story.isReviewed() ? 1 : 0;
        reviewedDate = story.getReviewedDate();
        reviewedMsg = story.getReviewedMsg();
        important = story.isImportant() ? 1 : 0;
        importantRead = story.isImportantRead() ? 1 : 0;
        finished = story.getFinished();
        userAvailability = story.getUserAvailability();
        valid = story.isValid() ? 1 : 0;
        manualValidation = story.isManualValidation() ? 1 : 0;
        favourite = story.isFavourite() ? 1 : 0;
        liked = story.isLiked() ? 1 : 0;
        isPrivate = story.isPrivate() ? 1 : 0;
        numberLikes = story.getNumberLikes();
        // recognitions, subscribed, hidden, concurrentDatesCount, state, todayDate, eventTimeLine
        // and isPublicPost are not copied and keep their defaults.
        documents = story.getDocuments();
        accessConfirmation = story.isAccessConfirmation() ? 1 : 0;
    }

    @Override
    public int hashCode() {
        // Hashes only id, which equals also compares, so stories equal by id and eventId always
        // hash alike. A null id gives 31, and stories that differ only in eventId collide.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }
}
