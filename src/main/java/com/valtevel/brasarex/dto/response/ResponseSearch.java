/*
 * Collects search results grouped by kind: stories for posts, events, messages, ideas, suggestions
 * and surveys, along with documents, coworkers for members, skills and competences, company areas
 * for groups, and records for wikis. Each category getter swaps a null list for a new empty one
 * and stores it, so callers can iterate any category without a null check and later calls return
 * the same list. getMoreOutsideGroupResults differs: it builds a new one-item list on every call.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.Localizer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseSearch extends BaseDto {
    @SerializedName("posts")
    private ArrayList<Story> posts = new ArrayList<>();
    @SerializedName("events")
    private ArrayList<Story> events = new ArrayList<>();
    @SerializedName("messages")
    private ArrayList<Story> messages = new ArrayList<>();
    @SerializedName("ideas")
    private ArrayList<Story> ideas = new ArrayList<>();
    @SerializedName("suggestions")
    private ArrayList<Story> suggestions = new ArrayList<>();
    @SerializedName("surveys")
    private ArrayList<Story> surveys = new ArrayList<>();
    @SerializedName("documents")
    private ArrayList<Document> documents = new ArrayList<>();
    @SerializedName("members")
    private ArrayList<Coworker> members = new ArrayList<>();
    /**
     * Skill and competence matches are typed as Coworker lists, the same element type as members.
     */
    @SerializedName("skills")
    private ArrayList<Coworker> skills = new ArrayList<>();
    @SerializedName("competences")
    private ArrayList<Coworker> competences = new ArrayList<>();
    @SerializedName("groups")
    private ArrayList<CompanyArea> groups = new ArrayList<>();
    @SerializedName("wikis")
    private ArrayList<Record> wikis = new ArrayList<>();

    /**
     * Stores the new empty list in the field, so the replacement happens only on the first call
     * after a null; every category getter below works the same way.
     */
    public ArrayList getCompetences() {
        if(competences == null)
            competences = new ArrayList<>();
        return competences;
    }

    public ArrayList getDocuments() {
        if(documents == null)
            documents = new ArrayList<>();
        return documents;
    }

    public ArrayList getEvents() {
        if(events == null)
            events = new ArrayList<>();
        return events;
    }

    public ArrayList getGroups() {
        if(groups == null)
            groups = new ArrayList<>();
        return groups;
    }

    public ArrayList getIdeas() {
        if(ideas == null)
            ideas = new ArrayList<>();
        return ideas;
    }

    public ArrayList getMembers() {
        if(members == null)
            members = new ArrayList<>();
        return members;
    }

    public ArrayList getMessages() {
        if(messages == null)
            messages = new ArrayList<>();
        return messages;
    }

    public ArrayList getPosts() {
        if(posts == null)
            posts = new ArrayList<>();
        return posts;
    }

    /**
     * Not backed by any response field: each call wraps a Story made from the
     * SEARCH_MORE_OUTSIDE_GROUP text, looked up through Localizer at call time, in a new list, so
     * changes to the returned list do not persist.
     */
    public ArrayList getMoreOutsideGroupResults(){
        ArrayList<Story> array = new ArrayList<>();
        array.add(new Story(Localizer.getText("SEARCH_MORE_OUTSIDE_GROUP")));
        return array;
    }

    public ArrayList getSkills() {
        if(skills == null)
            skills = new ArrayList<>();
        return skills;
    }

    public ArrayList getSuggestions() {
        if(suggestions == null)
            suggestions = new ArrayList<>();
        return suggestions;
    }

    public ArrayList getSurveys() {
        if(surveys == null)
            surveys = new ArrayList<>();
        return surveys;
    }
    public ArrayList getWikis(){
        if(wikis == null)
            wikis = new ArrayList<>();
        return wikis;
    }

}
