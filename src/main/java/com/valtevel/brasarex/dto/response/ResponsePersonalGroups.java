/*
 * Holds the user's personal groups as a mutable list of areas from the groups key, and derives
 * from it a map of their categories keyed by category id.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class ResponsePersonalGroups extends BaseDto {
    @SerializedName("groups")
    ArrayList<CompanyArea> groups = new ArrayList<>();

    /**
     * For an area with its own categories, it adds each one whose id is not yet a key, so the
     * first occurrence wins. An area without categories is handled by a recursive pass over its
     * child areas, and putAll from that pass overwrites any keys already present.
     */
    private HashMap collectCategories(ArrayList<CompanyArea> areas) {
        HashMap categories = new HashMap();

        for (CompanyArea area : areas) {
            if (area.getCategories().size() > 0) {
                for (Category category : area.getCategories()) {
                    if (!categories.containsKey(category.getId())) {
                        categories.put(category.getId(), category);
                    }
                }
            } else
                categories.putAll(collectCategories(area.getAreas()));
        }
        return categories;
    }

    public void addGroup(CompanyArea newGroup) {
        groups.add(newGroup);
    }

    public ArrayList getGroups() {
        if (groups == null)
            groups = new ArrayList<>();
        return groups;
    }

    public HashMap getCategoriesMap() {
        return collectCategories(groups);
    }

    /**
     * Removes only the first group whose id equals the given one, then stops; the given group's id
     * must be non-null.
     */
    public void removeGroup(CompanyArea groupToRemove) {
        boolean areaRemoved = false;
        for (int i = 0; i < groups.size() && !areaRemoved; i++) {
            CompanyArea tempArea = groups.get(i);
            if (groupToRemove.getId().equals(tempArea.getId())) {
                groups.remove(i);
                areaRemoved = true;
            }
        }
    }


    public void setGroups(final ArrayList groups) {
        this.groups = groups;
    }
}
