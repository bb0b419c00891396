/*
 * Holds a user profile parsed by Gson, mapping each snake_case key through @SerializedName onto a
 * field with a default value. A key missing from the response therefore leaves an empty string, an
 * empty list or 0, or 1 for the two can_change flags. Integer flags are turned into booleans by
 * passing them to CommonUtils.isTypeOne. The list getters return the live list, and several of
 * them first swap a null field for a new empty list that they store. The only setter is
 * setSecurityPin; the only other state changes are those lazy list replacements.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Competence;
import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.ProfileCard;
import com.valtevel.brasarex.beans.ScoreProfile;
import com.valtevel.brasarex.beans.Skill;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.beans.UserInfoLog;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseProfile extends BaseDto implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("guest")
    private int guest = 0;
    @SerializedName("name")
    private String name = "";
    @SerializedName("lastname")
    private String lastName = "";
    @SerializedName("image")
    private String image = "";
    @SerializedName("original_image")
    private String originalImage = "";
    @SerializedName("header")
    private String header = "";
    @SerializedName("skills")
    private ArrayList<Skill> skills = new ArrayList<>();
    @SerializedName("competences")
    private ArrayList<Competence> competences = new ArrayList<>();
    @SerializedName("areas")
    private ArrayList<String> areas = new ArrayList<>();
    @SerializedName("user_info")
    private ArrayList<UserInfo> userInfo = new ArrayList<>();
    @SerializedName("follows_me")
    private int followsMe = 0;
    @SerializedName("follow")
    private int follow = 0;
    @SerializedName("follow_status")
    private int followStatus = 0;
    @SerializedName("num_follows_me")
    private int numFollowsMe = 0;
    @SerializedName("num_follow")
    private int numFollow = 0;
    @SerializedName("documents")
    private ArrayList<DocumentProfile> documents = new ArrayList<>();
    @SerializedName("disable_private_chat")
    private int disablePrivateChat = 0;
    @SerializedName("labor_enable")
    private int laborEnable = 0;
    @SerializedName("convertibles_enabled")
    private int convertiblesEnabled = 0;
    @SerializedName("has_assigned_awards")
    private int hasAssignedAwards = 0;
    @SerializedName("security_pin")
    private int securityPin = 0;
    @SerializedName("evaluated_enable")
    private int evaluatedEnable = 0;
    @SerializedName("evaluator_enable")
    private int evaluatorEnable = 0;
    @SerializedName("reviewer_enable")
    private int reviewerEnable = 0;
    @SerializedName("score_detail")
    private ScoreProfile score = new ScoreProfile();
    /**
     * Has no initializer, so it stays null when the key is absent until getUserInfoLogs creates
     * and stores an empty list.
     */
    @SerializedName("user_info_log")
    private ArrayList<UserInfoLog> userInfoLogs;
    /**
     * Also starts as null, until getExternalContents fills it with an empty list.
     */
    @SerializedName("external_content")
    private ArrayList<ExternalContent> externalContents;
    @SerializedName("cards")
    private ArrayList<ProfileCard> cards = new ArrayList<>();
    /**
     * Defaults to 1, unlike the other flags, so a response that omits can_change_name still passes
     * 1 to CommonUtils.isTypeOne in canChangeName; the same holds for can_change_photo below.
     */
    @SerializedName("can_change_name")
    private int changeName = 1;
    @SerializedName("can_change_photo")
    private int changePhoto = 1;
    @SerializedName("block_type")
    private int blockType = 0;
    @SerializedName("blocked_me")
    private int blockedMe = 0;
    @SerializedName("user_availability")
    private int userAvailability = 0;
    @SerializedName("num_sign")
    private int numSign = 0;
    @SerializedName("expenses")
    private int expenses = 0;
    @SerializedName("user_has_mail")
    private int userHasMail = 0;
    @SerializedName("preregistered")
    private int preregistered = 0;
    @SerializedName("private_post_enable")
    private int privatePostEnable = 0;
    @SerializedName("office_image")
    private String officeImage = "";

    public ResponseProfile() {

    }

    /**
     * Checks the field itself rather than getUserInfo, so a null list and an empty list both give
     * false.
     */
    public boolean hasUserInfo() {
        return userInfo != null && userInfo.size() != 0;
    }

    public boolean isBlockedMe() {
        // Like the other is, has and can flag getters here, turns the stored int into a boolean by
        // delegating to CommonUtils.isTypeOne.
        return CommonUtils.isTypeOne(blockedMe);
    }

    public boolean isConvertiblesEnabled() {
        return CommonUtils.isTypeOne(convertiblesEnabled);
    }

    public boolean isDisablePrivateChat() {
        return CommonUtils.isTypeOne(disablePrivateChat);
    }

    public boolean isEvaluatedEnable() {
        return CommonUtils.isTypeOne(evaluatedEnable);
    }

    public boolean isEvaluatorEnable() {
        return CommonUtils.isTypeOne(evaluatorEnable);
    }

    public boolean isFollow() {
        return CommonUtils.isTypeOne(follow);
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public boolean isFollowsMe() {
        return CommonUtils.isTypeOne(followsMe);
    }

    public boolean isGuest() {
        return CommonUtils.isTypeOne(guest);
    }

    public boolean isLaborEnable() {
        return CommonUtils.isTypeOne(laborEnable);
    }

    public boolean isPreregistered() {
        return CommonUtils.isTypeOne(preregistered);
    }

    public boolean isPrivatePostEnable() {
        // Compares with 1 directly instead of going through CommonUtils.isTypeOne, so only the
        // exact value 1 counts as enabled.
        return privatePostEnable == 1;
    }

    public boolean isReviewerEnable() {
        return CommonUtils.isTypeOne(reviewerEnable);
    }

    public void setSecurityPin(int securityPin) {
        // Changes only this object; hasSecurityPin reads the new value afterwards.
        this.securityPin = securityPin;
    }

    // Last user info entry of type 10 or 11, or null if there is none
    public UserInfo getPrimaryUserInfo() {
        // Keeps overwriting info while it scans the whole list, so the last match wins. For
        // entries of types 10, 3 and 11 in that order, the 11 entry is returned.
        UserInfo info = null;
        // getUserInfo returns a raw ArrayList, hence the cast. A null field yields an empty list,
        // so the loop does nothing and null is returned.
        for (UserInfo i:(ArrayList<UserInfo>) getUserInfo()){
            if(i.getType() == 10 || i.getType() == 11){
                info = i;
            }
        }
        return info;
    }

    public boolean canChangeName() {
        return CommonUtils.isTypeOne(changeName);
    }

    public boolean canChangePhoto() {
        return CommonUtils.isTypeOne(changePhoto);
    }

    /**
     * Replaces a null field with a new empty list and stores it, so later calls return that same
     * list and changes to it persist.
     */
    public ArrayList getAreas() {
        if (areas == null) {
            areas = new ArrayList<>();
        }
        return areas;
    }

    public int getBlockType() {
        return blockType;
    }

    /**
     * Unlike the lazy getters, returns the field as it is, so it is null if the response set cards
     * to null.
     */
    public ArrayList<ProfileCard> getCards() {
        return cards;
    }

    /**
     * Same lazy replacement as getAreas; getSkills, getExternalContents and getUserInfoLogs follow
     * the pattern too.
     */
    public ArrayList getCompetences() {
        if (competences == null) {
            competences = new ArrayList<>();
        }
        return competences;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public int getDisablePrivateChat() {
        return disablePrivateChat;
    }

    public ArrayList getDocuments() {
        return documents;
    }

    public ArrayList getExternalContents() {
        if (externalContents == null) {
            externalContents = new ArrayList<>();
        }
        return externalContents;
    }

    public String getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public String getLastName() {
        return lastName;
    }

    public int getNumFollow() {
        return numFollow;
    }

    public int getNumFollowsMe() {
        return numFollowsMe;
    }

    public int getNumSign() {
        return numSign;
    }

    public String getOfficeImage() {
        return officeImage;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public ScoreProfile getScore() {
        return score;
    }

    public ArrayList getSkills() {
        if (skills == null) {
            skills = new ArrayList<>();
        }
        return skills;
    }

    public ArrayList getUserInfo() {
        // When the field is null, returns a fresh empty list on each call without storing it, so
        // anything added to that list is lost.
        return userInfo == null ? new ArrayList() : userInfo;
    }

    public ArrayList getUserInfoLogs() {
        if(userInfoLogs == null) {
            userInfoLogs = new ArrayList<>();
        }
        return userInfoLogs;
    }

    public boolean hasAssignedAwards(){
        return CommonUtils.isTypeOne(hasAssignedAwards);
    }

    public boolean hasExpenses() {
        return CommonUtils.isTypeOne(expenses);
    }

    public boolean isUserHasMail() {
        return CommonUtils.isTypeOne(userHasMail);
    }

    public boolean hasSecurityPin() {
        // Reads either the value parsed from security_pin or the one last passed to
        // setSecurityPin.
        return CommonUtils.isTypeOne(securityPin);
    }
}
