/*
 * Holds one comment as Gson fills it: author data, text, dates, mentions, image and video URLs
 * with their sizes, and a list of child comments. addChildren and restartChildren use that list to
 * build a thread. The constructor takes the id, text and UTC date, gives the other fields empty
 * defaults and leaves reaction null. Each list getter replaces a null list with a new empty one
 * and stores it, so callers can add to what they receive. setIsFavourite writes the favourite flag
 * back as 1 or 0.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import media.MediaItem;

public class Comment extends BaseDto implements Serializable {

    @SerializedName(value = "comment_id")
    private String commentId;

    @SerializedName(value = "user_id")
    private String userId;

    @SerializedName(value = "user_name")
    private String userName;

    @SerializedName(value = "user_lastname")
    private String userLastName;

    @SerializedName(value = "user_image")
    private String userImage;

    @SerializedName(value = "reaction_image")
    private String reactionImage;

    @SerializedName(value = "date")
    private String date;

    @SerializedName(value = "date_utc")
    private String dateUtc;

    @SerializedName(value = "comment")
    private String comment;

    @SerializedName(value = "mentions")
    private ArrayList<Mention> mentions;

    @SerializedName(value = "parent_id")
    private int parentId;

    @SerializedName(value = "commentsChildren")
    private ArrayList<Comment> commentsChildren;

    @SerializedName(value = "edit_date")
    private String editDate;

    @SerializedName(value = "deleted_by_op")
    private int deletedByOp;

    @SerializedName(value = "blocked")
    private int blocked;

    @SerializedName(value = "images")
    private ArrayList<String> images;

    @SerializedName(value = "images_sizes")
    private ArrayList<ImageSize> imagesSizes;

    @SerializedName(value = "videos")
    private ArrayList<String> videos;

    @SerializedName(value = "videos_sizes")
    private ArrayList<ImageSize> videosSizes;

    @SerializedName(value = "user_availability")
    private int userAvailability;

    @SerializedName(value = "favourite")
    private int favourite;

    /**
     * The constructor never sets this field, so getReaction returns null unless deserialization
     * fills it.
     */
    @SerializedName(value = "reaction")
    private Reaction reaction;


    /**
     * Lists start empty and strings start empty here. The lazy getters below still cover fields
     * that deserialization leaves null.
     */
    public Comment(String commentId, String comment, String dateUtc) {
        userId = "";
        userName = "";
        userLastName = "";
        userImage = "";
        reactionImage = "";
        date = "";
        mentions = new ArrayList<>();
        parentId = 0;
        commentsChildren = new ArrayList<>();
        editDate = "";
        deletedByOp = 0;
        blocked = 0;
        images = new ArrayList<>();
        imagesSizes = new ArrayList<>();
        videos = new ArrayList<>();
        videosSizes = new ArrayList<>();
        userAvailability = 0;
        favourite = 0;

        this.commentId = commentId;
        this.comment = comment;
        this.dateUtc = dateUtc;
    }

    /**
     * Goes through getCommentsChildren, so adding works even when the field was null.
     */
    public void addChildren(Comment child) {
        getCommentsChildren().add(child);
    }

    /**
     * Joins first and last name with a single space, or returns whichever one is non-empty. For
     * example, userName "A" with userLastName "" gives "A", and both set gives "A B". Both empty
     * gives an empty string, and null names read as empty through the getters.
     */
    public String completeName() {
        String completeName = "";

        if (getUserLastName().isEmpty()) {
            completeName = getUserName();
        } else if (getUserName().isEmpty()) {
            completeName = getUserLastName();
        } else {
            completeName = getUserName() + " " + getUserLastName();
        }

        return completeName;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Stores the new list in the field, so children added through the returned list stay attached
     * to this comment.
     */
    public ArrayList<Comment> getCommentsChildren() {
        if (commentsChildren == null) {
            commentsChildren = new ArrayList<>();
        }

        return commentsChildren;
    }

    public String getDate() {
        return date;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public String getEditDate() {
        return editDate;
    }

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

    public ArrayList<Mention> getMentions() {
        if (mentions == null) {
            mentions = new ArrayList<>();
        }

        return mentions;
    }

    public int getParentId() {
        return parentId;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public String getReactionImage() {
        return reactionImage;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserLastName() {
        return userLastName == null ? "" : userLastName;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Builds a MediaItem from the first video URL and the first entry of videosSizes. With no
     * videos it returns an empty URL and 0x0. With a video but no sizes, width and height stay 0.
     * The direct field reads are non-null because getVideos() and getVideosSizes() have just
     * replaced any null.
     */
    public MediaItem getVideo() {
        String url = "";
        int width = 0;
        int height = 0;

        if (!getVideos().isEmpty()) {
            url = videos.get(0);

            if (!getVideosSizes().isEmpty()) {
                width = videosSizes.get(0).getWidth();
                height = videosSizes.get(0).getHeight();
            }
        }

        return new MediaItem(url, width, height);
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

    public boolean isBlocked() {
        return CommonUtils.isTypeOne(blocked);
    }

    /**
     * A comment counts as a child when parentId is positive and differs from its own numeric id.
     * For example, parentId 0 gives false without parsing. parentId 12 with commentId "12" gives
     * false, and parentId 12 with commentId "15" gives true. Whenever parentId is positive,
     * commentId must parse as an int, or Integer.parseInt throws NumberFormatException.
     */
    public boolean isCommentChild() {
        boolean isChild = false;

        if (getParentId() > 0) {
            if (getParentId() != Integer.parseInt(getCommentId())) {
                isChild = true;
            }
        }

        return isChild;
    }

    public boolean isDeletedByOp() {
        return CommonUtils.isTypeOne(deletedByOp);
    }

    public boolean isFavourite() {
        return CommonUtils.isTypeOne(favourite);
    }

    /**
     * Clears the list in place, so a list reference taken earlier from getCommentsChildren sees
     * the cleared contents.
     */
    public void restartChildren() {
        getCommentsChildren().clear();
    }

    /**
     * Stores 1 for true and 0 for false in the int field that isFavourite reads.
     */
    public void setIsFavourite(boolean isFavourite) {
        this.favourite = isFavourite ? 1 : 0;
    }
}
