/*
 * Turns loose argument lists into compact JSON object text, and reads single members back out of
 * such text. Each public builder hands alternating name/value pairs to body or page; fields walks
 * the pairs, toTree turns each value into a Gson tree node, and the object is printed with
 * JsonObject.toString, with page also stamping the current time. The one shared Gson instance is
 * the only static state and no builder keeps anything between calls, so they need no call order.
 * Every builder parameter is typed Object, so overloads of one name are told apart only by
 * argument count, and two swapped arguments still compile.
 */
package com.valtevel.brasarex.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Builds the request bodies that the request wrappers post, through ApiClient.jsonBody, to the
 * company server's /api routes of app/api2. Each builder gives one JSON object whose members are
 * named after the values it is handed: the session in "session_id" (ApiClient.shouldSkipSession
 * reads it), the app's version in "version" and its language in "idiom" (LoginLoader reads them
 * back with readParam). Wall pages also carry the "timestamp" they were asked at.
 */
public final class UrlBuilder {
    /**
     * One Gson with default settings, used by toTree for values that are not plain scalars and by
     * toJson; it is final and never reassigned, so both paths serialize the same way on every
     * call.
     */
    private static final Gson GSON = new Gson();

    /**
     * Private and empty so this final class is never instantiated; everything is reached
     * statically.
     */
    private UrlBuilder() {
    }

    /**
     * Builds the object from the pairs and prints it compactly with no spaces; members keep the
     * order the pairs were given in, and null values print as JSON null rather than being dropped.
     * For example build("s1", 3, "en") yields {"session_id":"s1","version":3,"idiom":"en"}.
     */
    private static String body(Object... namesAndValues) {
        return fields(namesAndValues).toString();
    }

    /**
     * Same as body but adds a timestamp member after the given pairs, so it prints last in the
     * object.
     */
    private static String page(Object... namesAndValues) {
        JsonObject json = fields(namesAndValues);
        // The clock value is turned into a decimal string, so it is quoted in the JSON rather than
        // a number, and two calls with identical arguments give different text. addProperty
        // replaces a member of the same name, so a caller pair named "timestamp" would be
        // overwritten by the clock value.
        json.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return json.toString();
    }

    /**
     * Reads the varargs as name, value, name, value and returns the live JsonObject, so page can
     * add to it before printing.
     */
    private static JsonObject fields(Object... namesAndValues) {
        JsonObject json = new JsonObject();
        // The bound i + 1 < length stops before a name that has no value: with 6 entries i takes
        // 0, 2 and 4; with 5 entries only 0 and 2 run and the fifth entry is ignored without any
        // error.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // The cast throws ClassCastException if an even slot holds something other than a
            // String; the builders below pass string literals there. A name that repeats replaces
            // the earlier value instead of adding a second member.
            json.add((String) namesAndValues[i], toTree(namesAndValues[i + 1]));
        }
        return json;
    }

    /**
     * Maps one argument to a tree node, checking in this order: null, Number, Boolean, text-like
     * values, then anything else through Gson.
     */
    private static JsonElement toTree(Object value) {
        if (value == null) {
            // An explicit JsonNull, so body prints the member as null, e.g. "notes":null, instead
            // of leaving it out.
            return JsonNull.INSTANCE;
        }
        if (value instanceof Number) {
            // Numbers stay numeric: an Integer 7 prints as 7, while the String "7" prints as "7",
            // so callers that pass the same id in different Java types produce different text.
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            // Booleans print as bare true or false, never as quoted text.
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof CharSequence || value instanceof Character || value instanceof android.net.Uri) {
            // Strings, other CharSequences such as StringBuilder, single chars and android.net.Uri
            // all become JSON strings of their toString text; for a Uri that is its URI text
            // rather than Gson's field-by-field reflection. A String that already holds JSON, such
            // as "[1,2]", is embedded as a quoted string, not as an array.
            return new JsonPrimitive(value.toString());
        }
        // Everything else, such as lists, maps, arrays or model objects, is converted by Gson, so
        // a List of Integers becomes a JSON array and a plain object becomes a nested object of
        // its fields.
        return GSON.toJsonTree(value);
    }

    /** The member of a built body as text, or null when the body lacks it or is no JSON object. */
    public static String readParam(String name, String json) {
        // Parses the whole text on each call; nothing is cached between reads.
        try {
            // parseString throws on malformed text and on null text, and getAsJsonObject throws
            // when the top level is an array or scalar; all of these are RuntimeExceptions and
            // land in the catch below.
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(name);
            // A missing member and an explicit JSON null both give null. Primitives come back
            // through getAsString, so a number 12 becomes "12" and true becomes "true"; objects
            // and arrays come back as compact JSON text, e.g. [1,2]. Reading "timestamp" from a
            // page body gives the clock digits without their quotes.
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            // Any parse or shape failure is swallowed and reported as null, so a caller cannot
            // tell bad text from a member that is absent.
            return null;
        }
    }

    /**
     * Returns exactly what readParam returns for the same name and text.
     */
    public static String getUrlParameter(String name, String json) {
        return readParam(name, json);
    }

    /**
     * Another route into readParam: it reads the named member and adds nothing.
     */
    public static String buildTimestamp(String key, String json) {
        return readParam(key, json);
    }

    /**
     * Serializes any value with the shared Gson without wrapping it in an object: a String comes
     * out quoted, a list as an array, and null as the text null. Unlike body, this path applies
     * Gson's default HTML escaping, so a character such as < is written as a unicode escape.
     */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * parentId is written even when null, so this body always has six members; removeFavouriteUrl
     * sends the same set without parent_id.
     */
    public static String addFavouriteUrl(Object sessionId, Object itemId, Object favType, Object parentId, Object version, Object idiom) {
        return body("session_id", sessionId, "item_id", itemId, "fav_type", favType, "parent_id", parentId, "version", version, "idiom", idiom);
    }

    /**
     * notes is quoted as a string by toTree; a null note prints as "notes":null. sendCommentUrl
     * sends this same set without notes.
     */
    public static String addItemUrl(Object sessionId, Object processId, Object actionId, Object notes, Object version, Object idiom) {
        return body("session_id", sessionId, "process_id", processId, "action_id", actionId, "notes", notes, "version", version, "idiom", idiom);
    }

    /**
     * Same members as getAllCoworkersUrl except that version prints before idiom here; limit
     * prints as a number when passed as an Integer.
     */
    public static String allCoworkersUrl(Object sessionId, Object searchText, Object limit, Object version, Object idiom) {
        return body("session_id", sessionId, "search_text", searchText, "limit", limit, "version", version, "idiom", idiom);
    }

    /**
     * uploadAttachmentUrl sends this same set with to_data_uri inserted before version.
     */
    public static String attachmentUrl(Object sessionId, Object marking, Object version, Object idiom) {
        return body("session_id", sessionId, "marking", marking, "version", version, "idiom", idiom);
    }

    /**
     * type is not checked here; whatever object is passed reaches toTree and prints according to
     * its Java type.
     */
    public static String awardsUrl(Object sessionId, Object profileId, Object type, Object version, Object idiom) {
        return body("session_id", sessionId, "profile_id", profileId, "type", type, "version", version, "idiom", idiom);
    }

    /**
     * bannerId is passed through unchanged under banner_id.
     */
    public static String bannerVisitUrl(Object sessionId, Object bannerId, Object version, Object idiom) {
        return body("session_id", sessionId, "banner_id", bannerId, "version", version, "idiom", idiom);
    }

    /**
     * The bare session, version and language body; several other builders taking (sessionId,
     * version, idiom), such as buildAppUrl and groupsUrl, print exactly the same text for the same
     * arguments.
     */
    public static String build(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * Prints text identical to build for the same arguments; only the method name differs.
     */
    public static String buildActiveCalendarsUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * emailTarget goes out as email_target; buildRemoveFavouriteUrl sends this set without it.
     */
    public static String buildAddFavouriteUrl(Object sessionId, Object documentId, Object documentMode, Object emailTarget, Object version, Object idiom) {
        return body("session_id", sessionId, "document_id", documentId, "document_mode", documentMode, "email_target", emailTarget, "version", version, "idiom", idiom);
    }

    /**
     * groupId and chatId are both written, so an unused one prints as null.
     */
    public static String buildAddMemberUrl(Object sessionId, Object chatId, Object type, Object groupId, Object version, Object idiom) {
        return body("session_id", sessionId, "chat_id", chatId, "type", type, "group_id", groupId, "version", version, "idiom", idiom);
    }

    /**
     * type_skill comes last, after version and idiom, following the parameter order rather than
     * ending on the language member.
     */
    public static String buildAddSkillUrl(Object sessionId, Object id, Object name, Object description, Object version, Object idiom, Object typeSkill) {
        return body("session_id", sessionId, "id", id, "name", name, "description", description, "version", version, "idiom", idiom, "type_skill", typeSkill);
    }

    /**
     * Prints the same text as buildNotificationsUrl for the same arguments.
     */
    public static String buildAlertsUrl(Object sessionId, Object status, Object version, Object idiom) {
        return body("session_id", sessionId, "status", status, "version", version, "idiom", idiom);
    }

    /**
     * Same text as build; no app-specific member is added.
     */
    public static String buildAppUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * Same members as buildEventTypesUrl, eventLocationsUrl, buildNotificationSettingsUrl and
     * buildSettingsUrl, so these five give identical text for identical arguments.
     */
    public static String buildAreaMembersUrl(Object sessionId, Object areaId, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "version", version, "idiom", idiom);
    }

    /**
     * Carries no area member; only the session, version and language are sent.
     */
    public static String buildAreaUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * comment is quoted text, or null when none is passed.
     */
    public static String assignAwardUrl(Object sessionId, Object awardId, Object userId, Object comment, Object version, Object idiom) {
        return body("session_id", sessionId, "award_id", awardId, "user_id", userId, "comment", comment, "version", version, "idiom", idiom);
    }

    /**
     * userId goes out under user_id next to the session.
     */
    public static String buildAwardCategoriesUrl(Object sessionId, Object userId, Object version, Object idiom) {
        return body("session_id", sessionId, "user_id", userId, "version", version, "idiom", idiom);
    }

    /**
     * token is written exactly as given; nothing here transforms it.
     */
    public static String buildBiometricLoginUrl(Object sessionId, Object token, Object version, Object idiom) {
        return body("session_id", sessionId, "token", token, "version", version, "idiom", idiom);
    }

    /**
     * Same text as build for the same arguments.
     */
    public static String buildCachedListUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * Has no session_id: the account is identified by client_code and email. password and code are
     * printed as the caller gives them, with no hashing here.
     */
    public static String buildChangePasswordUrl(Object clientCode, Object email, Object password, Object code, Object version, Object idiom) {
        return body("client_code", clientCode, "email", email, "password", password, "code", code, "version", version, "idiom", idiom);
    }

    /**
     * The identifier goes under the short member name str; the six-argument overload below is
     * chosen only by argument count.
     */
    public static String buildChatUrl(Object sessionId, Object identifier, Object version, Object idiom) {
        return body("session_id", sessionId, "str", identifier, "version", version, "idiom", idiom);
    }

    /**
     * last_id and limit print as numbers when Integer or Long values are passed, or as quoted text
     * when Strings are.
     */
    public static String buildChatUrl(Object sessionId, Object roomId, Object lastId, Object limit, Object version, Object idiom) {
        return body("session_id", sessionId, "room_id", roomId, "last_id", lastId, "limit", limit, "version", version, "idiom", idiom);
    }

    /**
     * Prints the same text as buildTicketSubListUrl; checkSignStatusUrl instead sends sign_id and
     * puts idiom before version.
     */
    public static String buildCheckSignStatusUrl(Object sessionId, Object guid, Object version, Object idiom) {
        return body("session_id", sessionId, "guid", guid, "version", version, "idiom", idiom);
    }

    /**
     * No session member: only client_code, version and idiom, so readParam("session_id", ...) on
     * this body returns null.
     */
    public static String buildClientCodeUrl(Object clientCode, Object version, Object idiom) {
        return body("client_code", clientCode, "version", version, "idiom", idiom);
    }

    /**
     * The four-argument form: a bare id with the session.
     */
    public static String buildCommentsUrl(Object sessionId, Object id, Object version, Object idiom) {
        return body("session_id", sessionId, "id", id, "version", version, "idiom", idiom);
    }

    /**
     * commentId comes first, so comment_id prints before session_id; with five parameters it is
     * picked over the four-argument overload only by count.
     */
    public static String buildCommentsUrl(Object commentId, Object profileId, Object sessionId, Object version, Object idiom) {
        return body("comment_id", commentId, "profile_id", profileId, "session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * guid and area_id are both written, even when one is null.
     */
    public static String buildComparativeUrl(Object sessionId, Object guid, Object areaId, Object version, Object idiom) {
        return body("session_id", sessionId, "guid", guid, "area_id", areaId, "version", version, "idiom", idiom);
    }

    /**
     * month and year keep their Java types: an Integer 3 prints as 3, a String "03" as "03".
     */
    public static String buildComparisonUrl(Object sessionId, Object textSearch, Object areaId, Object month, Object year, Object version, Object idiom) {
        return body("session_id", sessionId, "text_search", textSearch, "area_id", areaId, "month", month, "year", year, "version", version, "idiom", idiom);
    }

    /**
     * Same as buildCostcenterUrl except for the language member: this one writes idiom, that one
     * language.
     */
    public static String buildCostCentersUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * The third argument goes under language, not idiom, so readParam("idiom", ...) returns null
     * for this body.
     */
    public static String buildCostcenterUrl(Object sessionId, Object version, Object language) {
        return body("session_id", sessionId, "version", version, "language", language);
    }

    /**
     * event_date_id and status are written even when null.
     */
    public static String buildCountersUrl(Object sessionId, Object eventId, Object eventDateId, Object status, Object version, Object idiom) {
        return body("session_id", sessionId, "event_id", eventId, "event_date_id", eventDateId, "status", status, "version", version, "idiom", idiom);
    }

    /**
     * The search text goes under search here, where other coworker builders use search_text or q.
     */
    public static String buildCoworkersUrl(Object sessionId, Object areaId, Object search, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "search", search, "version", version, "idiom", idiom);
    }

    /**
     * A List passed as members becomes a JSON array through Gson, while a String holding a list is
     * sent as one quoted string.
     */
    public static String buildCreateChatUrl(Object sessionId, Object privateChannel, Object chat, Object name, Object fileUrl, Object description, Object members, Object version, Object idiom) {
        return body("session_id", sessionId, "private_channel", privateChannel, "chat", chat, "name", name, "file_url", fileUrl, "description", description, "members", members, "version", version, "idiom", idiom);
    }

    /**
     * Identical to buildCreateChatUrl except that the list goes under coworkers instead of
     * members.
     */
    public static String buildCreateGroupUrl(Object sessionId, Object privateChannel, Object chat, Object name, Object fileUrl, Object description, Object coworkers, Object version, Object idiom) {
        return body("session_id", sessionId, "private_channel", privateChannel, "chat", chat, "name", name, "file_url", fileUrl, "description", description, "coworkers", coworkers, "version", version, "idiom", idiom);
    }

    /**
     * form_values goes through toTree, so a map or list becomes nested JSON and a pre-joined
     * String stays a quoted string.
     */
    public static String buildCreateTicketUrl(Object sessionId, Object categoryId, Object title, Object typeId, Object formId, Object formValues, Object version, Object idiom) {
        return body("session_id", sessionId, "category_id", categoryId, "title", title, "type_id", typeId, "form_id", formId, "form_values", formValues, "version", version, "idiom", idiom);
    }

    /**
     * values is converted by type like form_values in buildCreateTicketUrl.
     */
    public static String buildCreateUserUrl(Object sessionId, Object role, Object areaId, Object values, Object version, Object idiom) {
        return body("session_id", sessionId, "role", role, "area_id", areaId, "values", values, "version", version, "idiom", idiom);
    }

    /**
     * Carries two language members, idiom and idiom_2, filled from the fourth and fifth arguments
     * in that order.
     */
    public static String buildDeleteDocumentUrl(Object sessionId, Object documentId, Object version, Object idiom, Object idiom2) {
        return body("session_id", sessionId, "document_id", documentId, "version", version, "idiom", idiom, "idiom_2", idiom2);
    }

    /**
     * Prints the same text as buildExpenseItemUrl for the same arguments.
     */
    public static String buildDeleteExpenseUrl(Object sessionId, Object expenseId, Object version, Object idiom) {
        return body("session_id", sessionId, "expense_id", expenseId, "version", version, "idiom", idiom);
    }

    /**
     * Same text as buildMessageUrl, which names its first parameter api but also writes it under
     * session_id.
     */
    public static String buildDeleteMessageUrl(Object sessionId, Object message, Object version, Object idiom) {
        return body("session_id", sessionId, "message", message, "version", version, "idiom", idiom);
    }

    /**
     * type is appended after version and idiom rather than before them.
     */
    public static String buildDeleteSkillUrl(Object sessionId, Object skillId, Object status, Object version, Object idiom, Object type) {
        return body("session_id", sessionId, "skill_id", skillId, "status", status, "version", version, "idiom", idiom, "type", type);
    }

    /**
     * type is passed as given next to chat_id.
     */
    public static String buildDeleteUrl(Object sessionId, Object chatId, Object type, Object version, Object idiom) {
        return body("session_id", sessionId, "chat_id", chatId, "type", type, "version", version, "idiom", idiom);
    }

    /**
     * Same text as deleteDocumentUrl for the same arguments.
     */
    public static String buildDocumentAccessUrl(Object sessionId, Object documentId, Object version, Object idiom) {
        return body("session_id", sessionId, "document_id", documentId, "version", version, "idiom", idiom);
    }

    /**
     * destination and subject are quoted text when passed as Strings.
     */
    public static String buildDocumentEmailUrl(Object sessionId, Object documentId, Object path, Object externalId, Object destination, Object subject, Object version, Object idiom) {
        return body("session_id", sessionId, "document_id", documentId, "path", path, "external_id", externalId, "destination", destination, "subject", subject, "version", version, "idiom", idiom);
    }

    /**
     * The five-argument form; the seven-argument overload below writes a container and file
     * instead of an identifier and category.
     */
    public static String buildDocumentUrl(Object sessionId, Object identifier, Object categoryId, Object version, Object idiom) {
        return body("session_id", sessionId, "identifier", identifier, "category_id", categoryId, "version", version, "idiom", idiom);
    }

    /**
     * url_obtener_evaluacion is written with exactly that spelling, so readParam must be asked for
     * that name to read it back.
     */
    public static String buildDocumentUrl(Object sessionId, Object containerCode, Object fileName, Object tokenDocuments, Object urlObtenerEvaluacion, Object version, Object idiom) {
        return body("session_id", sessionId, "container_code", containerCode, "file_name", fileName, "token_documents", tokenDocuments, "url_obtener_evaluacion", urlObtenerEvaluacion, "version", version, "idiom", idiom);
    }

    /**
     * Uses doc_id where other document builders use document_id.
     */
    public static String buildDocumentViewUrl(Object sessionId, Object docId, Object version, Object idiom) {
        return body("session_id", sessionId, "doc_id", docId, "version", version, "idiom", idiom);
    }

    /**
     * Same text as the five-argument buildSendDocumentUrl for the same arguments.
     */
    public static String buildDownloadUrl(Object sessionId, Object container, Object fileName, Object version, Object idiom) {
        return body("session_id", sessionId, "container", container, "file_name", fileName, "version", version, "idiom", idiom);
    }

    /**
     * Same text as build; the five-argument overload adds evaluated_id and evaluation_id.
     */
    public static String buildEvaluationsUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * Chosen over the three-argument overload only by argument count.
     */
    public static String buildEvaluationsUrl(Object sessionId, Object evaluatedId, Object evaluationId, Object version, Object idiom) {
        return body("session_id", sessionId, "evaluated_id", evaluatedId, "evaluation_id", evaluationId, "version", version, "idiom", idiom);
    }

    /**
     * Uses calendar_id where eventAssistanceUrl uses event_date_id; otherwise both print the same
     * members in the same order.
     */
    public static String buildEventAssistanceUrl(Object sessionId, Object userId, Object eventId, Object calendarId, Object assistanceType, Object version, Object idiom) {
        return body("session_id", sessionId, "user_id", userId, "event_id", eventId, "calendar_id", calendarId, "assistance_type", assistanceType, "version", version, "idiom", idiom);
    }

    /**
     * Same members as buildAreaMembersUrl.
     */
    public static String buildEventTypesUrl(Object sessionId, Object areaId, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "version", version, "idiom", idiom);
    }

    /**
     * Same members as getCreateEventUrl, but here version prints before idiom;
     * notification_checked and coworkers_invited keep their Java types.
     */
    public static String buildEventUrl(Object sessionId, Object storyId, Object request, Object notificationChecked, Object coworkersInvited, Object idEventDate, Object version, Object idiom) {
        return body("session_id", sessionId, "story_id", storyId, "request", request, "notification_checked", notificationChecked, "coworkers_invited", coworkersInvited, "id_event_date", idEventDate, "version", version, "idiom", idiom);
    }

    /**
     * Same text as buildDeleteExpenseUrl.
     */
    public static String buildExpenseItemUrl(Object sessionId, Object expenseId, Object version, Object idiom) {
        return body("session_id", sessionId, "expense_id", expenseId, "version", version, "idiom", idiom);
    }

    /**
     * status, expense and filter are written even when null.
     */
    public static String buildExpensesListUrl(Object sessionId, Object status, Object expense, Object filter, Object version, Object idiom) {
        return body("session_id", sessionId, "status", status, "expense", expense, "filter", filter, "version", version, "idiom", idiom);
    }

    /**
     * type, expense_id and filter print by Java type.
     */
    public static String buildExpensesUrl(Object sessionId, Object type, Object expenseId, Object filter, Object version, Object idiom) {
        return body("session_id", sessionId, "type", type, "expense_id", expenseId, "filter", filter, "version", version, "idiom", idiom);
    }

    /**
     * externalContentId goes under external_content_id.
     */
    public static String buildExternalContentUrl(Object sessionId, Object externalContentId, Object version, Object idiom) {
        return body("session_id", sessionId, "external_content_id", externalContentId, "version", version, "idiom", idiom);
    }

    /**
     * Uses post_id; favouriteUrl sends the same members with story_id in its place.
     */
    public static String buildFavouriteUrl(Object sessionId, Object userId, Object postId, Object isFavourite, Object event, Object idEventDate, Object version, Object idiom) {
        return body("session_id", sessionId, "user_id", userId, "post_id", postId, "is_favourite", isFavourite, "event", event, "id_event_date", idEventDate, "version", version, "idiom", idiom);
    }

    /**
     * Carries old and new tokens, a flag and topics; buildPushSettingsUrl and pushTokenUrl send
     * similar values under other member names.
     */
    public static String buildFcmTokenUrl(Object sessionId, Object oldTokenStored, Object newToken, Object pushEnabled, Object subscribedTopics, Object version, Object idiom) {
        return body("session_id", sessionId, "old_token_stored", oldTokenStored, "new_token", newToken, "push_enabled", pushEnabled, "subscribed_topics", subscribedTopics, "version", version, "idiom", idiom);
    }

    /**
     * Prints the same text as buildRejectInvitationUrl.
     */
    public static String buildFetchInvitationUrl(Object sessionId, Object pIdentifier, Object version, Object idiom) {
        return body("session_id", sessionId, "p_identifier", pIdentifier, "version", version, "idiom", idiom);
    }

    /**
     * favourite prints as true or false when passed as a Boolean.
     */
    public static String buildFilterUrl(Object sessionId, Object category, Object favourite, Object status, Object version, Object idiom) {
        return body("session_id", sessionId, "category", category, "favourite", favourite, "status", status, "version", version, "idiom", idiom);
    }

    /**
     * scom_id and type are written after the query.
     */
    public static String buildFilteredSearchUrl(Object sessionId, Object areaId, Object query, Object scomId, Object type, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "query", query, "scom_id", scomId, "type", type, "version", version, "idiom", idiom);
    }

    /**
     * user and followed are separate members, both written even when null.
     */
    public static String buildFollowUrl(Object sessionId, Object user, Object followed, Object type, Object version, Object idiom) {
        return body("session_id", sessionId, "user", user, "followed", followed, "type", type, "version", version, "idiom", idiom);
    }

    /**
     * No session member: client_code and email identify the account.
     */
    public static String buildForgotPasswordUrl(Object clientCode, Object email, Object version, Object idiom) {
        return body("client_code", clientCode, "email", email, "version", version, "idiom", idiom);
    }

    /**
     * filterType goes under the one-letter member i.
     */
    public static String buildGenericFieldsUrl(Object sessionId, Object filterType, Object version, Object idiom) {
        return body("session_id", sessionId, "i", filterType, "version", version, "idiom", idiom);
    }

    /**
     * groupId under group_id with the session.
     */
    public static String buildGroupInfoUrl(Object sessionId, Object groupId, Object version, Object idiom) {
        return body("session_id", sessionId, "group_id", groupId, "version", version, "idiom", idiom);
    }

    /**
     * page prints as a number when passed as an Integer.
     */
    public static String buildGroupPageUrl(Object sessionId, Object filter, Object page, Object version, Object idiom) {
        return body("session_id", sessionId, "filter", filter, "page", page, "version", version, "idiom", idiom);
    }

    /**
     * page_size instead of page; goes through body, so no timestamp.
     */
    public static String buildGroupsListUrl(Object sessionId, Object filter, Object pageSize, Object version, Object idiom) {
        return body("session_id", sessionId, "filter", filter, "page_size", pageSize, "version", version, "idiom", idiom);
    }

    /**
     * password is written as given, with no hashing here.
     */
    public static String buildInitDigitalSignUrl(Object sessionId, Object verifierId, Object password, Object version, Object idiom) {
        return body("session_id", sessionId, "verifier_id", verifierId, "password", password, "version", version, "idiom", idiom);
    }

    /**
     * Uses date_id, page_num and max_results where eventInvitationsUrl uses event_date_id, page
     * and page_size.
     */
    public static String buildInvitationsUrl(Object sessionId, Object eventId, Object dateId, Object pageNum, Object maxResults, Object query, Object version, Object idiom) {
        return body("session_id", sessionId, "event_id", eventId, "date_id", dateId, "page_num", pageNum, "max_results", maxResults, "query", query, "version", version, "idiom", idiom);
    }

    /**
     * follow prints by its Java type, e.g. true or false for a Boolean.
     */
    public static String buildInviteCoworkerUrl(Object sessionId, Object follow, Object coworkerId, Object version, Object idiom) {
        return body("session_id", sessionId, "follow", follow, "coworker_id", coworkerId, "version", version, "idiom", idiom);
    }

    /**
     * coworker_id precedes room_id.
     */
    public static String buildInviteUrl(Object sessionId, Object coworkerId, Object roomId, Object version, Object idiom) {
        return body("session_id", sessionId, "coworker_id", coworkerId, "room_id", roomId, "version", version, "idiom", idiom);
    }

    /**
     * Same text as buildUserUrl and removeMemberUrl for the same arguments.
     */
    public static String buildJoinGroupUrl(Object sessionId, Object groupId, Object userId, Object version, Object idiom) {
        return body("session_id", sessionId, "group_id", groupId, "user_id", userId, "version", version, "idiom", idiom);
    }

    /**
     * Same text as joinRoomUrl.
     */
    public static String buildJoinRoomUrl(Object sessionId, Object roomId, Object pIdentifier, Object version, Object idiom) {
        return body("session_id", sessionId, "room_id", roomId, "p_identifier", pIdentifier, "version", version, "idiom", idiom);
    }

    /**
     * Same text as buildRoomActionUrl, buildRoomDetailsUrl and buildUpdateRoomUrl.
     */
    public static String buildJoinUrl(Object sessionId, Object roomId, Object version, Object idiom) {
        return body("session_id", sessionId, "room_id", roomId, "version", version, "idiom", idiom);
    }

    /**
     * identifier goes under str, as in the four-argument buildChatUrl.
     */
    public static String buildJoinUrl(Object sessionId, Object identifier, Object userId, Object version, Object idiom) {
        return body("session_id", sessionId, "str", identifier, "user_id", userId, "version", version, "idiom", idiom);
    }

    /**
     * selectedAreaId goes under selected_area_id.
     */
    public static String buildLeaveGroupUrl(Object sessionId, Object selectedAreaId, Object version, Object idiom) {
        return body("session_id", sessionId, "selected_area_id", selectedAreaId, "version", version, "idiom", idiom);
    }

    /**
     * id_version and version are separate members and both appear; legalUrl sends this set without
     * id_version.
     */
    public static String buildLegalUrl(Object sessionId, Object idVersion, Object version, Object idiom) {
        return body("session_id", sessionId, "id_version", idVersion, "version", version, "idiom", idiom);
    }

    /**
     * is_invited prints as true or false when passed as a Boolean.
     */
    public static String buildLikeStateUrl(Object sessionId, Object storyId, Object calendarId, Object isInvited, Object version, Object idiom) {
        return body("session_id", sessionId, "story_id", storyId, "calendar_id", calendarId, "is_invited", isInvited, "version", version, "idiom", idiom);
    }

    /**
     * The three-argument overload; same text as build.
     */
    public static String buildLoginUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * existing_ids goes through toTree, so a list becomes a JSON array.
     */
    public static String buildLoginUrl(Object sessionId, Object existingIds, Object version, Object idiom) {
        return body("session_id", sessionId, "existing_ids", existingIds, "version", version, "idiom", idiom);
    }

    /**
     * company_name and user_id sit between the session and version.
     */
    public static String buildLoginUrl(Object sessionId, Object companyName, Object userId, Object version, Object idiom) {
        return body("session_id", sessionId, "company_name", companyName, "user_id", userId, "version", version, "idiom", idiom);
    }

    /**
     * user, pass, user_type and challenge are written as given, with no hashing here; the four
     * buildLoginUrl overloads take 3, 4, 5 and 7 arguments and are told apart only by that count.
     */
    public static String buildLoginUrl(Object sessionId, Object user, Object pass, Object userType, Object challenge, Object version, Object idiom) {
        return body("session_id", sessionId, "user", user, "pass", pass, "user_type", userType, "challenge", challenge, "version", version, "idiom", idiom);
    }

    /**
     * token and profile_id are both written with the session.
     */
    public static String buildLogoutUrl(Object sessionId, Object profileId, Object token, Object version, Object idiom) {
        return body("session_id", sessionId, "profile_id", profileId, "token", token, "version", version, "idiom", idiom);
    }

    /**
     * idiom prints before version here; ids becomes a JSON array when a list is passed.
     */
    public static String buildMarkReadIdsUrl(Object sessionId, Object ids, Object isRead, Object idiom, Object version) {
        return body("session_id", sessionId, "ids", ids, "is_read", isRead, "idiom", idiom, "version", version);
    }

    /**
     * type is written after feed_id.
     */
    public static String buildMarkReadUrl(Object sessionId, Object feedId, Object type, Object version, Object idiom) {
        return body("session_id", sessionId, "feed_id", feedId, "type", type, "version", version, "idiom", idiom);
    }

    /**
     * group_id and room_id are both written, so an unused one prints as null.
     */
    public static String buildMembersUrl(Object sessionId, Object groupId, Object roomId, Object version, Object idiom) {
        return body("session_id", sessionId, "group_id", groupId, "room_id", roomId, "version", version, "idiom", idiom);
    }

    /**
     * The first parameter, named api, is written under session_id.
     */
    public static String buildMessageUrl(Object api, Object message, Object version, Object idiom) {
        return body("session_id", api, "message", message, "version", version, "idiom", idiom);
    }

    /**
     * Same shape as buildMoodUrl minus day, with mood_id instead of mood_type.
     */
    public static String buildMoodParams(Object sessionId, Object moodId, Object iconType, Object version, Object idiom) {
        return body("session_id", sessionId, "mood_id", moodId, "icon_type", iconType, "version", version, "idiom", idiom);
    }

    /**
     * day keeps its Java type.
     */
    public static String buildMoodUrl(Object sessionId, Object moodType, Object iconType, Object day, Object version, Object idiom) {
        return body("session_id", sessionId, "mood_type", moodType, "icon_type", iconType, "day", day, "version", version, "idiom", idiom);
    }

    /**
     * force_load prints as true or false when passed as a Boolean; no timestamp is added.
     */
    public static String buildMultimediaUrl(Object sessionId, Object areaId, Object page, Object pageSize, Object forceLoad, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "page", page, "page_size", pageSize, "force_load", forceLoad, "version", version, "idiom", idiom);
    }

    /**
     * doc_url and external_id are written even when null.
     */
    public static String buildNewDocumentUrl(Object sessionId, Object documentId, Object title, Object docUrl, Object externalId, Object version, Object idiom) {
        return body("session_id", sessionId, "document_id", documentId, "title", title, "doc_url", docUrl, "external_id", externalId, "version", version, "idiom", idiom);
    }

    /**
     * Same members as buildAreaMembersUrl.
     */
    public static String buildNotificationSettingsUrl(Object sessionId, Object areaId, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "version", version, "idiom", idiom);
    }

    /**
     * active prints as a Boolean when one is passed; new_value and expiration by their types.
     */
    public static String buildNotificationTypeUrl(Object sessionId, Object areaId, Object type, Object active, Object newValue, Object expiration, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "type", type, "active", active, "new_value", newValue, "expiration", expiration, "version", version, "idiom", idiom);
    }

    /**
     * Same text as buildAlertsUrl.
     */
    public static String buildNotificationsUrl(Object sessionId, Object status, Object version, Object idiom) {
        return body("session_id", sessionId, "status", status, "version", version, "idiom", idiom);
    }

    /**
     * notifyUrl sends guid where this sends container, and prints idiom before version.
     */
    public static String buildNotifyUrl(Object sessionId, Object container, Object documentId, Object pin, Object version, Object idiom) {
        return body("session_id", sessionId, "container", container, "document_id", documentId, "pin", pin, "version", version, "idiom", idiom);
    }

    /**
     * key is written as given.
     */
    public static String buildOpenGroupUrl(Object sessionId, Object key, Object version, Object idiom) {
        return body("session_id", sessionId, "key", key, "version", version, "idiom", idiom);
    }

    /**
     * Same text as build.
     */
    public static String buildPeriodsUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * Same text as build.
     */
    public static String buildPersonalGroupsUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * All thirteen members are always present, so unused ones such as id_parent print as null
     * instead of being omitted. The parameter named body does not hide the private body method,
     * because Java keeps method and variable names apart. toTree special-cases only a bare Uri; a
     * collection in list_uri goes through Gson as a whole.
     */
    public static String buildPostCommentUrl(Object sessionId, Object idComment, Object postId, Object idReaction, Object body, Object usersMentioned, Object idParent, Object isEvent, Object idDate, Object listUri, Object videoUrl, Object version, Object idiom) {
        return body("session_id", sessionId, "id_comment", idComment, "post_id", postId, "id_reaction", idReaction, "body", body, "users_mentioned", usersMentioned, "id_parent", idParent, "is_event", isEvent, "id_date", idDate, "list_uri", listUri, "video_url", videoUrl, "version", version, "idiom", idiom);
    }

    /**
     * ids becomes an array when a list is passed.
     */
    public static String buildPostUrl(Object sessionId, Object areaId, Object ids, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "ids", ids, "version", version, "idiom", idiom);
    }

    /**
     * Despite page_size it goes through body, so no timestamp is added.
     */
    public static String buildPostsPageUrl(Object sessionId, Object areaId, Object pageSize, Object sort, Object order, Object filter, Object fromCache, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "page_size", pageSize, "sort", sort, "order", order, "filter", filter, "from_cache", fromCache, "version", version, "idiom", idiom);
    }

    /**
     * link is written as given; a Uri becomes its text.
     */
    public static String buildPreviewUrl(Object sessionId, Object link, Object version, Object idiom) {
        return body("session_id", sessionId, "link", link, "version", version, "idiom", idiom);
    }

    /**
     * idiom prints before version.
     */
    public static String buildProfileOptionUrl(Object sessionId, Object optionId, Object action, Object idiom, Object version) {
        return body("session_id", sessionId, "option_id", optionId, "action", action, "idiom", idiom, "version", version);
    }

    /**
     * Nine members, idiom before version; the body parameter is written under "body" while the
     * call still reaches the private method.
     */
    public static String buildProfileUpdateUrl(Object sessionId, Object field, Object body, Object image, Object header, Object name, Object group, Object idiom, Object version) {
        return body("session_id", sessionId, "field", field, "body", body, "image", image, "header", header, "name", name, "group", group, "idiom", idiom, "version", version);
    }

    /**
     * Prints user_id first; same text as profileUrl, getAppUrlStatus and
     * buildWorkingHoursStatusUrl.
     */
    public static String buildProfileUrl(Object userId, Object sessionId, Object version, Object idiom) {
        return body("user_id", userId, "session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * No session member: only client_id with version and idiom.
     */
    public static String buildPublicLoginUrl(Object clientId, Object version, Object idiom) {
        return body("client_id", clientId, "version", version, "idiom", idiom);
    }

    /**
     * No session: client_id and id.
     */
    public static String buildPublicPostUrl(Object clientId, Object id, Object version, Object idiom) {
        return body("client_id", clientId, "id", id, "version", version, "idiom", idiom);
    }

    /**
     * Goes through page, so a timestamp is appended; client_id stands in the session's place.
     */
    public static String buildPublicWallItemUrl(Object clientId, Object postId, Object chat, Object eventId, Object version, Object idiom) {
        return page("client_id", clientId, "post_id", postId, "chat", chat, "event_id", eventId, "version", version, "idiom", idiom);
    }

    /**
     * image and video go through toTree, so a single Uri becomes its text while a list becomes an
     * array.
     */
    public static String buildPublishPostUrl(Object sessionId, Object body, Object type, Object owner, Object area, Object thumbnail, Object video, Object reference, Object image, Object version, Object idiom) {
        return body("session_id", sessionId, "body", body, "type", type, "owner", owner, "area", area, "thumbnail", thumbnail, "video", video, "reference", reference, "image", image, "version", version, "idiom", idiom);
    }

    /**
     * Uses old_token, current_token, enabled and topics where buildFcmTokenUrl uses other names.
     */
    public static String buildPushSettingsUrl(Object sessionId, Object oldToken, Object currentToken, Object enabled, Object topics, Object version, Object idiom) {
        return body("session_id", sessionId, "old_token", oldToken, "current_token", currentToken, "enabled", enabled, "topics", topics, "version", version, "idiom", idiom);
    }

    /**
     * date_from and date_to keep their Java types.
     */
    public static String buildQuietHoursUrl(Object sessionId, Object dateFrom, Object dateTo, Object version, Object idiom) {
        return body("session_id", sessionId, "date_from", dateFrom, "date_to", dateTo, "version", version, "idiom", idiom);
    }

    /**
     * buildUpdateReactionUrl sends this same set without temp.
     */
    public static String buildReactionUrl(Object sessionId, Object id, Object reaction, Object temp, Object version, Object idiom) {
        return body("session_id", sessionId, "id", id, "reaction", reaction, "temp", temp, "version", version, "idiom", idiom);
    }

    /**
     * idiom prints before version; same text as clearInputUrl and verifierInfoUrl.
     */
    public static String buildReadAllUrl(Object sessionId, Object idiom, Object version) {
        return body("session_id", sessionId, "idiom", idiom, "version", version);
    }

    /**
     * No session member; pass_md5 is written as given, and nothing here hashes it.
     */
    public static String buildRegisterUrl(Object clientId, Object email, Object name, Object lastName, Object passMd5, Object version, Object idiom) {
        return body("client_id", clientId, "email", email, "name", name, "last_name", lastName, "pass_md5", passMd5, "version", version, "idiom", idiom);
    }

    /**
     * The ten-argument overload, picked over the seven-argument one by count alone.
     */
    public static String buildRegisterUrl(Object sessionId, Object id, Object intervalId, Object column, Object selectedIncidence, Object calendar, Object isAdjustable, Object location, Object version, Object idiom) {
        return body("session_id", sessionId, "id", id, "interval_id", intervalId, "column", column, "selected_incidence", selectedIncidence, "calendar", calendar, "is_adjustable", isAdjustable, "location", location, "version", version, "idiom", idiom);
    }

    /**
     * No session: client_code and user.
     */
    public static String buildRegisterVerificationUrl(Object clientCode, Object user, Object version, Object idiom) {
        return body("client_code", clientCode, "user", user, "version", version, "idiom", idiom);
    }

    /**
     * Same text as buildFetchInvitationUrl.
     */
    public static String buildRejectInvitationUrl(Object sessionId, Object pIdentifier, Object version, Object idiom) {
        return body("session_id", sessionId, "p_identifier", pIdentifier, "version", version, "idiom", idiom);
    }

    /**
     * buildAddFavouriteUrl without email_target.
     */
    public static String buildRemoveFavouriteUrl(Object sessionId, Object documentId, Object documentMode, Object version, Object idiom) {
        return body("session_id", sessionId, "document_id", documentId, "document_mode", documentMode, "version", version, "idiom", idiom);
    }

    /**
     * data prints first, before session_id.
     */
    public static String buildRemoveFilesUrl(Object data, Object sessionId, Object container, Object version, Object idiom) {
        return body("data", data, "session_id", sessionId, "container", container, "version", version, "idiom", idiom);
    }

    /**
     * Takes only room and user ids besides the session.
     */
    public static String buildRenameRoomUrl(Object sessionId, Object roomId, Object userId, Object version, Object idiom) {
        return body("session_id", sessionId, "room_id", roomId, "user_id", userId, "version", version, "idiom", idiom);
    }

    /**
     * event and type are written after id.
     */
    public static String buildReportUrl(Object sessionId, Object id, Object event, Object type, Object version, Object idiom) {
        return body("session_id", sessionId, "id", id, "event", event, "type", type, "version", version, "idiom", idiom);
    }

    /**
     * reason is quoted text or null.
     */
    public static String buildReviewSettlementUrl(Object sessionId, Object settlementId, Object approverId, Object reason, Object version, Object idiom) {
        return body("session_id", sessionId, "settlement_id", settlementId, "approver_id", approverId, "reason", reason, "version", version, "idiom", idiom);
    }

    /**
     * Same members as the four-argument buildJoinUrl.
     */
    public static String buildRoomActionUrl(Object sessionId, Object roomId, Object version, Object idiom) {
        return body("session_id", sessionId, "room_id", roomId, "version", version, "idiom", idiom);
    }

    /**
     * Same members as the four-argument buildJoinUrl.
     */
    public static String buildRoomDetailsUrl(Object sessionId, Object roomId, Object version, Object idiom) {
        return body("session_id", sessionId, "room_id", roomId, "version", version, "idiom", idiom);
    }

    /**
     * toggled prints as true or false when passed as a Boolean.
     */
    public static String buildSaveNotificationUrl(Object sessionId, Object expiration, Object type, Object toggled, Object soundType, Object areaId, Object version, Object idiom) {
        return body("session_id", sessionId, "expiration", expiration, "type", type, "toggled", toggled, "sound_type", soundType, "area_id", areaId, "version", version, "idiom", idiom);
    }

    /**
     * list goes through toTree, so a collection becomes a JSON array.
     */
    public static String buildSaveSettlementUrl(Object sessionId, Object id, Object name, Object list, Object version, Object idiom) {
        return body("session_id", sessionId, "id", id, "name", name, "list", list, "version", version, "idiom", idiom);
    }

    /**
     * Same text as buildDownloadUrl.
     */
    public static String buildSendDocumentUrl(Object sessionId, Object container, Object fileName, Object version, Object idiom) {
        return body("session_id", sessionId, "container", container, "file_name", fileName, "version", version, "idiom", idiom);
    }

    /**
     * Writes both language and idiom, from the sixth and eighth arguments.
     */
    public static String buildSendDocumentUrl(Object sessionId, Object documentId, Object categoryId, Object externalId, Object email, Object language, Object version, Object idiom) {
        return body("session_id", sessionId, "document_id", documentId, "category_id", categoryId, "external_id", externalId, "email", email, "language", language, "version", version, "idiom", idiom);
    }

    /**
     * Uses language instead of idiom.
     */
    public static String buildSendExpenseUrl(Object sessionId, Object recordId, Object item, Object version, Object language) {
        return body("session_id", sessionId, "record_id", recordId, "item", item, "version", version, "language", language);
    }

    /**
     * msgChat goes under msg_chat.
     */
    public static String buildSendMessageUrl(Object sessionId, Object msgChat, Object version, Object idiom) {
        return body("session_id", sessionId, "msg_chat", msgChat, "version", version, "idiom", idiom);
    }

    /**
     * The five-argument overload, chosen by count.
     */
    public static String buildSendMessageUrl(Object sessionId, Object profileId, Object message, Object version, Object idiom) {
        return body("session_id", sessionId, "profile_id", profileId, "message", message, "version", version, "idiom", idiom);
    }

    /**
     * supervisor_id follows settlement_id.
     */
    public static String buildSendSettlementUrl(Object sessionId, Object settlementId, Object supervisorId, Object version, Object idiom) {
        return body("session_id", sessionId, "settlement_id", settlementId, "supervisor_id", supervisorId, "version", version, "idiom", idiom);
    }

    /**
     * items and duration print by their types.
     */
    public static String buildSendSurveyUrl(Object sessionId, Object idRecord, Object idSurvey, Object items, Object duration, Object processId, Object action, Object version, Object idiom) {
        return body("session_id", sessionId, "id_record", idRecord, "id_survey", idSurvey, "items", items, "duration", duration, "process_id", processId, "action", action, "version", version, "idiom", idiom);
    }

    /**
     * status is written after room_id.
     */
    public static String buildSetStatusUrl(Object sessionId, Object roomId, Object status, Object version, Object idiom) {
        return body("session_id", sessionId, "room_id", roomId, "status", status, "version", version, "idiom", idiom);
    }

    /**
     * Same members as buildAreaMembersUrl.
     */
    public static String buildSettingsUrl(Object sessionId, Object areaId, Object version, Object idiom) {
        return body("session_id", sessionId, "area_id", areaId, "version", version, "idiom", idiom);
    }

    /**
     * type and filter are written even when null.
     */
    public static String buildSettlementListUrl(Object sessionId, Object type, Object filter, Object version, Object idiom) {
        return body("session_id", sessionId, "type", type, "filter", filter, "version", version, "idiom", idiom);
    }

    /**
     * settlementId under settlement_id.
     */
    public static String buildSettlementUrl(Object sessionId, Object settlementId, Object version, Object idiom) {
        return body("session_id", sessionId, "settlement_id", settlementId, "version", version, "idiom", idiom);
    }

    /**
     * users becomes an array when a list is passed.
     */
    public static String buildShareUrl(Object sessionId, Object users, Object version, Object idiom) {
        return body("session_id", sessionId, "users", users, "version", version, "idiom", idiom);
    }

    /**
     * Same text as build.
     */
    public static String buildSkillsUrl(Object sessionId, Object version, Object idiom) {
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * working_hour_id and zone print before session_id.
     */
    public static String buildStatusUrl(Object workingHourId, Object zone, Object sessionId, Object version, Object idiom) {
        return body("working_hour_id", workingHourId, "zone", zone, "session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * The groupId argument is written under user_id.
     */
    public static String buildStoriesUrl(Object groupId, Object sessionId, Object version, Object idiom) {
        return body("user_id", groupId, "session_id", sessionId, "version", version, "idiom", idiom);
    }

    /**
     * Same text as likeUrl for the same arguments.
     */
    public static String buildStoryLikeUrl(Object sessionId, Object userId, Object storyId, Object liked, Object event, Object idEventDate, Object version, Object idiom) {
        return body("session_id", sessionId, "user_id", userId, "story_id", storyId, "liked", liked, "event", event, "id_event_date", idEventDate, "version", version, "idiom", idiom);
    }

    /** A post's comment from its detail's comment bar: the same request as the comment editor's. */
    public static String buildStoryUrl(Object sessionId, Object idComment, Object postId, Object idReaction, Object body, Object usersMentioned, Object idParent, Object isEvent, Object idDate, Object listUri, Object videoUrl, Object version, Object idiom) {
        // Any change to buildPostCommentUrl's members changes this body too.
        return buildPostCommentUrl(sessionId, idComment, postId, idReaction, body, usersMentioned, idParent, isEvent, idDate, listUri, videoUrl, version, idiom);
    }

    public static String buildStoryUrl(Object sessionId, Object anonymousId, Object storyId, Object categoryId, Object type, Object statusId, Object text, Object images, Object video, Object document, Object groupId, Object isPublic, Object users, Object poll, Object version, Object idiom, Object postId) {
        // categoryId is written as category, statusId as status and isPublic as public; post_id
        // comes last, after version and idiom.
        return body("session_id", sessionId, "anonymous_id", anonymousId, "story_id", storyId, "category", categoryId, "type", type, "status", statusId, "text", text, "images", images, "video", video, "document", document, "group_id", groupId, "public", isPublic, "users", users, "poll", poll, "version", version, "idiom", idiom, "post_id", postId);
    }

    public static String buildSubmitResponseUrl(Object sessionId, Object acceptance, Object id, Object version, Object idiom) {
        // acceptance prints by its type.
        return body("session_id", sessionId, "acceptance", acceptance, "id", id, "version", version, "idiom", idiom);
    }

    public static String buildTicketActionUrl(Object sessionId, Object ticketId, Object guid, Object actionId, Object page, Object version, Object idiom) {
        // page prints as a number when an Integer is passed.
        return body("session_id", sessionId, "ticket_id", ticketId, "guid", guid, "action_id", actionId, "page", page, "version", version, "idiom", idiom);
    }

    public static String buildTicketFieldsUrl(Object sessionId, Object categoryId, Object version, Object idiom) {
        // Same text as getUserTicketsUrl.
        return body("session_id", sessionId, "category_id", categoryId, "version", version, "idiom", idiom);
    }

    public static String buildTicketRecordUrl(Object sessionId, Object category, Object version, Object idiom) {
        // Same text as buildTicketTypesUrl, getTicketTypesUrl and typeTicketsUrl.
        return body("session_id", sessionId, "category", category, "version", version, "idiom", idiom);
    }

    public static String buildTicketSubListUrl(Object sessionId, Object guid, Object version, Object idiom) {
        // Same text as buildCheckSignStatusUrl.
        return body("session_id", sessionId, "guid", guid, "version", version, "idiom", idiom);
    }

    public static String buildTicketTypesUrl(Object sessionId, Object category, Object version, Object idiom) {
        // Same members as buildTicketRecordUrl.
        return body("session_id", sessionId, "category", category, "version", version, "idiom", idiom);
    }

    public static String buildTokenLoginUrl(Object challenge, Object version, Object idiom) {
        // No session: only challenge, version and idiom.
        return body("challenge", challenge, "version", version, "idiom", idiom);
    }

    public static String buildTranslationsUrl(Object sessionId, Object lastUpdateStrings, Object companyId, Object version, Object language) {
        // Uses language instead of idiom.
        return body("session_id", sessionId, "last_update_strings", lastUpdateStrings, "company_id", companyId, "version", version, "language", language);
    }

    public static String buildUpdateReactionUrl(Object sessionId, Object id, Object reaction, Object version, Object idiom) {
        // buildReactionUrl without temp.
        return body("session_id", sessionId, "id", id, "reaction", reaction, "version", version, "idiom", idiom);
    }

    public static String buildUpdateRoomUrl(Object sessionId, Object roomId, Object version, Object idiom) {
        // Same members as the four-argument buildJoinUrl.
        return body("session_id", sessionId, "room_id", roomId, "version", version, "idiom", idiom);
    }

    public static String buildUpdateSettlementUrl(Object sessionId, Object expenseId, Object action, Object version, Object idiom) {
        // Writes expense_id, not a settlement member.
        return body("session_id", sessionId, "expense_id", expenseId, "action", action, "version", version, "idiom", idiom);
    }

    public static String buildUpdateStatusUrl(Object sessionId, Object expenseId, Object status, Object comment, Object version, Object idiom) {
        // comment is quoted text or null.
        return body("session_id", sessionId, "expense_id", expenseId, "status", status, "comment", comment, "version", version, "idiom", idiom);
    }

    public static String buildUpdateTicketUrl(Object sessionId, Object guid, Object formType, Object isManager, Object levelId, Object fields, Object version, Object idiom) {
        // fields goes through toTree, becoming nested JSON for a list or map.
        return body("session_id", sessionId, "guid", guid, "form_type", formType, "is_manager", isManager, "level_id", levelId, "fields", fields, "version", version, "idiom", idiom);
    }

    public static String buildUrl(Object sessionId, Object periodId, Object version, Object idiom) {
        // The four-argument overload; period_id only.
        return body("session_id", sessionId, "period_id", periodId, "version", version, "idiom", idiom);
    }

    public static String buildUrl(Object sessionId, Object userId, Object status, Object version, Object language) {
        // Five arguments select this overload, which uses language instead of idiom.
        return body("session_id", sessionId, "user_id", userId, "status", status, "version", version, "language", language);
    }

    public static String buildUserUrl(Object sessionId, Object groupId, Object userId, Object version, Object idiom) {
        // Same text as buildJoinGroupUrl.
        return body("session_id", sessionId, "group_id", groupId, "user_id", userId, "version", version, "idiom", idiom);
    }

    public static String buildVacationsCalendarUrl(Object sessionId, Object year, Object date, Object version, Object idiom) {
        // year and date keep their Java types.
        return body("session_id", sessionId, "year", year, "date", date, "version", version, "idiom", idiom);
    }

    public static String buildVerificationUrl(Object clientId, Object email, Object code, Object version, Object idiom) {
        // No session: client_id, email and code.
        return body("client_id", clientId, "email", email, "code", code, "version", version, "idiom", idiom);
    }

    public static String buildVerifierInfoUrl(Object sessionId, Object version, Object idiom) {
        // version prints before idiom; verifierInfoUrl reverses them.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String buildVideocallToken(Object sessionId, Object areaId, Object meetingRoomId, Object version, Object idiom) {
        // Returns request body text, like the other builders.
        return body("session_id", sessionId, "area_id", areaId, "meeting_room_id", meetingRoomId, "version", version, "idiom", idiom);
    }

    public static String buildVoteUrl(Object sessionId, Object id, Object answer, Object anonymous, Object version, Object idiom) {
        // Uses anonymous; voteUrl spells its member annonymous.
        return body("session_id", sessionId, "id", id, "answer", answer, "anonymous", anonymous, "version", version, "idiom", idiom);
    }

    public static String buildWallItemUrl(Object sessionId, Object postId, Object chat, Object eventId, Object eventDateId, Object option, Object firstExtra, Object secondExtra, Object version, Object idiom) {
        // Goes through page: ten pairs plus the timestamp give eleven members.
        return page("session_id", sessionId, "post_id", postId, "chat", chat, "event_id", eventId, "event_date_id", eventDateId, "option", option, "first_extra", firstExtra, "second_extra", secondExtra, "version", version, "idiom", idiom);
    }

    public static String buildWallUrl(Object sessionId, Object token, Object profileId, Object groupId, Object page, Object version, Object idiom) {
        // Goes through page, so each call's text differs by timestamp.
        return page("session_id", sessionId, "token", token, "profile_id", profileId, "group_id", groupId, "page", page, "version", version, "idiom", idiom);
    }

    public static String buildWhatsupUrl(Object sessionId, Object savedWhatsupResult, Object version, Object idiom) {
        // savedWhatsupResult goes through toTree by type.
        return body("session_id", sessionId, "saved_whatsup_result", savedWhatsupResult, "version", version, "idiom", idiom);
    }

    public static String buildWorkingHoursStatusUrl(Object userId, Object sessionId, Object version, Object idiom) {
        // Same text as buildProfileUrl, profileUrl and getAppUrlStatus.
        return body("user_id", userId, "session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String changeOptionUrl(Object sessionId, Object selectedIndex, Object version, Object idiom) {
        // selected_index prints as a number when an Integer is passed.
        return body("session_id", sessionId, "selected_index", selectedIndex, "version", version, "idiom", idiom);
    }

    public static String changeTitleUrl(Object sessionId, Object userPeriodId, Object versionId, Object idiom, Object version) {
        // version_id and version are separate members; same text as updateStateUrl.
        return body("session_id", sessionId, "user_period_id", userPeriodId, "version_id", versionId, "idiom", idiom, "version", version);
    }

    public static String checkSignStatus(Object userId, Object signatureId, Object version, Object idiom) {
        // No session: user_id and signature_id.
        return body("user_id", userId, "signature_id", signatureId, "version", version, "idiom", idiom);
    }

    public static String checkSignStatusUrl(Object sessionId, Object signId, Object idiom, Object version) {
        // idiom prints before version; uses sign_id.
        return body("session_id", sessionId, "sign_id", signId, "idiom", idiom, "version", version);
    }

    public static String clearInputUrl(Object sessionId, Object idiom, Object version) {
        // Same text as buildReadAllUrl and verifierInfoUrl.
        return body("session_id", sessionId, "idiom", idiom, "version", version);
    }

    public static String clientWallUrl(Object order, Object clientId, Object area, Object page, Object refresh, Object version, Object idiom) {
        // Goes through page; order prints first and there is no session member.
        return page("order", order, "client_id", clientId, "area", area, "page", page, "refresh", refresh, "version", version, "idiom", idiom);
    }

    public static String deleteDocumentUrl(Object sessionId, Object documentId, Object version, Object idiom) {
        // Same text as buildDocumentAccessUrl.
        return body("session_id", sessionId, "document_id", documentId, "version", version, "idiom", idiom);
    }

    public static String deleteItemUrl(Object sessionId, Object userPeriodId, Object idiom, Object version) {
        // idiom prints before version.
        return body("session_id", sessionId, "user_period_id", userPeriodId, "idiom", idiom, "version", version);
    }

    public static String deletePostUrl(Object sessionKey, Object type, Object id, Object version, Object idiom) {
        // Writes session_key and no session_id, so readParam("session_id", ...) returns null for
        // this body.
        return body("session_key", sessionKey, "type", type, "id", id, "version", version, "idiom", idiom);
    }

    public static String deleteSurveyUrl(Object sessionId, Object surveyId, Object type, Object version, Object idiom) {
        // type is written after survey_id.
        return body("session_id", sessionId, "survey_id", surveyId, "type", type, "version", version, "idiom", idiom);
    }

    public static String deleteUserInfoUrl(Object sessionId, Object userInfo, Object version, Object idiom) {
        // userInfo goes through toTree by type.
        return body("session_id", sessionId, "user_info", userInfo, "version", version, "idiom", idiom);
    }

    public static String downloadDocument(Object sessionId, Object signatureId, Object url, Object securityPin, Object isSignature, Object version, Object idiom) {
        // Same members as ticketFileUrl except signature_id in place of guid, and version before
        // idiom here.
        return body("session_id", sessionId, "signature_id", signatureId, "url", url, "security_pin", securityPin, "is_signature", isSignature, "version", version, "idiom", idiom);
    }

    public static String encodeUrlBraces(Object sessionId, Object areaId, Object type, Object version, Object idiom) {
        // Adds area_id and type like any other pair; nothing here encodes braces.
        return body("session_id", sessionId, "area_id", areaId, "type", type, "version", version, "idiom", idiom);
    }

    public static String eventAssistanceUrl(Object sessionId, Object userId, Object eventId, Object eventDateId, Object assistanceType, Object version, Object idiom) {
        // Uses event_date_id where buildEventAssistanceUrl uses calendar_id.
        return body("session_id", sessionId, "user_id", userId, "event_id", eventId, "event_date_id", eventDateId, "assistance_type", assistanceType, "version", version, "idiom", idiom);
    }

    public static String eventInvitationsUrl(Object sessionId, Object eventId, Object eventDateId, Object page, Object pageSize, Object query, Object version, Object idiom) {
        // page and page_size here, where buildInvitationsUrl uses page_num and max_results.
        return body("session_id", sessionId, "event_id", eventId, "event_date_id", eventDateId, "page", page, "page_size", pageSize, "query", query, "version", version, "idiom", idiom);
    }

    public static String eventLocationsUrl(Object sessionId, Object areaId, Object version, Object idiom) {
        // Same members as buildAreaMembersUrl.
        return body("session_id", sessionId, "area_id", areaId, "version", version, "idiom", idiom);
    }

    public static String favouriteUrl(Object sessionId, Object userId, Object storyId, Object isFavourite, Object event, Object idEventDate, Object version, Object idiom) {
        // story_id in place of buildFavouriteUrl's post_id.
        return body("session_id", sessionId, "user_id", userId, "story_id", storyId, "is_favourite", isFavourite, "event", event, "id_event_date", idEventDate, "version", version, "idiom", idiom);
    }

    public static String fetchItemUrl(Object sessionId, Object documentId, Object externalId, Object version, Object idiom) {
        // Same text as removeDocumentUrl.
        return body("session_id", sessionId, "document_id", documentId, "external_id", externalId, "version", version, "idiom", idiom);
    }

    public static String getAcknowledgeUrl(Object sessionId, Object areaId, Object meetingRoom, Object version, Object idiom) {
        // Uses meeting_room where buildVideocallToken uses meeting_room_id.
        return body("session_id", sessionId, "area_id", areaId, "meeting_room", meetingRoom, "version", version, "idiom", idiom);
    }

    public static String getAllCoworkersUrl(Object sessionId, Object searchText, Object limit, Object idiom, Object version) {
        // Same members as allCoworkersUrl with idiom before version.
        return body("session_id", sessionId, "search_text", searchText, "limit", limit, "idiom", idiom, "version", version);
    }

    public static String getAppUrlStatus(Object userId, Object sessionId, Object version, Object idiom) {
        // Same text as buildProfileUrl.
        return body("user_id", userId, "session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String getAssistantsUrl(Object sessionId, Object eventId, Object eventDateId, Object attendees, Object idiom, Object version) {
        // attendees becomes an array when a list is passed.
        return body("session_id", sessionId, "event_id", eventId, "event_date_id", eventDateId, "attendees", attendees, "idiom", idiom, "version", version);
    }

    public static String getBlockAnswersUrl(Object sessionId, Object userPeriodCompletedId, Object blockId, Object answers, Object comment, Object idiom, Object version) {
        // getBlockOrderUrl sends this set without comment.
        return body("session_id", sessionId, "user_period_completed_id", userPeriodCompletedId, "block_id", blockId, "answers", answers, "comment", comment, "idiom", idiom, "version", version);
    }

    public static String getBlockOrderUrl(Object sessionId, Object userPeriodCompletedId, Object blockId, Object answers, Object idiom, Object version) {
        // answers goes through toTree by type.
        return body("session_id", sessionId, "user_period_completed_id", userPeriodCompletedId, "block_id", blockId, "answers", answers, "idiom", idiom, "version", version);
    }

    public static String getCatalogDetailUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String performConversionUrl(Object sessionId, Object productId, Object version, Object idiom) {
        // productId under product_id.
        return body("session_id", sessionId, "product_id", productId, "version", version, "idiom", idiom);
    }

    public static String getCatalogUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String getCoworkersSearchUrl(Object sessionId, Object eventId, Object filter, Object idiom, Object version) {
        // idiom prints before version.
        return body("session_id", sessionId, "event_id", eventId, "filter", filter, "idiom", idiom, "version", version);
    }

    public static String getCoworkersUrl(Object sessionId, Object searchText, Object limit, Object status, Object idiom, Object version) {
        // status is written after limit.
        return body("session_id", sessionId, "search_text", searchText, "limit", limit, "status", status, "idiom", idiom, "version", version);
    }

    public static String getCreateEventUrl(Object sessionId, Object storyId, Object request, Object notificationChecked, Object coworkersInvited, Object idEventDate, Object idiom, Object version) {
        // Same members as buildEventUrl with idiom before version.
        return body("session_id", sessionId, "story_id", storyId, "request", request, "notification_checked", notificationChecked, "coworkers_invited", coworkersInvited, "id_event_date", idEventDate, "idiom", idiom, "version", version);
    }

    public static String getDalraVoUrl(Object sessionId, Object categoryId, Object categoryExternalId, Object version, Object idiom) {
        // category_external_id sits beside category_id.
        return body("session_id", sessionId, "category_id", categoryId, "category_external_id", categoryExternalId, "version", version, "idiom", idiom);
    }

    public static String getDeleteEventUrl(Object sessionId, Object areaId, Object dateRange, Object version, Object idiom) {
        // date_range prints as a nested value when a list or map is passed.
        return body("session_id", sessionId, "area_id", areaId, "date_range", dateRange, "version", version, "idiom", idiom);
    }

    public static String getDeleteTimeslotUrl(Object sessionId, Object id, Object version, Object idiom) {
        // id is written as given.
        return body("session_id", sessionId, "id", id, "version", version, "idiom", idiom);
    }

    public static String getEventsUrl(Object sessionId, Object areaId, Object month, Object year, Object loadFromCache, Object version, Object idiom) {
        // load_from_cache prints as true or false when a Boolean is passed.
        return body("session_id", sessionId, "area_id", areaId, "month", month, "year", year, "load_from_cache", loadFromCache, "version", version, "idiom", idiom);
    }

    public static String getExpensesCategoriesUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String getFavouritesUrl(Object sessionId, Object idiom, Object deviceId) {
        // No version member; device_id comes last.
        return body("session_id", sessionId, "idiom", idiom, "device_id", deviceId);
    }

    public static String getFilteredCoworkersUrl(Object sessionId, Object searchText, Object limit, Object status, Object idiom, Object filterValue, Object version) {
        // filter_value sits between idiom and version.
        return body("session_id", sessionId, "search_text", searchText, "limit", limit, "status", status, "idiom", idiom, "filter_value", filterValue, "version", version);
    }

    public static String getFollowUrl(Object sessionId, Object id, Object follow, Object idiom, Object version) {
        // follow prints by its Java type.
        return body("session_id", sessionId, "id", id, "follow", follow, "idiom", idiom, "version", version);
    }

    public static String getGroupCoworkersUrl(Object sessionId, Object key, Object offset, Object limit, Object q, Object idiom, Object version) {
        // offset and limit print as numbers when Integers are passed.
        return body("session_id", sessionId, "key", key, "offset", offset, "limit", limit, "q", q, "idiom", idiom, "version", version);
    }

    public static String getInvitationUrl(Object sessionId, Object coworkerId, Object eventId, Object eventDateId, Object type, Object idiom, Object version) {
        // type is written after event_date_id.
        return body("session_id", sessionId, "coworker_id", coworkerId, "event_id", eventId, "event_date_id", eventDateId, "type", type, "idiom", idiom, "version", version);
    }

    public static String getInvitedCoworkersUrl(Object sessionId, Object eventId, Object eventDateId, Object idiom, Object version) {
        // idiom prints before version.
        return body("session_id", sessionId, "event_id", eventId, "event_date_id", eventDateId, "idiom", idiom, "version", version);
    }

    public static String getManagedTicketsUrl(Object sessionId, Object categoryId, Object page, Object action, Object fieldAnswers, Object version, Object idiom) {
        // Same members as getTicketActionUrl minus guid, in a different order.
        return body("session_id", sessionId, "category_id", categoryId, "page", page, "action", action, "field_answers", fieldAnswers, "version", version, "idiom", idiom);
    }

    public static String getProcessUrl(Object sessionId, Object processId, Object version, Object idiom) {
        // processId under process_id.
        return body("session_id", sessionId, "process_id", processId, "version", version, "idiom", idiom);
    }

    public static String getProcessWallUrl(Object sessionId, Object categoryId, Object version, Object idiom) {
        // Goes through page, so a timestamp is appended.
        return page("session_id", sessionId, "category_id", categoryId, "version", version, "idiom", idiom);
    }

    public static String getProfileUrl(Object profileId, Object sessionId, Object idiom, Object version) {
        // profile_id prints first, idiom before version.
        return body("profile_id", profileId, "session_id", sessionId, "idiom", idiom, "version", version);
    }

    public static String getRecordUrl(Object sessionId, Object idRecord, Object version, Object idiom) {
        // idRecord under id_record.
        return body("session_id", sessionId, "id_record", idRecord, "version", version, "idiom", idiom);
    }

    public static String getRemoveFavouriteUrl(Object sessionId, Object id, Object type, Object idiom, Object deviceId) {
        // No version member; device_id comes last.
        return body("session_id", sessionId, "id", id, "type", type, "idiom", idiom, "device_id", deviceId);
    }

    public static String getRequestPinUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String getResetScheduleUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String getSavePinUrl(Object sessionId, Object oldPin, Object code, Object newPin, Object version, Object idiom) {
        // old_pin and new_pin are written as given.
        return body("session_id", sessionId, "old_pin", oldPin, "code", code, "new_pin", newPin, "version", version, "idiom", idiom);
    }

    public static String getSaveTimeslotsUrl(Object sessionId, Object timeslots, Object version, Object idiom) {
        // timeslots becomes an array when a list is passed.
        return body("session_id", sessionId, "timeslots", timeslots, "version", version, "idiom", idiom);
    }

    public static String getTicketActionUrl(Object sessionId, Object fieldAnswers, Object page, Object categoryId, Object action, Object guid, Object version, Object idiom) {
        // Same members as getManagedTicketsUrl plus guid, in another order.
        return body("session_id", sessionId, "field_answers", fieldAnswers, "page", page, "category_id", categoryId, "action", action, "guid", guid, "version", version, "idiom", idiom);
    }

    public static String getTicketItemUrl(Object sessionId, Object ticketId, Object version, Object idiom) {
        // ticketId under ticket_id.
        return body("session_id", sessionId, "ticket_id", ticketId, "version", version, "idiom", idiom);
    }

    public static String getTicketListUrl(Object sessionId, Object list, Object version, Object idiom) {
        // list goes through toTree by type.
        return body("session_id", sessionId, "list", list, "version", version, "idiom", idiom);
    }

    public static String getTicketTypesUrl(Object sessionId, Object category, Object version, Object idiom) {
        // Same text as buildTicketTypesUrl.
        return body("session_id", sessionId, "category", category, "version", version, "idiom", idiom);
    }

    public static String getUpdateWeekdayUrl(Object sessionId, Object day, Object active, Object version, Object idiom) {
        // active prints as true or false when a Boolean is passed.
        return body("session_id", sessionId, "day", day, "active", active, "version", version, "idiom", idiom);
    }

    public static String getUserTicketsUrl(Object sessionId, Object categoryId, Object version, Object idiom) {
        // Same text as buildTicketFieldsUrl.
        return body("session_id", sessionId, "category_id", categoryId, "version", version, "idiom", idiom);
    }

    public static String getVoteAwardUrl(Object sessionId, Object awardId, Object version, Object language) {
        // Uses language instead of idiom.
        return body("session_id", sessionId, "award_id", awardId, "version", version, "language", language);
    }

    public static String groupsUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String hashtagsUrl(Object sessionId, Object queryToUse, Object areaId, Object version, Object idiom) {
        // queryToUse goes under query_to_use.
        return body("session_id", sessionId, "query_to_use", queryToUse, "area_id", areaId, "version", version, "idiom", idiom);
    }

    public static String initDigitalSignUrl(Object sessionId, Object processId, Object signId, Object idiom, Object version) {
        // idiom prints before version.
        return body("session_id", sessionId, "process_id", processId, "sign_id", signId, "idiom", idiom, "version", version);
    }

    public static String joinRoomUrl(Object sessionId, Object roomId, Object pIdentifier, Object version, Object idiom) {
        // Same text as buildJoinRoomUrl.
        return body("session_id", sessionId, "room_id", roomId, "p_identifier", pIdentifier, "version", version, "idiom", idiom);
    }

    public static String legalUrl(Object sessionId, Object version, Object idiom) {
        // buildLegalUrl without id_version.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String likeUrl(Object sessionId, Object userId, Object storyId, Object liked, Object event, Object idEventDate, Object version, Object idiom) {
        // Same text as buildStoryLikeUrl.
        return body("session_id", sessionId, "user_id", userId, "story_id", storyId, "liked", liked, "event", event, "id_event_date", idEventDate, "version", version, "idiom", idiom);
    }

    public static String listSigns(Object userId, Object version, Object idiom) {
        // No session: only user_id.
        return body("user_id", userId, "version", version, "idiom", idiom);
    }

    public static String loadDetailUrl(Object sessionId, Object userPeriodId, Object versionId, Object originType, Object idiom, Object version) {
        // version_id and version are separate; idiom prints before version.
        return body("session_id", sessionId, "user_period_id", userPeriodId, "version_id", versionId, "origin_type", originType, "idiom", idiom, "version", version);
    }

    public static String loadRoomsUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String notifyUrl(Object sessionId, Object guid, Object documentId, Object pin, Object idiom, Object version) {
        // guid where buildNotifyUrl uses container.
        return body("session_id", sessionId, "guid", guid, "document_id", documentId, "pin", pin, "idiom", idiom, "version", version);
    }

    public static String periodDetailUrl(Object sessionId, Object userPeriodId, Object periodId, Object evaluatedId, Object idiom, Object version) {
        // idiom prints before version.
        return body("session_id", sessionId, "user_period_id", userPeriodId, "period_id", periodId, "evaluated_id", evaluatedId, "idiom", idiom, "version", version);
    }

    public static String periodNotesUrl(Object sessionId, Object userPeriodId, Object comment, Object clientInfo, Object deviceInfo) {
        // Has neither version nor idiom.
        return body("session_id", sessionId, "user_period_id", userPeriodId, "comment", comment, "client_info", clientInfo, "device_info", deviceInfo);
    }

    public static String pollUrl(Object sessionId, Object answerId, Object postId, Object voteValue, Object version, Object idiom) {
        // vote_value prints by its type.
        return body("session_id", sessionId, "answer_id", answerId, "post_id", postId, "vote_value", voteValue, "version", version, "idiom", idiom);
    }

    public static String processDetailUrl(Object sessionId, Object processInstanceId, Object version, Object idiom) {
        // processInstanceId under process_instance_id.
        return body("session_id", sessionId, "process_instance_id", processInstanceId, "version", version, "idiom", idiom);
    }

    public static String profileUrl(Object userId, Object sessionId, Object version, Object idiom) {
        // Same text as buildProfileUrl.
        return body("user_id", userId, "session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String pushTokenUrl(Object sessionId, Object oldToken, Object currentToken, Object enabled, Object topics, Object deviceId, Object version) {
        // No idiom member; device_id sits before version.
        return body("session_id", sessionId, "old_token", oldToken, "current_token", currentToken, "enabled", enabled, "topics", topics, "device_id", deviceId, "version", version);
    }

    public static String removeDocumentUrl(Object sessionId, Object documentId, Object externalId, Object version, Object idiom) {
        // Same text as fetchItemUrl.
        return body("session_id", sessionId, "document_id", documentId, "external_id", externalId, "version", version, "idiom", idiom);
    }

    public static String removeFavouriteUrl(Object sessionId, Object itemId, Object favType, Object version, Object idiom) {
        // addFavouriteUrl without parent_id.
        return body("session_id", sessionId, "item_id", itemId, "fav_type", favType, "version", version, "idiom", idiom);
    }

    public static String removeFiles(Object filesForRemove, Object sessionId, Object sourceId, Object deliveryType, Object version, Object idiom) {
        // files_for_remove prints first.
        return body("files_for_remove", filesForRemove, "session_id", sessionId, "source_id", sourceId, "delivery_type", deliveryType, "version", version, "idiom", idiom);
    }

    public static String removeItemUrl(Object sessionId, Object processId, Object actionId, Object version, Object idiom) {
        // Same text as sendCommentUrl.
        return body("session_id", sessionId, "process_id", processId, "action_id", actionId, "version", version, "idiom", idiom);
    }

    public static String removeMemberUrl(Object sessionId, Object groupId, Object userId, Object version, Object idiom) {
        // Same text as buildJoinGroupUrl.
        return body("session_id", sessionId, "group_id", groupId, "user_id", userId, "version", version, "idiom", idiom);
    }

    public static String replyUrl(Object sessionId, Object sessionKey, Object commentId, Object version, Object idiom) {
        // Writes both session_id and session_key.
        return body("session_id", sessionId, "session_key", sessionKey, "comment_id", commentId, "version", version, "idiom", idiom);
    }

    public static String resetPin(Object userId, Object version, Object idiom) {
        // No session: only user_id.
        return body("user_id", userId, "version", version, "idiom", idiom);
    }

    public static String sendAnswerUrl(Object sessionId, Object userPeriodId, Object versionId, Object isReviewer, Object idiom, Object version) {
        // is_reviewer prints by its type.
        return body("session_id", sessionId, "user_period_id", userPeriodId, "version_id", versionId, "is_reviewer", isReviewer, "idiom", idiom, "version", version);
    }

    public static String sendCommentUrl(Object sessionId, Object processId, Object actionId, Object version, Object idiom) {
        // Same text as removeItemUrl.
        return body("session_id", sessionId, "process_id", processId, "action_id", actionId, "version", version, "idiom", idiom);
    }

    public static String sendDocumentUrl(Object sessionId, Object documentId, Object categoryId, Object externalId, Object to, Object cc, Object version, Object idiom) {
        // to and cc become arrays when lists are passed.
        return body("session_id", sessionId, "document_id", documentId, "category_id", categoryId, "external_id", externalId, "to", to, "cc", cc, "version", version, "idiom", idiom);
    }

    public static String sendPin(Object sessionId, Object type, Object entityId, Object pin, Object version, Object idiom) {
        // pin is written as given.
        return body("session_id", sessionId, "type", type, "entity_id", entityId, "pin", pin, "version", version, "idiom", idiom);
    }

    public static String sendUserInfoCodeUrl(Object sessionId, Object userInfoCode, Object value, Object version, Object idiom) {
        // value is quoted text or null.
        return body("session_id", sessionId, "user_info_code", userInfoCode, "value", value, "version", version, "idiom", idiom);
    }

    public static String sendUserInfoUrl(Object sessionId, Object userInfoId, Object idTypeUserInfo, Object groupId, Object value, Object hidden, Object version, Object idiom) {
        // hidden prints as true or false when a Boolean is passed.
        return body("session_id", sessionId, "user_info_id", userInfoId, "id_type_user_info", idTypeUserInfo, "group_id", groupId, "value", value, "hidden", hidden, "version", version, "idiom", idiom);
    }

    public static String shareDocumentUrl(Object sessionId, Object documentId, Object categoryId, Object externalId, Object email, Object message, Object version, Object idiom) {
        // message is quoted text or null.
        return body("session_id", sessionId, "document_id", documentId, "category_id", categoryId, "external_id", externalId, "email", email, "message", message, "version", version, "idiom", idiom);
    }

    public static String surveyDetailUrl(Object sessionId, Object processId, Object actionId, Object userId, Object surveyId, Object version, Object idiom) {
        // survey_id is written after user_id.
        return body("session_id", sessionId, "process_id", processId, "action_id", actionId, "user_id", userId, "survey_id", surveyId, "version", version, "idiom", idiom);
    }

    public static String surveyListUrl(Object sessionId, Object surveyType, Object limit, Object lastSurvey, Object version, Object idiom) {
        // limit and last_survey print by type.
        return body("session_id", sessionId, "survey_type", surveyType, "limit", limit, "last_survey", lastSurvey, "version", version, "idiom", idiom);
    }

    public static String surveyStartUrl(Object sessionId, Object processId, Object userId, Object version, Object idiom) {
        // userId is written after process_id.
        return body("session_id", sessionId, "process_id", processId, "user_id", userId, "version", version, "idiom", idiom);
    }

    public static String ticketActionUrl(Object sessionId, Object processId, Object objectId, Object typeId, Object entityId, Object idiom, Object version) {
        // idiom prints before version.
        return body("session_id", sessionId, "process_id", processId, "object_id", objectId, "type_id", typeId, "entity_id", entityId, "idiom", idiom, "version", version);
    }

    public static String ticketByIdUrl(Object sessionId, Object ticketGuid, Object idiom, Object version) {
        // ticketGuid under ticket_guid.
        return body("session_id", sessionId, "ticket_guid", ticketGuid, "idiom", idiom, "version", version);
    }

    public static String ticketFileUrl(Object sessionId, Object guid, Object url, Object securityPin, Object isSignature, Object idiom, Object version) {
        // Same members as downloadDocument except guid for signature_id, idiom before version.
        return body("session_id", sessionId, "guid", guid, "url", url, "security_pin", securityPin, "is_signature", isSignature, "idiom", idiom, "version", version);
    }

    public static String ticketItemByKeyUrl(Object sessionId, Object objectId, Object processId, Object idiom, Object version) {
        // object_id precedes process_id.
        return body("session_id", sessionId, "object_id", objectId, "process_id", processId, "idiom", idiom, "version", version);
    }

    public static String ticketItemWithSourceUrl(Object sessionId, Object entityDesc, Object entityId, Object processId, Object levelId, Object docImage, Object idiom, Object version) {
        // doc_image goes through toTree; a Uri becomes its text.
        return body("session_id", sessionId, "entity_desc", entityDesc, "entity_id", entityId, "process_id", processId, "level_id", levelId, "doc_image", docImage, "idiom", idiom, "version", version);
    }

    public static String ticketItemWithTextUrl(Object sessionId, Object ticketId, Object typeId, Object idiom, Object version) {
        // idiom prints before version.
        return body("session_id", sessionId, "ticket_id", ticketId, "type_id", typeId, "idiom", idiom, "version", version);
    }

    public static String ticketItemsUrl(Object sessionId, Object items, Object entityId, Object initialState, Object levelId, Object filter, Object idiom, Object version) {
        // items becomes an array when a list is passed.
        return body("session_id", sessionId, "items", items, "entity_id", entityId, "initial_state", initialState, "level_id", levelId, "filter", filter, "idiom", idiom, "version", version);
    }

    public static String ticketObservationsUrl(Object sessionId, Object ticketId, Object observations, Object levelTicketId, Object levelId, Object isEvaluator, Object clientInfo, Object deviceInfo) {
        // Has neither version nor idiom.
        return body("session_id", sessionId, "ticket_id", ticketId, "observations", observations, "level_ticket_id", levelTicketId, "level_id", levelId, "is_evaluator", isEvaluator, "client_info", clientInfo, "device_info", deviceInfo);
    }

    public static String typeTicketsUrl(Object sessionId, Object category, Object version, Object idiom) {
        // Same text as buildTicketRecordUrl.
        return body("session_id", sessionId, "category", category, "version", version, "idiom", idiom);
    }

    public static String updateGroupUrl(Object sessionId, Object groupId, Object active, Object version, Object idiom) {
        // The five-argument overload, chosen by count.
        return body("session_id", sessionId, "group_id", groupId, "active", active, "version", version, "idiom", idiom);
    }

    public static String updateGroupUrl(Object sessionId, Object name, Object icon, Object description, Object image, Object publicFlag, Object canCreate, Object canChat, Object enabled, Object groupId, Object version, Object idiom) {
        // The twelve-argument overload; its flags print as true or false for Booleans.
        return body("session_id", sessionId, "name", name, "icon", icon, "description", description, "image", image, "public_flag", publicFlag, "can_create", canCreate, "can_chat", canChat, "enabled", enabled, "group_id", groupId, "version", version, "idiom", idiom);
    }

    public static String updateProfileUrl(Object sessionId, Object isProfileEnabled, Object version, Object idiom) {
        // isProfileEnabled under is_profile_enabled.
        return body("session_id", sessionId, "is_profile_enabled", isProfileEnabled, "version", version, "idiom", idiom);
    }

    public static String updateStateUrl(Object sessionId, Object userPeriodId, Object versionId, Object idiom, Object version) {
        // Same text as changeTitleUrl.
        return body("session_id", sessionId, "user_period_id", userPeriodId, "version_id", versionId, "idiom", idiom, "version", version);
    }

    public static String uploadAttachmentUrl(Object sessionId, Object marking, Object toDataUri, Object version, Object idiom) {
        // attachmentUrl plus to_data_uri.
        return body("session_id", sessionId, "marking", marking, "to_data_uri", toDataUri, "version", version, "idiom", idiom);
    }

    public static String userInfoUrl(Object sessionId, Object version, Object idiom) {
        // Same text as build.
        return body("session_id", sessionId, "version", version, "idiom", idiom);
    }

    public static String userWallUrl(Object sessionId, Object sessionKey, Object userId, Object page, Object version, Object idiom) {
        // Goes through page, with both session_id and session_key.
        return page("session_id", sessionId, "session_key", sessionKey, "user_id", userId, "page", page, "version", version, "idiom", idiom);
    }

    public static String userWallWithFlagUrl(Object sessionId, Object sessionKey, Object userId, Object page, Object privatePosts, Object version, Object idiom) {
        // userWallUrl plus private_posts, also through page.
        return page("session_id", sessionId, "session_key", sessionKey, "user_id", userId, "page", page, "private_posts", privatePosts, "version", version, "idiom", idiom);
    }

    public static String verifierInfoUrl(Object sessionId, Object idiom, Object version) {
        // idiom prints before version; same text as buildReadAllUrl.
        return body("session_id", sessionId, "idiom", idiom, "version", version);
    }

    public static String voteUrl(Object sessionId, Object surveyId, Object value, Object annonymous, Object version, Object idiom) {
        // Member spelled annonymous, so readParam needs that spelling.
        return body("session_id", sessionId, "survey_id", surveyId, "value", value, "annonymous", annonymous, "version", version, "idiom", idiom);
    }

    public static String wallUrl(Object sessionId, Object category, Object version, Object idiom) {
        // Goes through page, so a timestamp is appended.
        return page("session_id", sessionId, "category", category, "version", version, "idiom", idiom);
    }

    public static String wallUrl(Object sessionId, Object sessionKey, Object order, Object page, Object area, Object refresh, Object version, Object idiom) {
        // Goes through page; the eight-argument overload, chosen by count.
        return page("session_id", sessionId, "session_key", sessionKey, "order", order, "page", page, "area", area, "refresh", refresh, "version", version, "idiom", idiom);
    }

    public static String wikiIndex(Object sessionId, Object finalClientId, Object categoryId, Object page, Object pageSize, Object deviceId, Object version) {
        // No idiom member; device_id sits before version.
        return body("session_id", sessionId, "final_client_id", finalClientId, "category_id", categoryId, "page", page, "page_size", pageSize, "device_id", deviceId, "version", version);
    }

    public static String wikiUrl(Object sessionId, Object clientId, Object version, Object idiom) {
        // client_id sits beside session_id.
        return body("session_id", sessionId, "client_id", clientId, "version", version, "idiom", idiom);
    }
}
