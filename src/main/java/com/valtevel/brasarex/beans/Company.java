/*
 * Holds a company's branding strings, languages, external content and a tree of areas, where each
 * CompanyArea can hold sub-areas and categories. Public lookups pass the root areas list to
 * private recursive helpers. The single-result helpers walk the tree depth-first and stop at the
 * first match, so list order decides which result wins. checkCanCreateEvent,
 * findAreaByCategoryType, findCategoryById and findCategoryByType read an area's categories only
 * when it has no sub-areas. findAllCategories, findAllCategoriesTypes and the private
 * getGroupByCategoryId descend only into areas that have no categories.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.group2.AreaSeekerPresenter;

public class Company implements Serializable {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "logo")
    private String logo;

    @SerializedName(value = "home_icon")
    private String homeIcon;

    @SerializedName(value = "color")
    private String color;

    @SerializedName(value = "logo_bn")
    private String logoBn;

    @SerializedName(value = "second_color")
    private String secondColor;

    @SerializedName(value = "third_color")
    private String thirdColor;

    @SerializedName(value = "expiration_date")
    private String expirationDate;

    @SerializedName(value = "header_home")
    private String headerHome;

    @SerializedName(value = "header_groups")
    private String headerGroups;

    @SerializedName(value = "areas")
    private ArrayList<CompanyArea> areas;

    @SerializedName(value = "external_content")
    private ArrayList<ExternalContent> externalContent;

    @SerializedName(value = "languages")
    private ArrayList<Language> languages;

    /**
     * Gson uses this no-argument constructor, so missing keys keep these values. The list getters
     * still guard against a JSON null.
     */
    public Company() {
        id = "";
        name = "";
        logo = "";
        homeIcon = "";
        color = "";
        logoBn = "";
        secondColor = "";
        thirdColor = "";
        expirationDate = "";
        headerHome = "";
        headerGroups = "";
        areas = new ArrayList<>();
        externalContent = new ArrayList<>();
        languages = new ArrayList<>();
    }

    /**
     * Returns true once it finds a category of type 10 with create enabled. An area that has
     * sub-areas is not checked for its own categories. The recursive result replaces canCreate,
     * and the loop moves to the next sibling only while it is false. For example, root A has
     * sub-areas B and C, and B is a leaf holding a type 10 category with create enabled. Calling
     * on [A] recurses into [B, C], finds the category in B and never visits C.
     */
    private boolean checkCanCreateEvent(ArrayList<CompanyArea> areas) {
        boolean canCreate = false;

        int i = 0;
        while (i < areas.size() && !canCreate) {
            CompanyArea a = areas.get(i);

            if (a.getAreas().size() == 0) {
                ArrayList<Category> categories = a.getCategories();

                int j = 0;
                while (j < categories.size() && !canCreate) {
                    Category c = categories.get(j);

                    // 10: event category type
                    if (10 == c.getType() && c.isCreateEnabled()) {
                        canCreate = true;
                    }

                    j++;
                }
            } else {
                canCreate = checkCanCreateEvent(a.getAreas());
            }

            i++;
        }

        return canCreate;
    }

    /**
     * Collects categories by id. Within one areas list, the first category seen for an id is kept.
     * Entries from a recursed sub-tree are merged with putAll and replace any with the same id
     * collected earlier at this level. Sub-areas of an area that has its own categories are not
     * visited.
     */
    private HashMap<String, Category> findAllCategories(ArrayList<CompanyArea> areas) {
        HashMap<String, Category> categories = new HashMap<>();

        for (CompanyArea area : areas) {
            if (area.getCategories().size() > 0) {
                for (Category c : area.getCategories()) {
                    if (!categories.containsKey(c.getId())) {
                        categories.put(c.getId(), c);
                    }
                }
            } else {
                categories.putAll(findAllCategories(area.getAreas()));
            }
        }

        return categories;
    }

    /**
     * Same walk as findAllCategories, but keyed by type, so the map holds one category per type
     * value. For example, two type 4 categories in one area leave only the first.
     */
    private HashMap<Integer, Category> findAllCategoriesTypes(ArrayList<CompanyArea> areas) {
        HashMap<Integer, Category> categories = new HashMap<>();

        for (CompanyArea area : areas) {
            if (area.getCategories().size() > 0) {
                for (Category c : area.getCategories()) {
                    if (!categories.containsKey(c.getType())) {
                        categories.put(c.getType(), c);
                    }
                }
            } else {
                categories.putAll(findAllCategoriesTypes(area.getAreas()));
            }
        }

        return categories;
    }

    /**
     * Preorder search by area id. Each area's own id is checked before its sub-areas, and the
     * first match ends the whole walk.
     */
    private CompanyArea findArea(String areaId, ArrayList<CompanyArea> areas) {
        CompanyArea a = null;

        int i = 0;
        while (i < areas.size() && a == null) {
            CompanyArea area = areas.get(i);

            if (area.getId().equals(areaId)) {
                a = area;
            } else {
                if (area.getAreas().size() > 0) {
                    a = findArea(areaId, area.getAreas());
                }
            }

            i++;
        }

        return a;
    }

    /**
     * Returns the leaf area holding the first category of the given type, not the category itself.
     */
    private CompanyArea findAreaByCategoryType(ArrayList<CompanyArea> areas, int categoryType) {
        CompanyArea a = null;

        int i = 0;
        while (i < areas.size() && a == null) {
            CompanyArea area = areas.get(i);

            if (area.getAreas().size() == 0) {
                ArrayList<Category> categories = area.getCategories();

                int j = 0;
                while (j < categories.size() && a == null) {
                    Category c = categories.get(j);

                    if (categoryType == c.getType()) {
                        a = area;
                    }

                    j++;
                }
            } else {
                a = findAreaByCategoryType(area.getAreas(), categoryType);
            }

            i++;
        }

        return a;
    }

    /**
     * categoryId must be non-null because equals is called on it; getCategoryById checks this
     * before calling.
     */
    private Category findCategoryById(ArrayList<CompanyArea> areas, String categoryId) {
        Category cat = null;

        int i = 0;
        while (i < areas.size() && cat == null) {
            CompanyArea area = areas.get(i);

            if (area.getAreas().size() == 0) {
                ArrayList<Category> categories = area.getCategories();

                int j = 0;
                while (j < categories.size() && cat == null) {
                    Category c = categories.get(j);

                    if (categoryId.equals(c.getId())) {
                        cat = c;
                    }

                    j++;
                }
            } else {
                cat = findCategoryById(area.getAreas(), categoryId);
            }

            i++;
        }

        return cat;
    }

    private Category findCategoryByType(ArrayList<CompanyArea> areas, int categoryType) {
        Category cat = null;

        int i = 0;
        while (i < areas.size() && cat == null) {
            CompanyArea area = areas.get(i);

            if (area.getAreas().size() == 0) {
                ArrayList<Category> categories = area.getCategories();

                int j = 0;
                while (j < categories.size() && cat == null) {
                    Category c = categories.get(j);

                    if (categoryType == c.getType()) {
                        cat = c;
                    }

                    j++;
                }
            } else {
                cat = findCategoryByType(area.getAreas(), categoryType);
            }

            i++;
        }

        return cat;
    }

    /**
     * True when some language's key equals the argument. The loop stops at the first match.
     */
    public boolean existInLanguages(String language) {
        boolean c = false;
        int i = 0;
        boolean complete = false;

        while (i < languages.size() && !complete) {
            if (languages.get(i).getKey().equals(language)) {
                complete = true;
                c = true;
            }

            i++;
        }

        return c;
    }

    public CompanyArea getAreaById(String areaId) {
        return findArea(areaId, areas);
    }

    public ArrayList<CompanyArea> getAreas() {
        if (areas == null) {
            areas = new ArrayList<>();
        }

        return areas;
    }

    public ArrayList<CompanyArea> getAreasWithPublications(int code) {
        AreaSeekerPresenter g = new AreaSeekerPresenter();
        return g.getJoinableAreas(areas, code);
    }

    /**
     * Returns null when areas or id is null, or when no leaf area holds a category with that id.
     */
    public Category getCategoryById(String id) {
        return areas != null && id != null ? findCategoryById(areas, id) : null;
    }

    public Category getCategoryByType(int type) {
        return areas != null ? findCategoryByType(areas, type) : null;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns the key of the first language flagged as default, or an empty string if none is. If
     * several are flagged, list order decides.
     */
    public String getDefaultLanguage() {
        String lang = "";
        int i = 0;
        boolean complete = false;

        while (i < languages.size() && !complete) {
            if (languages.get(i).getIsDefault()) {
                lang = languages.get(i).getKey();
                complete = true;
            }

            i++;
        }

        return lang;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public ArrayList<ExternalContent> getExternalContent() {
        if (externalContent == null) {
            externalContent = new ArrayList<>();
        }

        return externalContent;
    }

    /**
     * Unlike getCategoryById, this passes areas and categoryId on without null checks, so both
     * must be non-null.
     */
    public CompanyArea getGroupByCategoryId(String categoryId) {
        return getGroupByCategoryId(areas, categoryId);
    }

    public CompanyArea getGroupByCategoryType(int categoryType) {
        return areas != null ? findAreaByCategoryType(areas, categoryType) : null;
    }

    public String getHeaderGroups() {
        return headerGroups;
    }

    public String getHeaderHome() {
        return headerHome;
    }

    public String getHomeIcon() {
        return homeIcon;
    }

    public String getId() {
        return id;
    }

    public ArrayList<Language> getLanguages() {
        if (languages == null) {
            languages = new ArrayList<>();
        }

        return languages;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoBn() {
        return logoBn;
    }

    /**
     * Builds a new map on each call by walking the whole tree. A map obtained earlier does not
     * reflect categories or areas added afterwards.
     */
    public HashMap<String, Category> getMapCategories() {
        return findAllCategories(areas);
    }

    public HashMap<Integer, Category> getMapCategoriesTypes() {
        return findAllCategoriesTypes(areas);
    }

    public String getName() {
        return name;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public String getThirdColor() {
        return thirdColor;
    }

    /**
     * Looks for any category of type 8, using the same leaf rule as findCategoryByType. It reads
     * the areas field directly, so that field must be non-null.
     */
    public boolean hasChat() {
        return findCategoryByType(areas, 8) != null;
    }

    /**
     * Requires both type 10 and create enabled on the same category, so it can be false while
     * hasEvent is true.
     */
    public boolean hasCreateEvents() {
        return checkCanCreateEvent(areas);
    }

    /**
     * Looks for any category of type 10, whether or not creation is enabled for it.
     */
    public boolean hasEvent() {
        return findCategoryByType(areas, 10) != null;
    }

    /**
     * Looks for any category of type 4, with the same leaf rule and non-null areas requirement as
     * hasChat.
     */
    public boolean hasSurveys() {
        return findCategoryByType(areas, 4) != null;
    }

    public void setAreas(ArrayList<CompanyArea> areas) {
        this.areas = areas;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExternalContent(ArrayList<ExternalContent> externalContent) {
        this.externalContent = externalContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguages(ArrayList<Language> languages) {
        this.languages = languages;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the area whose own categories list holds the id. An area with both categories and
     * sub-areas has only its own categories checked here, which is the reverse of
     * findCategoryById, which checks only its sub-areas.
     */
    private CompanyArea getGroupByCategoryId(ArrayList<CompanyArea> areas, String categoryId) {
        CompanyArea a = null;

        int i = 0;
        while (i < areas.size() && a == null) {
            CompanyArea area = areas.get(i);
            ArrayList<Category> categories = area.getCategories();

            if (area.getCategories().size() > 0) {
                int j = 0;
                while (j < categories.size() && a == null) {
                    Category c = categories.get(j);

                    if (categoryId.equals(c.getId())) {
                        a = area;
                    }

                    j++;
                }
            } else {
                a = getGroupByCategoryId(area.getAreas(), categoryId);
            }

            i++;
        }

        return a;
    }
}
