/*
 * Drives the search screen by choosing the area and query, asking the interactor for results, and
 * turning the answers into titled sections for the view. start runs an unfiltered search when
 * there is no query and a filtered one otherwise, so restoreState must run before start to have
 * any effect. A search response is split into a list of section names and a map from section
 * position to its items, built in the same order, and shown in gallery mode. onRefresh then flips
 * between that and a hashtag list. The searchEnabled flag lets the first search event open the
 * search field; later "EMPTY_VIEW" events show the empty view.
 */
package search;

import android.os.Bundle;
import android.text.TextUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseHashtag;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSearch;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import results.HashtagResults;
import results.SearchResults;
import results.SearchResultsModel;

public class SearchPresenterImpl implements SearchPresenter {

    private final SearchView view;

    /**
     * Last search response; the section builders and onRefresh read it, so they rely on
     * onSearchResults having stored a non-null response.
     */
    private ResponseSearch searchResponse;

    private ResponseHashtag hashtagResults;

    /**
     * Set only from search responses and never from hashtag ones; hasResults and openHashtagList
     * both depend on it.
     */
    private SearchResultsModel resultsModel;

    private String query;
    private String area;
    private String areaName;

    private final SearchInteractor interactor;

    private final int VIEW_GALLERY = 0;
    private final int VIEW_LIST = 1;
    /**
     * Starts at 0, so the screen begins in gallery mode.
     */
    private int viewMode;
    /**
     * While true, filtered searches switch to the default area with type 1.
     */
    private boolean loading = false;
    /**
     * Cleared by the first onSearchEvent. While true, section lists may end with a "SearchMore"
     * entry and an empty result shows the more button.
     */
    private boolean searchEnabled = true;

    public SearchPresenterImpl(SearchView view) {

        this.view = view;
        this.interactor = new SearchInteractorImpl(view.getContext());

        // Registers itself so the interactor's callbacks reach this presenter.
        interactor.setPresenter(this);
    }


    @Override
    public void start() {

        view.hideKeyboard();

        // A null or empty query is normalised to "" before the unfiltered search.
        if(TextUtils.isEmpty(query)) {

            query = "";
            searchInitial();

        } else {

            view.setSearchText(query);
            searchWithQuery();
        }
    }

    @Override
    public void setQuery(String text) {
        // Only shows a loading message; the stored query is left unchanged.
        view.showLoading(text);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        if(savedInstanceState != null) {

            // Area and query stay null when the bundle lacks them, while areaName falls back to
            // "".
            area = savedInstanceState.getString("area");
            areaName = savedInstanceState.getString("area_name","");
            query = savedInstanceState.getString("text");
        }
    }

    @Override
    public void onQueryChanged(String query) {

        this.query = query;

        searchWithQuery();
    }

    @Override
    public void onSearchResults(ResponseSearch response) {

        this.searchResponse = response;

        // A null response shows nothing but still tells the view the search is complete.
        if(this.searchResponse != null) {

            List<String> sections  = buildSectionNames();
            HashMap sectionMap = buildSectionMap();

            showSections(sections, sectionMap);

            resultsModel = new SearchResultsModel(searchResponse);
        }

        view.onSearchComplete();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void onHashtagResults(ResponseHashtag hashtagResults) {

        this.hashtagResults = hashtagResults;

        // A hashtag answer always forms one section named "Hashtag" at map key 0, and the view's
        // completion callback is not called here.
        if(hashtagResults != null) {

            List<String> sections = buildHashtagSections();
            HashMap hashtagMap = buildHashtagMap();

            showSections(sections, hashtagMap);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onRefresh() {

        // Toggles the display: from gallery to the hashtag list, otherwise back to sections
        // rebuilt from the last search response. The icon is then updated to match the new mode.
        if(viewMode == VIEW_GALLERY) {

            openHashtagList();

        } else {

            List<String> sections  = buildSectionNames();
            HashMap sectionMap = buildSectionMap();

            showSections(sections, sectionMap);
        }

        updateIcon();
    }

    @Override
    public boolean hasResults() {
        return resultsModel != null && !resultsModel.getResults().isEmpty();
    }

    @Override
    public void onSearchEvent(String message) {

        // The first event opens the search field and disables this branch; after that, only an
        // "EMPTY_VIEW" message has any effect.
        if(isSearchEnabled()) {

            view.setTitle(SessionStore.getText("SEARCH"));
            view.showSearchField();

            setSearchEnabled(false);

        } else if (message.equals("EMPTY_VIEW")) {
            view.showEmptyView();
        }
    }

    @Override
    public void setLoadingMore(boolean state) {
        this.loading = state;
    }

    @Override
    public void updateIcon() {

        int res;

        if(viewMode == VIEW_GALLERY) {
            res = R.drawable.search_icon_gallery;
        } else {
            res = R.drawable.search_icon_list;
        }

        view.setToggleIcon(res);
    }

    private String getAreaId() {

        String areaId = null;
        ResponseLogin user = interactor.getUserData();

        if (user != null) {

            // The loop stops at the first area whose type is "1". Example: areas [A type "2", B
            // type "1"] give B's id, with no type "1" the first area's id is used, and no areas or
            // no user give "0".
            for (int i = 0; i < user.getCompany().getAreas().size() && areaId == null; i++) {

                CompanyArea item = user.getCompany().getAreas().get(i);

                if ("1".equals(item.getType())) {
                    areaId = item.getId();
                }
            }

            if(areaId == null) {

                if (user.getCompany().getAreas().size() > 0) {
                    areaId = user.getCompany().getAreas().get(0).getId();
                } else {
                    areaId = "0";
                }
            }

        } else {
            areaId = "0";
        }

        return areaId;
    }

    /**
     * Keys are consecutive integers from 0 over the non-empty lists, in the same order
     * buildSectionNames adds titles, so key i holds the items of the i-th section. Example: if
     * only members and events have items, 0 maps to members and 1 to events.
     */
    public HashMap buildSectionMap() {

        int index = 0;
        HashMap map = new HashMap();

        if(searchResponse.getMembers().size() > 0) {
            map.put(index,searchResponse.getMembers());
            index++;
        }

        if(searchResponse.getMessages().size() > 0) {
            map.put(index,searchResponse.getMessages());
            index++;
        }

        if(searchResponse.getIdeas().size() > 0) {
            map.put(index,searchResponse.getIdeas());
            index++;
        }

        if(searchResponse.getSuggestions().size() > 0) {
            map.put(index,searchResponse.getSuggestions());
            index++;
        }

        if(searchResponse.getSurveys().size() > 0) {
            map.put(index,searchResponse.getSurveys());
            index++;
        }

        if(searchResponse.getPosts().size() > 0) {
            map.put(index,searchResponse.getPosts());
            index++;
        }

        if(searchResponse.getDocuments().size() > 0) {
            map.put(index,searchResponse.getDocuments());
            index++;
        }

        if(searchResponse.getEvents().size() > 0) {
            map.put(index,searchResponse.getEvents());
            index++;
        }

        if(searchResponse.getSkills().size() > 0) {
            map.put(index,searchResponse.getSkills());
            index++;
        }

        if(searchResponse.getCompetences().size() > 0) {
            map.put(index,searchResponse.getCompetences());
            index++;
        }

        if(searchResponse.getGroups().size() > 0) {
            map.put(index,searchResponse.getGroups());
            index++;
        }

        if(searchResponse.getWikis().size() > 0) {
            map.put(index,searchResponse.getWikis());
            index++;
        }

        // The outside-group results always take the key after the last list, which is key 0 when
        // every list is empty.
        map.put(index, searchResponse.getMoreOutsideGroupResults());

        return map;
    }

    private HashMap buildHashtagMap() {

        HashMap map = new HashMap();
        map.put(0, hashtagResults.getHashtags());

        return map;
    }

    private List buildSectionNames() {

        List sections = new ArrayList();

        if(searchResponse.getMembers().size() > 0) {
            sections.add(SessionStore.getText("MEMBERS"));
        }

        if(searchResponse.getMessages().size() > 0) {
            sections.add(SessionStore.getText("PUBLICATIONS"));
        }

        if(searchResponse.getIdeas().size() > 0) {
            sections.add(SessionStore.getText("IDEAS"));
        }

        if(searchResponse.getSuggestions().size() > 0) {
            sections.add(SessionStore.getText("SUGGESTIONS"));
        }

        if(searchResponse.getSurveys().size() > 0) {
            sections.add(SessionStore.getText("SURVEYS"));
        }

        if(searchResponse.getPosts().size() > 0) {
            sections.add(SessionStore.getText("POSTS"));
        }

        if(searchResponse.getDocuments().size() > 0) {
            sections.add(SessionStore.getText("DOCUMENTS"));
        }

        if(searchResponse.getEvents().size() > 0) {
            sections.add(SessionStore.getText("EVENTS"));
        }

        if(searchResponse.getSkills().size() > 0) {
            sections.add(SessionStore.getText("SKILLS"));
        }

        if(searchResponse.getCompetences().size() > 0) {
            sections.add(SessionStore.getText("COMPETENCES"));
        }

        if(searchResponse.getGroups().size() > 0) {
            sections.add(SessionStore.getText("GROUPS"));
        }

        if(searchResponse.getWikis().size() > 0) {
            sections.add("Wikis");
        }

        // "SearchMore" is added only outside area "-7", while searching is still enabled and at
        // least one section exists.
        if(!String.valueOf(-7).equals(this.area)) {

            if (isSearchEnabled() && sections.size() > 0) {
                sections.add("SearchMore");
            }
        }

        return sections;
    }

    private List buildHashtagSections() {

        List sections = new ArrayList();
        sections.add("Hashtag");

        return sections;
    }

    private void openHashtagList() {

        viewMode = VIEW_LIST;

        // Built from resultsModel, so a search response must have arrived before this runs.
        HashtagResults hashtagResults = new HashtagResults(view.getContext(), resultsModel.getResults());
        view.showHashtagList(hashtagResults);
    }

    private void showSections(List sections, HashMap sImageList) {

        // Every call, an empty one included, puts the screen in gallery mode.
        viewMode = VIEW_GALLERY;

        SearchResults searchResults = new SearchResults(view.getContext(), sections, sImageList);

        // With nothing to show, earlier results stay in place and only the more button changes:
        // hidden in area "-7", otherwise visible while searching is enabled.
        if(searchResults.isEmpty()) {

            if(String.valueOf(-7).equals(area)) {
                view.setMoreButtonVisible(false);
            } else {
                view.setMoreButtonVisible(isSearchEnabled());
            }

        } else {

            view.hideResults();
            view.showResults(searchResults);
        }
    }

    // An area of -7 means the search runs on the user's default company area.
    private void searchInitial() {

        String areaId = this.area;
        int type = 0;

        // The area is dereferenced here, so it must be set by restoreState before start runs an
        // unfiltered search.
        if(areaId.equals(String.valueOf(-7))) {
            areaId = getAreaId();
            type = 1;
        }

        interactor.search(areaId, type);
    }

    private void searchWithQuery() {

        String areaId = this.area;
        int type = 0;

        // Besides area "-7", a missing area or the loading-more state also switch to the default
        // area with type 1.
        if(String.valueOf(-7).equals(areaId)
                || loading
                || areaId == null) {

            areaId = getAreaId();
            type = 1;
        }

        interactor.searchFiltered(query, areaId, type);
    }

    @Override
    public String getTitle() {

        String returnTitle;

        // Example: with areaName "Sales" the title is the "SEARCH_IN" text, a space, then "Sales";
        // with null or "" it is the "SEARCH" text.
        if(TextUtils.isEmpty(areaName)) {
            returnTitle = SessionStore.getText("SEARCH");
        } else {
            returnTitle = SessionStore.getText("SEARCH_IN") + " " + areaName;
        }


        return returnTitle;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }
}
