/*
 * Holds a survey parsed by Gson: its text and dates, anonymity and scoring settings, attached
 * media and documents, statistics, responses, and a tree of groups whose levels hold the
 * questions. Integer flags such as voted, finished and favourite are read through
 * CommonUtils.isTypeOne, except mandatory, which is compared with 1. getVideo builds a MediaItem
 * from the first video and the first size. getLevels2 and getQuestions2 index into the group tree
 * by position. A copy constructor builds a survey from another one, sharing its lists rather than
 * copying them.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.StoryDocument;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.beans.SurveyResponse;
import com.valtevel.brasarex.beans.SurveyStatistic;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import media.MediaItem;

import java.util.ArrayList;

public class ResponseSurvey extends BaseDto {
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("text")
    private String text = "";
    @SerializedName("user_name")
    private String name = "";
    @SerializedName("date")
    private String date = "";
    @SerializedName("date_utc")
    private String dateUtc = "";
    /**
     * The date_end_utc key is stored as dateEnd, so getDateEnd returns the UTC end value.
     */
    @SerializedName("date_end_utc")
    private String dateEnd = "";
    @SerializedName("anonymous")
    private int anonymous = 0;
    @SerializedName("anonymous_type")
    private int anonymousType = 0;
    @SerializedName("info_anonymous_active")
    private String infoAnonymousActive = "";
    @SerializedName("info_anonymous_finished")
    private String infoAnonymousFinished = "";
    @SerializedName("multiple")
    private int multiple = 0;
    @SerializedName("finished")
    private int finished = 0;
    @SerializedName("mandatory")
    private int mandatory = 0;
    @SerializedName("number_votes")
    private int numberVotes = 0;
    @SerializedName("voted")
    private int voted = 0;
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();
    @SerializedName("images_sizes")
    private ArrayList<ImageSize> imagesSizes = new ArrayList<>();
    @SerializedName("videos")
    private ArrayList<String> videos = new ArrayList<>();
    @SerializedName("videos_sizes")
    private ArrayList<ImageSize> videosSizes = new ArrayList<>();
    @SerializedName("external_media")
    private ArrayList<String> externalMedia = new ArrayList<>();
    @SerializedName("iteration_document_url")
    private String iterationDocumentUrl = "";
    @SerializedName("iteration_document_title")
    private String iterationDocumentTitle = "";
    @SerializedName("statistics")
    private ArrayList<SurveyStatistic> statistics = new ArrayList<>();
    @SerializedName("groups")
    private ArrayList<SurveyGroup> groups = new ArrayList<>();
    @SerializedName("responses")
    private ArrayList<SurveyResponse> responses = new ArrayList<>();
    @SerializedName("message_end_survey")
    private String msgEnd = "";
    @SerializedName("url")
    private String url = "";
    @SerializedName("type_survey")
    private int typeSurvey = 0;
    @SerializedName("score_min")
    private String scoreMin = "";
    @SerializedName("duration_limit")
    private String durationLimit = "";
    @SerializedName("favourite")
    private int favourite = 0;
    @SerializedName("files")
    private ArrayList<String> files = new ArrayList<>();
    @SerializedName("scoring_type")
    private int scoringType = 0;
    @SerializedName("documents")
    private ArrayList<StoryDocument> documents = new ArrayList<>();


    public ResponseSurvey() {

    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAnonymousType() {
        return anonymousType;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public ArrayList<StoryDocument> getDocuments() {
        // Replaces a null or empty list with a new empty one and stores it, so the result is never
        // null; for an already empty list this only swaps the instance.
        if(documents == null || documents.isEmpty()){
            documents = new ArrayList<>();
        }
        return documents;
    }

    public String getDurationLimit() {
        return durationLimit;
    }

    public ArrayList getExternalMedia() {
        return externalMedia;
    }

    public ArrayList getGroups() {
        return groups;
    }

    public String getDate() {
        return date;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public String getId() {
        return id;
    }

    public ArrayList getImages() {
        return images;
    }

    public ArrayList getImagesSizes() {
        return imagesSizes;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Falls back to an empty URL and 0 by 0 when there are no videos, and keeps 0 by 0 when there
     * are videos but no sizes. With videos a and b and a single size of 640 by 360, it returns a
     * at 640 by 360.
     */
    public MediaItem getVideo() {
        String url = "";
        int width = 0;
        int height = 0;
        if (!getVideos().isEmpty()) {
            url = videos.get(0);
            // Goes through getVideosSizes so that a null sizes list counts as empty; only the
            // first size is read, paired with the first video.
            if (!getVideosSizes().isEmpty()) {
                width = videosSizes.get(0).getWidth();
                height = videosSizes.get(0).getHeight();
            }
        }
        return new MediaItem(url, width, height);
    }

    public ArrayList getVideos() {
        return videos;
    }

    public ArrayList getVideosSizes() {
        if (videosSizes == null) {
            videosSizes = new ArrayList<>();
        }
        return videosSizes;
    }

    public String getInfoAnonymousActive() {
        return infoAnonymousActive;
    }

    public String getInfoAnonymousFinished() {
        return infoAnonymousFinished;
    }

    public boolean isFavourite() {
        return CommonUtils.isTypeOne(favourite);
    }

    public String getIterationDocumentTitle() {
        return iterationDocumentTitle;
    }

    public String getIterationDocumentUrl() {
        return iterationDocumentUrl;
    }

    /**
     * getGroups returns a raw list, so the element is cast to SurveyGroup; a position outside the
     * list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public ArrayList getLevels2(int position) {
        return ((SurveyGroup) getGroups().get(position)).getLevels();
    }

    public String getMsgEnd() {
        return msgEnd;
    }

    public int getMultiple() {
        return multiple;
    }

    public ArrayList getQuestions2(int positionGroup, int positionLevel) {
        // Walks to the group, then to the level, by position; both indexes must be in range or
        // ArrayList.get throws.
        return ((SurveyGroup) getGroups().get(positionGroup)).getLevels().get(positionLevel).getQuestions();
    }

    public ArrayList getResponses() {
        return responses;
    }

    public String getScoreMin() {
        return scoreMin;
    }

    public ArrayList<SurveyStatistic> getStatistics() {
        return statistics;
    }

    public String getText() {
        return text;
    }

    public void setIsFavourite(boolean isFavourite){
        // Stores true as 1 and false as 0, the encoding that isFavourite reads back.
        this.favourite = isFavourite ? 1: 0;
    }

    public int getTypeSurvey() {
        return typeSurvey;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVoted() {
        return CommonUtils.isTypeOne(voted);
    }

    public boolean isAnonymous() {
        return CommonUtils.isTypeOne(anonymous);
    }

    public boolean isFinished() {
        return CommonUtils.isTypeOne(finished);
    }

    public boolean isMandatory() {
        // Compares with 1 directly rather than calling CommonUtils.isTypeOne, so only exactly 1
        // counts as mandatory.
        return mandatory == 1;
    }

    /**
     * Copies scalar fields by value but assigns the same list objects that data's getters return,
     * so adding to images, groups or responses on either survey shows up on both.
     */
    public ResponseSurvey(ResponseSurvey data) {
        this.id = data.getId();
        this.title = data.getTitle();
        this.text = data.getText();
        this.name = data.getName();
        this.date = data.getDate();
        this.dateUtc = data.getDateUtc();
        this.dateEnd = data.getDateEnd();
        this.anonymous = data.getAnonymous();
        this.anonymousType = data.getAnonymousType();
        this.infoAnonymousActive = data.getInfoAnonymousActive();
        this.infoAnonymousFinished = data.getInfoAnonymousFinished();
        this.multiple = data.getMultiple();
        // These flags are rebuilt from the boolean getters, so any value they read as false is
        // stored as 0; for example a mandatory of 2 fails the test against 1 and copies as 0.
        this.finished = data.isFinished() ? 1:0;
        this.mandatory = data.isMandatory()?1:0;
        // The vote count is not carried over; the new survey starts at 0.
        this.numberVotes = 0;
        this.voted = data.isVoted()? 1:0;
        this.images = data.getImages();
        this.imagesSizes = data.getImagesSizes();
        this.videos = data.getVideos();
        this.externalMedia = data.getExternalMedia();
        // getDocuments may first replace data's null or empty documents list with a new one, and
        // this copy then shares that new list.
        this.documents = data.getDocuments();
        this.iterationDocumentUrl = data.getIterationDocumentUrl();
        this.iterationDocumentTitle = data.getIterationDocumentTitle();
        this.statistics = data.getStatistics();
        this.groups = data.getGroups();
        this.responses = data.getResponses();
        this.msgEnd = data.getMsgEnd();
        this.url = data.getUrl();
        this.typeSurvey = data.getTypeSurvey();
        this.scoreMin = data.getScoreMin();
        this.durationLimit = data.getDurationLimit();
        this.files = data.getFiles();
        this.scoringType = data.getScoringType();
    }

    /** Addresses of the files attached to the survey; the first is shown as a preview. */
    public ArrayList<String> getFiles() {
        return files;
    }

    /** 0 lists who answered and when; any other type scores the answers against score_min. */
    public int getScoringType() {
        return scoringType;
    }
}
