/*
 * Builds the flat list of share destinations from the logged-in user's data and from cached group
 * lists. getDestinations reads the user, then appends, subject to the user's config flags, a
 * profile entry with the current network area, the company groups, the personal groups and the
 * chat conversations. Each run of entries is headed by a title-only Destination. The int type
 * selects which areas qualify in addSection and which category kinds getCategoryDestinations uses,
 * and cached JSON that fails to parse just leaves that part out.
 */
package com.valtevel.brasarex.ui.share;

import android.content.Context;

import app.areas.AreaFilter;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Destination;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class ShareDestinationProvider implements DestinationProvider {

    private final Context context;
    /**
     * Shared DbHelper instance holding the cached group and chat JSON, keyed per user id.
     */
    private final DbHelper cache;

    public ShareDestinationProvider(final Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    @Override
    public ArrayList getCategoryDestinations(final int type, final Destination destination) {
        ArrayList categories = new ArrayList();

        // Type 0 collects categories of both kinds 5 and 8, in that order; types 1 and 2 take one
        // kind each, and any other type yields an empty list.
        switch (type) {
            case 0:
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(5, true));
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(8, true));
                break;
            case 1:
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(5, true));
                break;
            case 2:
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(8, true));
                break;
        }

        ArrayList destinations = new ArrayList();
        for (Object category : categories) {
            // Each category becomes its own destination, bound to the same area as the destination
            // passed in.
            Destination element = new Destination((Category) category);
            element.setCompanyArea(destination.getCompanyArea());
            destinations.add(element);
        }

        return destinations;
    }

    @Override
    public ArrayList getDestinations(final int type, final boolean showCurrentArea) {
        ResponseLogin userData = getUserData();
        ArrayList items = new ArrayList();

        // Nothing is offered unless the user data exists and interactive mode is enabled;
        // otherwise the result is an empty list.
        if (userData != null && userData.getConfig().isInteractiveEnabled()) {
            // The profile entry and the current network area need profile and personal wall
            // enabled, a type other than 2 and showCurrentArea true.
            if (userData.getConfig().isProfileEnabled() && userData.getConfig().isPersonalWallEnabled() && type != 2 && showCurrentArea) {
                items.add(new Destination(Localizer.getText("MY_PROFILE")));
                addCurrentArea(items);
            }

            addGroupsSection(userData, type, items);

            if (userData.getConfig().isPersonalGroupEnabled()) {
                addPersonalGroupsSection(userData, type, items);
            }

            if (userData.getConfig().isChatEnabled()) {
                addChatDestinations(userData, items);
            }
        }

        return items;
    }

    private void addChatDestinations(final ResponseLogin user, final ArrayList items) {
        ResponsePersonalGroups response = readGroups(user);
        // Without cached chat data the whole conversations part, title included, is skipped.
        if (response == null) {
            return;
        }

        items.add(new Destination(Localizer.getText("CONVERSATIONS")));

        // Only areas kept by AreaFilter.filterIndividual are listed; the title stays in place even
        // if this filtered list is empty.
        ArrayList<CompanyArea> groups = AreaFilter.filterIndividual(response.getGroups());
        for (CompanyArea group : groups) {
            items.add(new Destination(group));
        }
    }

    private void addCurrentArea(final ArrayList items) {
        CompanyArea area = CommonUtils.createNetworkArea();
        Category category = CommonUtils.createNetworkCategory();

        Destination element = new Destination();
        element.setCompanyArea(area);
        element.setCategory(category);

        items.add(element);
    }

    private void addPersonalGroupsSection(final ResponseLogin user, final int type, final ArrayList items) {
        ResponsePersonalGroups response = readPersonalGroups(user);
        if (response == null) {
            return;
        }

        ArrayList<CompanyArea> personalGroups = AreaFilter.filterGroups(response.getGroups());
        addSection(type, Localizer.getText("MY_PERSONAL_GROUPS"), personalGroups, items);
    }

    private void addGroupsSection(final ResponseLogin user, final int type, final ArrayList items) {
        addSection(type, Localizer.getText("GROUPS"), user.getCompany().getAreas(), items);
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    /**
     * The title is appended first, so it is the last element if no area qualifies; the type picks
     * the qualifying rule, and an unknown type leaves sectionLoaded false.
     */
    private void addSection(final int type, final String title, final ArrayList areas, final ArrayList destinations) {
        destinations.add(new Destination(title));
        boolean sectionLoaded = false;

        switch (type) {
            case 0:
                sectionLoaded = addInteractiveAreas(areas, destinations, false);
                break;
            case 1:
                sectionLoaded = addCategoryAreas(areas, destinations, false);
                break;
            case 2:
                sectionLoaded = addChatAreas(areas, destinations, false);
                break;
        }

        // drop the section title when nothing was added under it
        if (!sectionLoaded) {
            destinations.remove(destinations.size() - 1);
        }
    }

    /**
     * Walks the area tree depth first, adding a parent before its children. sectionAdded is passed
     * through the recursion and only ever set to true, so one match anywhere in the tree keeps the
     * section. An area qualifies with interactive mode and at least one kind-5 category, or with
     * chat regardless of interactive mode.
     */
    private boolean addInteractiveAreas(final ArrayList areas, final ArrayList destinations, boolean sectionAdded) {
        for (Object addObject : areas) {
            CompanyArea area = (CompanyArea) addObject;
            if ((area.isInteractiveEnabled() && area.getCreateCategoriesByType(5, true).size() > 0) || area.hasChat()) {
                destinations.add(new Destination(area));
                sectionAdded = true;
            }
            if (!area.getAreas().isEmpty()) {
                sectionAdded = addInteractiveAreas(area.getAreas(), destinations, sectionAdded);
            }
        }

        return sectionAdded;
    }

    /**
     * Same walk, but only interactive areas with at least one kind-5 category qualify.
     */
    private boolean addCategoryAreas(final ArrayList<CompanyArea> areas, final ArrayList<Destination> destinations, boolean sectionAdded) {
        for (CompanyArea addObject : areas) {
            CompanyArea area = addObject;
            if (area.isInteractiveEnabled() && area.getCreateCategoriesByType(5, true).size() > 0) {
                destinations.add(new Destination(area));
                sectionAdded = true;
            }
            if (!area.getAreas().isEmpty()) {
                sectionAdded = addCategoryAreas(area.getAreas(), destinations, sectionAdded);
            }
        }

        return sectionAdded;
    }

    /**
     * Same walk, but an area needs both interactive mode and chat.
     */
    private boolean addChatAreas(final ArrayList<CompanyArea> areas, final ArrayList<Destination> destinations, boolean sectionAdded) {
        for (CompanyArea addObject : areas) {
            CompanyArea area = addObject;
            if (area.isInteractiveEnabled() && area.hasChat()) {
                destinations.add(new Destination(area));
                sectionAdded = true;
            }
            if (!area.getAreas().isEmpty()) {
                sectionAdded = addChatAreas(area.getAreas(), destinations, sectionAdded);
            }
        }

        return sectionAdded;
    }

    /**
     * Returns null when the key has no cached value or the JSON fails to parse; the parse error is
     * only logged.
     */
    private ResponsePersonalGroups readGroups(ResponseLogin user) {
        String json = cache.getValue(CacheKeys.chatListKey(user.getId()));
        if (json != null) {
            try {
                return JsonResponseParser.parsePersonalGroups(json);
            } catch (HappyException e) {
                AppLogger.error("ShareInteractor", "json parse", e);
            }
        }
        return null;
    }

    private ResponsePersonalGroups readPersonalGroups(ResponseLogin user) {
        String json = cache.getValue(CacheKeys.personalGroupsKey(user.getId()));

        if (json != null) {
            try {
                // Parsed with parseGroups, while the chat data uses parsePersonalGroups; both
                // yield a ResponsePersonalGroups.
                return JsonResponseParser.parseGroups(json);
            } catch (HappyException e) {
                AppLogger.error("ShareInteractor", "json parse", e);
            }
        }
        return null;
    }
}
