/*
 * Models an area that holds an ordered list of typed Category objects and a list of nested
 * CompanyArea sub-areas. Most of its logic filters that list by the integer from Category.getType.
 * groupingCategories is the central path: it looks up four parent categories by type and checks
 * for a type 13 category through hasWall. It then filters the list, sets every category's alone
 * flag through isAlone, and can append a settings category. getCategoryPosition reruns that
 * grouping, so each call also updates the alone flags. The static isDistinct compares two areas
 * field by field and recurses into their categories and sub-areas.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable bean filled from the keys named in the field annotations. Every field starts
 * non-null, so an absent key leaves "" or 0. Integer flags are read as booleans through
 * CommonUtils.isTypeOne. The list getters replace a null list with an empty one.
 */
public class CompanyArea implements Serializable {
    public static final String KEY = "compary_area";
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("icon")
    private String icon = "";

    @SerializedName("header_url")
    private String headerUrl = "";

    @SerializedName("type")
    private String type = "";

    @SerializedName("interactive_share")
    private int interactiveShare = 0;

    @SerializedName("interactive_enabled")
    private int interactiveEnabled = 0;

    @SerializedName("interactive_comment")
    private int interactiveComment = 0;

    @SerializedName("interactive_reaction")
    private int interactiveReaction = 0;

    @SerializedName("interactive_like")
    private int interactiveLike = 0;

    @SerializedName("priority")
    private int priority = 0;

    @SerializedName("personal")
    private int personal = 0;

    @SerializedName("private")
    private int isPrivate = 0;

    @SerializedName("individual")
    private int individual = 0;

    @SerializedName("is_admin")
    private int isAdmin = 0;

    @SerializedName("num_comments")
    private int numComments = 0;

    @SerializedName("datetime")
    private String datetime = "";

    @SerializedName("date_utc")
    private String datetimeUtc = "";

    @SerializedName("user_id")
    private String userId = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("last_message")
    private String lastMessage = "";

    @SerializedName("user_id_last_message")
    private String userIdLastMessage = "";

    @SerializedName("user_name_last_message")
    private String userNameLastMessage = "";

    @SerializedName("recommended_group")
    private int recommendedGroup = 0;
    @SerializedName("number_publications")
    private int numberPublications = 0;
    @SerializedName("include_all")
    private int includeAll = 0;

    /**
     * Stored order matters here: the find and has methods return the first match, and
     * groupingCategories keeps this order in its result.
     */
    @SerializedName("categories")
    private ArrayList<Category> categories = new ArrayList<>();

    /**
     * Sub-areas of this same type; isDistinct recurses into them.
     */
    @SerializedName("areas")
    private ArrayList<CompanyArea> areas = new ArrayList<>();

    @SerializedName("user_availability")
    private int userAvailability = 0;


    @SerializedName("meeting_room")
    private int meetingRoom = 0;


    @SerializedName("is_corporative_chat")
    private int corporativeChat = 0;

    @SerializedName("meeting_room_list")
    ArrayList<MeetingRoom> meetingRoomList = new ArrayList<>();

    /**
     * Pairs each child type with a parent argument: type 1 with categoryInterests (type 14), 2
     * with categoryCourses (12), 15 with categoryNotes (16) and 18 with categoryWall (19). A child
     * is alone when its parent argument is null or its parentId is empty, and any other type is
     * never alone. For these four types this is the exact negation of the matching addX test in
     * groupingCategories. Example: a type 2 category with parentId "7" is alone only when no type
     * 12 category exists.
     */
    private boolean isAlone(Category category, Category categoryInterests,
                            Category categoryCourses, Category categoryNotes, Category categoryWall) {
        if (category.getType() == 1 && (categoryInterests == null || TextUtils.isEmpty(category.getParentId()))) {
            return true;
        }
        if (category.getType() == 2 && (categoryCourses == null || TextUtils.isEmpty(category.getParentId()))) {
            return true;
        }
        if (category.getType() == 15 && (categoryNotes == null || TextUtils.isEmpty(category.getParentId()))) {
            return true;
        }
        return category.getType() == 18 && (categoryWall == null || TextUtils.isEmpty(category.getParentId()));
    }

    /**
     * Stops at the first category whose type is 7, 5 or 6 and whose isCreateEnabled is true; an
     * empty list or no such category gives false.
     */
    public boolean containsCategoryWrite() {
        ArrayList<Category> categories = getCategories();
        boolean isContainsCategoryWrite = false;
        for (int i = 0; i < categories.size() && !isContainsCategoryWrite; i++) {
            Category category = categories.get(i);
            int categoryType = category.getType();
            if ((categoryType == 7 || categoryType == 5 || categoryType == 6) && category.isCreateEnabled()) {
                isContainsCategoryWrite = true;
            }
        }
        return isContainsCategoryWrite;
    }

    /**
     * Returns the first category, in stored order, whose getId equals idCategory. A null or empty
     * idCategory returns null without scanning, and so does no match.
     */
    public Category findCategoryById(String idCategory) {
        Category result = null;
        if (!TextUtils.isEmpty(idCategory)) {
            for (int i = 0; i < categories.size() && result == null; i++) {
                Category category = categories.get(i);
                if (idCategory.equals(category.getId())) {
                    result = category;
                }
            }
        }
        return result;
    }

    /**
     * Builds the whole filtered list through getCategoriesByType and takes index 0, so it returns
     * the first category of that type in stored order, or null when there is none.
     */
    public Category findCategoryByType(int type) {
        Category result = null;
        ArrayList<Category> categoriesType = getCategoriesByType(type);
        if (categoriesType.size() > 0) {
            result = categoriesType.get(0);
        }
        return result;
    }

    public ArrayList<CompanyArea> getAreas() {
        if (areas == null) {
            areas = new ArrayList<>();
        }
        return areas;
    }

    public ArrayList<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    /**
     * Returns a new list in stored order, so callers can change it without touching the area's own
     * list; the Category objects inside are the same instances.
     */
    public ArrayList<Category> getCategoriesByType(int type) {
        ArrayList<Category> result = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getType() == type) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * parentId must not be null, since equals is called on it; categories whose getParentId is
     * null never match.
     */
    public ArrayList<Category> getCategoriesByTypeAndParent(int type, String parentId) {
        ArrayList<Category> result = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getType() == type && parentId.equals(category.getParentId())) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * Collects types 3, 5, 7, 6, 4, 1 and 10 in stored order. The first six are the types that
     * groupingCategories drops when a type 13 category exists.
     */
    public ArrayList<Category> getCategoriesWall() {
        ArrayList<Category> result = new ArrayList<>();
        for (Category category : categories) {
            if (category.getType() == 3 || category.getType() == 5 || category.getType() == 7 ||
                    category.getType() == 6 || category.getType() == 4 || category.getType() == 1
                    || category.getType() == 10){
                result.add(category);
            }
        }
        return result;
    }

    /**
     * Returns an index into the list groupingCategories builds, not into the stored list. A
     * missing type returns 0, the same as a match at the first position. Example: a grouped list
     * of types [13, 8] gives 1 for type 8 and 0 for type 3. Because it calls groupingCategories,
     * it also sets the alone flag on every category.
     */
    public int getCategoryPosition(int categoryType, boolean isPrivateCategoriesAdded) {
        int result = 0;
        boolean isFind = false;
        ArrayList<Category> categories = groupingCategories(isPrivateCategoriesAdded);
        for (int i = 0; i < categories.size() && !isFind; i++) {
            Category category = categories.get(i);
            if (category.getType() == categoryType) {
                result = i;
                isFind = true;
            }
        }
        return result;
    }

    /**
     * Matches isCreateEnabled exactly, so passing isEnabled false returns the categories of that
     * type whose creation is disabled.
     */
    public ArrayList<Category> getCreateCategoriesByType(int type, boolean isEnabled) {
        ArrayList<Category> result = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getType() == type && category.isCreateEnabled() == isEnabled) {
                result.add(category);
            }
        }
        return result;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDatetimeUtc() { return datetimeUtc; }

    public String getDescription() {
        return description;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public ArrayList<MeetingRoom> getMeetingRoomList() {
        if (meetingRoomList == null) {
            meetingRoomList = new ArrayList<>();
        }
        return meetingRoomList;
    }

    public String getName() {
        return name;
    }

    public int getNumComments() {
        return numComments;
    }

    public int getNumberPublications() {
        return numberPublications;
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    /**
     * Unlike the other string getters, this one maps a null userId to "", which covers a null
     * passed to setUserId.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getUserIdLastMessage() {
        return userIdLastMessage;
    }

    public String getUserNameLastMessage() {
        return userNameLastMessage;
    }

    /**
     * Builds a new list from the stored categories in their order, using three rules. A child of
     * type 1, 2, 15 or 18 with a non-empty parentId is dropped when its matching parent of type
     * 14, 12, 16 or 19 exists. When a type 13 category exists, types 3, 5, 7, 6, 4, 1 and 14 are
     * dropped. With isPrivateCategoriesAdded, a settings category is appended.
     */
    public ArrayList<Category> groupingCategories(boolean isPrivateCategoriesAdded) {
        ArrayList<Category> result = new ArrayList<>();
        Category categoryInterests = findCategoryByType(14);
        Category categoryCourses = findCategoryByType(12);
        Category categoryNotes = findCategoryByType(16);
        Category categoryWall = findCategoryByType(19);
        // Computed once before the loop; it decides whether the private-type filter and the type
        // 14 exclusion below apply at all.
        boolean hasWall = hasWall();

        for (Category category : getCategories()) {
            // False for types 3, 5, 7, 6, 4 and 1; it only has an effect when hasWall is true.
            boolean addPrivateCategories = !(category.getType() == 3 || category.getType() == 5 ||
                    category.getType() == 7 || category.getType() == 6 || category.getType() == 4
                    || category.getType() == 1);
            // Child categories are hidden when their grouping category exists
            boolean addInterests = !(category.getType() == 1 && categoryInterests != null &&
                    !TextUtils.isEmpty(category.getParentId()));
            boolean addCourses = !(category.getType() == 2 && categoryCourses != null &&
                    !TextUtils.isEmpty(category.getParentId()));
            boolean addNotes = !(category.getType() == 15 && categoryNotes != null &&
                    !TextUtils.isEmpty(category.getParentId()));
            boolean addWall = !(category.getType() == 18 && categoryWall != null &&
                    !TextUtils.isEmpty(category.getParentId()));
            // When a type 13 category exists, type 14 categories are left out even though they
            // still serve as categoryInterests for the child tests above.
            boolean excludeWall = (!hasWall || category.getType() != 14);
            // Example: with types [13, 14, 1 with parentId "5", 3, 8], hasWall is true, so 14
            // fails excludeWall, 1 and 3 fail the private test, and the result is [13, 8]. Without
            // the type 13 entry the result is [14, 3, 8], since only the type 1 child is dropped
            // while categoryInterests exists.
            if ((!hasWall || addPrivateCategories) && addInterests && addCourses && addNotes
                    && addWall && excludeWall) {
                result.add(category);
            }
            // Runs for every category, including those left out of the result, so the alone flag
            // on the stored Category objects is set on each call.
            category.setAlone(isAlone(category, categoryInterests, categoryCourses, categoryNotes, categoryWall));
        }
        // A stored type 23 category passes every test above and already appears in the result, so
        // the new settings category from CommonUtils is skipped. The appended one goes only into
        // the returned list, not into the stored categories.
        if (isPrivateCategoriesAdded) {
            if (findCategoryByType(23) == null) {
                result.add(CommonUtils.createSettingsCategory());
            }
        }

        return result;
    }

    /**
     * True once any category has type 8; an empty list gives false.
     */
    public boolean hasChat() {
        boolean result = false;
        for (int i = 0; i < categories.size() && !result; i++) {
            Category category = categories.get(i);
            if (category.getType() == 8) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Looks for a type 13 category, the condition groupingCategories uses to turn on its extra
     * filtering.
     */
    public boolean hasWall() {
        boolean result = false;
        for (int i = 0; i < categories.size() && !result; i++) {
            Category category = categories.get(i);
            if (category.getType() == 13) {
                result = true;
            }
        }
        return result;
    }

    public boolean isAdmin() {
        return CommonUtils.isTypeOne(isAdmin);
    }
    public boolean isCorporativeChat() {
        return CommonUtils.isTypeOne(corporativeChat);
    }

    /**
     * Requires exactly one type 8 category and returns that category's flag. Having none, or two
     * or more, gives false even if some of them have history enabled.
     */
    public boolean isHistoryChatEnabled() {
        boolean result = false;
        ArrayList<Category> chats = getCategoriesByType(8);
        if (chats.size() == 1) {
            result = chats.get(0).isHistoryChatEnabled();
        }
        return result;
    }

    public boolean isIncludeAll() {
        return CommonUtils.isTypeOne(includeAll);
    }

    public boolean isIndividual() {
        return CommonUtils.isTypeOne(individual);
    }

    public boolean isInteractiveComment() {
        return CommonUtils.isTypeOne(interactiveComment);
    }

    public boolean isInteractiveEnabled() {
        return CommonUtils.isTypeOne(interactiveEnabled);
    }

    public boolean isInteractiveLike() {
        return CommonUtils.isTypeOne(interactiveLike);
    }

    public boolean isInteractiveReaction() {
        return CommonUtils.isTypeOne(interactiveReaction);
    }

    public boolean isInteractiveShare() {
        return CommonUtils.isTypeOne(interactiveShare);
    }

    public boolean isMeetingRoom() {
        return CommonUtils.isTypeOne(meetingRoom);
    }

    public boolean isPersonal() {
        return CommonUtils.isTypeOne(personal);
    }

    public boolean isPrivate() {
        return CommonUtils.isTypeOne(isPrivate);
    }

    public boolean isRecommendedGroup() {
        return CommonUtils.isTypeOne(recommendedGroup);
    }

    public void setAreas(ArrayList<CompanyArea> areas) {
        this.areas = areas;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDatetimeUtc(String datetimeUtc) { this.datetimeUtc = datetimeUtc; }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractiveComment(int interactiveComment) {
        this.interactiveComment = interactiveComment;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public void setInteractiveLike(int interactiveLike) {
        this.interactiveLike = interactiveLike;
    }

    public void setInteractiveReaction(int interactiveReaction) {
        this.interactiveReaction = interactiveReaction;
    }

    public void setInteractiveShare(int interactiveShare) {
        this.interactiveShare = interactiveShare;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public void setPersonal(int personal) {
        this.personal = personal;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAvailability(int userAvailability) {
        this.userAvailability = userAvailability;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * False when both arguments are null or every compared value matches; true when exactly one is
     * null or any check differs. Only id, name, icon, type, the enabled, comment and reaction
     * interactive flags, private, admin, the categories and the sub-areas are compared. A change
     * in description, interactiveLike or any other field is not reported.
     */
    public static boolean isDistinct(CompanyArea ca1, CompanyArea ca2) {
        boolean isDistinct = false;
        if (ca1 != null || ca2 != null) {
            if (ca1 != null && ca2 != null) {
                // Every check runs even after one has set the flag; the outcome is the same as
                // stopping early.
                if (!ca1.getId().equals(ca2.getId())) {
                    isDistinct = true;
                }
                if (!ca1.getName().equals(ca2.getName())) {
                    isDistinct = true;
                }
                if (!ca1.getIcon().equals(ca2.getIcon())) {
                    isDistinct = true;
                }
                if (!ca1.getType().equals(ca2.getType())) {
                    isDistinct = true;
                }
                // Flags are compared through their boolean getters, after conversion, not as raw
                // integers.
                if (ca1.isInteractiveEnabled() != ca2.isInteractiveEnabled()) {
                    isDistinct = true;
                }
                if (ca1.isInteractiveComment() != ca2.isInteractiveComment()) {
                    isDistinct = true;
                }
                if (ca1.isInteractiveReaction() != ca2.isInteractiveReaction()) {
                    isDistinct = true;
                }
                if (ca1.isPrivate() != ca2.isPrivate()) {
                    isDistinct = true;
                }
                if (ca1.isAdmin() != ca2.isAdmin()) {
                    isDistinct = true;
                }

                // Categories are paired by index and compared with Category.isDistinct, so lists
                // of equal size are matched position by position, not by id.
                if (ca1.getCategories().size() != ca2.getCategories().size()) {
                    isDistinct = true;
                } else {
                    for (int i = 0; i < ca1.getCategories().size(); i++) {
                        Category c1 = ca1.getCategories().get(i);
                        Category c2 = ca2.getCategories().get(i);
                        if (c1.isDistinct(c2)) {
                            isDistinct = true;
                        }
                    }
                }

                // Sub-areas are compared by index through a recursive call to this method, so a
                // difference at any nesting depth is reported.
                if (ca1.getAreas().size() != ca2.getAreas().size()) {
                    isDistinct = true;
                } else {
                    for (int i = 0; i < ca1.getAreas().size(); i++) {
                        CompanyArea c1 = ca1.getAreas().get(i);
                        CompanyArea c2 = ca2.getAreas().get(i);
                        if (isDistinct(c1, c2)) {
                            isDistinct = true;
                        }
                    }
                }
            } else {
                // Reached when exactly one argument is null.
                isDistinct = true;
            }
        }
        return isDistinct;
    }

}
