/*
 * Turns server reply text into the app's beans and response objects. Most parsers follow one path:
 * toJsonObject reads the text into an org.json object, checkStatus gates on its "status" field and
 * throws for any present status other than 1, a new Gson then maps the whole text, the "response"
 * field's text or a named child of it onto the target type, and applyStatusAndMsg copies status
 * and msg onto results that are BaseDto objects. Mapping failures after the gate are logged and
 * swallowed, so callers get null, an empty default or a partly filled object depending on the
 * method, while status errors reach them as exceptions. There are no fields, so calls share no
 * state.
 */
package com.valtevel.brasarex.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.DaysCounter;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.beans.EventType;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GroupContentHome;
import com.valtevel.brasarex.beans.Hashtag;
import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.beans.LegalHistory;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.beans.NotificationSetting;
import com.valtevel.brasarex.beans.PostponeSurveyInfo;
import com.valtevel.brasarex.beans.ProfileFrame;
import com.valtevel.brasarex.beans.PromotionalContent;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Skill;
import com.valtevel.brasarex.beans.Status;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.db.ChatDB;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseActiveCalendars;
import com.valtevel.brasarex.dto.response.ResponseAwards;
import com.valtevel.brasarex.dto.response.ResponseAwardsAvailable;
import com.valtevel.brasarex.dto.response.ResponseAwardsCategories;
import com.valtevel.brasarex.dto.response.ResponseBlockedUser;
import com.valtevel.brasarex.dto.response.ResponseCatalog;
import com.valtevel.brasarex.dto.response.ResponseChat;
import com.valtevel.brasarex.dto.response.ResponseChatInfo;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.dto.response.ResponseConfigChat;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;
import com.valtevel.brasarex.dto.response.ResponseDayCounter;
import com.valtevel.brasarex.dto.response.ResponseDetailProcess;
import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.dto.response.ResponseRenroZo;
import com.valtevel.brasarex.dto.response.ResponseExpenseCostcenter;
import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.dto.response.ResponseExpensesCategories;
import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.dto.response.ResponseFavourites;
import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
import com.valtevel.brasarex.dto.response.ResponseFunc;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseHashtag;
import com.valtevel.brasarex.dto.response.ResponseHomeGroups;
import com.valtevel.brasarex.dto.response.ResponseItemList;
import com.valtevel.brasarex.dto.response.ResponseIndexWiki;
import com.valtevel.brasarex.dto.response.ResponseInfoList;
import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.dto.response.ResponseIntroduction;
import com.valtevel.brasarex.dto.response.ResponseListSigns;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseLupeAttachment;
import com.valtevel.brasarex.dto.response.ResponseMaintenance;
import com.valtevel.brasarex.dto.response.ResponseManagedTickets;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomInvitation;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomWall;
import com.valtevel.brasarex.dto.response.ResponseMultimedia;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.dto.response.ResponsePublicPost;
import com.valtevel.brasarex.dto.response.ResponseRecord;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.dto.response.ResponseReviewerPeriods;
import com.valtevel.brasarex.dto.response.ResponseSearch;
import com.valtevel.brasarex.dto.response.ResponseSettlementItem;
import com.valtevel.brasarex.dto.response.ResponseSettlementList;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseTranslation;
import com.valtevel.brasarex.dto.response.ResponseUploadFile;
import com.valtevel.brasarex.dto.response.ResponseUserAvailability;
import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.dto.response.ResponseUserInfo;
import com.valtevel.brasarex.dto.response.ResponseUserPeriod;
import com.valtevel.brasarex.dto.response.ResponseUserTickets;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.dto.response.ResponseVerifierInfoUser;
import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.dto.response.ResponseWallItemComments;
import com.valtevel.brasarex.dto.response.ResponseWallProcess;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWiki;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.exceptions.AuthorizationException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseExceptionInformative;
import com.valtevel.brasarex.utils.exceptions.VersionRequirementException;

import app.schedule.CalendarItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract with only static members, so it is used purely through its parsers; being abstract
 * blocks direct instantiation. Each method builds its own Gson, so no parser configuration leaks
 * between calls.
 */
public abstract class JsonResponseParser {

    /**
     * Reads "response" as a JSON array of DaysCounter. Text that does not parse or has no status
     * field gives an empty result with no list set; a missing or non-array "response" gives an
     * empty list plus status and msg. For example, {"status":1,"response":[]} gives an empty list
     * with status 1.
     */
    public static ResponseDayCounter parseDayCounter(String json) {
        ResponseDayCounter result = new ResponseDayCounter();
        JSONObject object = toJsonObject(json);

        ArrayList<DaysCounter> list = new ArrayList<>();

        // checkStatus returns true only for status 1 and throws out of this method for any other
        // present status. It returns false only when the text did not parse or carried no status
        // field. Every gated parser below relies on this same gate.
        if(checkStatus(object)) {

            Type collectionType = new TypeToken<ArrayList<DaysCounter>>(){}.getType();

            try {

                Gson gson = new Gson();

                // getJSONArray throws when "response" is missing or is not an array. The catch
                // then leaves list as the empty ArrayList made above, so setList never receives
                // null.
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            result.setList(list);
            applyStatusAndMsg(object, result);
        }

        return result;
    }

    /**
     * Maps the "response" value onto a ResponseComparative, replacing the default built first. If
     * "response" is absent, getStringField gives null and Gson returns null for null input.
     * applyStatusAndMsg then skips it, and the method returns null. If Gson throws, the empty
     * default comes back without status or msg.
     */
    public static ResponseComparative parseComparative(String json) {

        ResponseComparative result = new ResponseComparative();

        JSONObject object = toJsonObject(json);

        //verify if there is no error
        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseComparative>(){}.getType();
            try {
                Gson gson = new Gson();
                result = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, result);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }
        return result;
    }

    /**
     * Like parseComparative, but it never returns null. A null or failed mapping falls back to an
     * instance, and status and msg from the envelope are written onto whatever instance ends up in
     * result.
     */
    public static ResponseBlockedUser parseBlockedUser(String json) {

        ResponseBlockedUser result = new ResponseBlockedUser();

        JSONObject object = toJsonObject(json);

        //verify if there is no error
        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {

                Type collectionType = new TypeToken<ResponseBlockedUser>(){}.getType();
                Gson gson = new Gson();
                result = gson.fromJson(response, collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);

                // If Gson threw, the assignment never completed, so result is still the default
                // instance here.
                result.setStatus(getIntField(object, "status"));
                result.setMsg(getStringField(object, "msg"));
            }

            // Gson yields null when "response" is missing or is JSON null. This replacement keeps
            // the setStatus and setMsg calls below from running on a null reference.
            if(result == null) {
                result = new ResponseBlockedUser();
            }

            result.setStatus(getIntField(object, "status"));
            result.setMsg(getStringField(object, "msg"));
        }

        return result;
    }

    /**
     * Maps "response" onto a ResponseCheckSignStatus and never returns null. Status and msg are
     * not copied from the envelope, so the result holds only what Gson found inside "response".
     */
    public static ResponseCheckSignStatus parseCheckSignStatus(String json) {

        ResponseCheckSignStatus result = new ResponseCheckSignStatus();

        JSONObject object = toJsonObject(json);

        //verify if there is no error
        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<ResponseCheckSignStatus>(){}.getType();
                result = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            if(result == null) {
                result = new ResponseCheckSignStatus();
            }
        }

        return result;
    }

    /**
     * Maps the whole text onto a MsgChat with no envelope or status check, so checkStatus
     * exceptions cannot arise here. Null input, empty input and a mapping error all end in null.
     */
    public static MsgChat parseMsgChat(String json) {

        MsgChat result = null;

        Type collectionType = new TypeToken<MsgChat>(){}.getType();

        try {

            Gson gson = new Gson();
            result = gson.fromJson(json, collectionType);

        } catch(Exception ex) {
            AppLogger.error("JSONResponse", "json parse", ex);
        }

        return result;

    }

    /**
     * Tells whether the reply's "response" field holds a JSON array, by checking that its text
     * form starts with '['. For example, {"response":[1]} gives true and {"response":{}} gives
     * false. No status check is made, so error replies never throw here.
     */
    public static boolean isListResponse(String json) {
        JSONObject object = toJsonObject(json);

        if(object != null) {

            String response = getStringField(object, "response");

            if(response != null) {
                // A plain string value that begins with '[' also passes, since only the first
                // character of the text form is tested.
                return response.startsWith("[");
            }
        }

        // Reached for null or unparseable text and when "response" is absent.
        return false;
    }

    /**
     * Maps the entire envelope onto a BaseDto, then overwrites status and msg from the raw fields.
     * Text that fails the gate softly (unparseable, or without a status) returns the untouched
     * default.
     */
    public static BaseDto parseBaseDto(String json) {

        JSONObject object = toJsonObject(json);

        BaseDto baseDto = new BaseDto();

        //verify if there is no error
        if(checkStatus(object)) {
            Type collectionType = new TypeToken<BaseDto>() {
            }.getType();

            try {

                Gson gson = new Gson();

                // object.toString() always yields object text, so Gson either maps it to an
                // instance or throws here; it does not return null.
                baseDto = gson.fromJson(object.toString(), collectionType);
                baseDto.setStatus(getIntField(object, "status"));
                baseDto.setMsg(getStringField(object, "msg"));

            } catch (Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);

                // A mapping error reports status 0 with the localized "ERROR" text, even though
                // the server sent status 1. For example, a value Gson cannot convert to its
                // field's type in a status-1 reply ends up here.
                baseDto.setStatus(0);
                baseDto.setMsg(Localizer.getText("ERROR"));
            }
        }

        return baseDto;
    }

    /**
     * Generic parse into a BaseDto subclass chosen by the caller. On status 1, the whole envelope
     * is mapped onto a new clazz instance and returned as is, with no explicit status copy.
     * Otherwise the caller's defaultDto is returned, mutated only in the no-status case below. The
     * declared return type is BaseDto, so callers cast the result back themselves.
     */
    public static <T extends BaseDto> BaseDto parseDtoAs(Class<T> clazz,
                                                         BaseDto defaultDto,
                                                         String json) {

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {

            try {
                Gson gson = new Gson();
                return gson.fromJson(object.toString(), clazz);
            } catch (Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }else if(object != null) {
            // Only a missing status key reaches this branch, because any present status either
            // passed the gate or threw. getIntField therefore yields -1. For example, {"msg":"x"}
            // gives defaultDto status -1 and msg "x".
            applyStatusAndMsg(object, defaultDto);
        }

        return defaultDto;
    }

    /**
     * Maps the whole text onto clazz without any envelope check and turns every failure into a
     * ServiceBadResponseException carrying just "Error", dropping the cause. For a non-generic
     * class, TypeToken.getParameterized with no type arguments resolves to clazz itself.
     */
    public static Object parseAs(String json, Class clazz) throws ServiceBadResponseException {

        Type type = TypeToken.getParameterized(clazz).getType();

        Object result;

        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, type);

            // the raw text also has to be a valid JSON object
            if(json != null) {
                // Gson runs first, so the text must satisfy both readers. An empty string gives
                // null from Gson but then fails here and is reported as an error. Null input skips
                // this check and returns null.
                new JSONObject(json);
            }
        } catch(Exception ex) {
            throw new ServiceBadResponseException("Error");
        }

        if(result == null) {
            return null;
        }

        return result;
    }

    /**
     * Maps the text onto a String-to-String map with no envelope and no catch. Gson errors, such
     * as a nested object or array value, propagate to the caller, and null or empty text returns
     * null.
     */
    public static HashMap<String, String> parseStringMap(String json) {

        Type collectionType = new TypeToken<HashMap<String, String>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, collectionType);
    }

    /**
     * Maps the "response" object onto a ResponseUserInfo. Status and msg are never copied. Any
     * failure, including a missing or non-object "response", returns the empty default.
     */
    public static ResponseUserInfo parseUserInfo(String json) {
        JSONObject object = toJsonObject(json);

        ResponseUserInfo alertDto = new ResponseUserInfo();

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<ResponseUserInfo>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(object.getJSONObject("response").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
            return alertDto;
        }

        return alertDto;
    }

    /**
     * Maps "response" onto a ResponseSurvey and copies status and msg. A parsed reply with no
     * status field returns the default carrying status -1 and the raw msg. A status-1 reply
     * without "response" returns null, because Gson gives null and applyStatusAndMsg skips it.
     */
    public static ResponseSurvey parseSurvey(String json) {

        JSONObject object = toJsonObject(json);

        ResponseSurvey alertDto = new ResponseSurvey();

        if(checkStatus(object)) {
            String res = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseSurvey>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(res, collectionType);
                applyStatusAndMsg(object, alertDto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

        }else if(object != null) {
            // Only a parsed object lacking a status key gets here, since checkStatus throws for
            // every present status other than 1. getIntField then supplies -1.
            applyStatusAndMsg(object, alertDto);
        }

        return alertDto;
    }

    /**
     * Returns the object at response.document. It returns null when the gate fails softly, when
     * either level is missing or is not an object, and when mapping fails. No status is applied to
     * the Document.
     */
    public static Document parseDocument(String json) {

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<Document>(){}.getType();
                Gson gson = new Gson();
                return gson.fromJson(object.getJSONObject("response").getJSONObject("document").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            return null;
        }

        return null;
    }

    /**
     * Maps "response" onto a ResponsePublicPost. It returns null in every failing case and when
     * "response" is absent. Status and msg are not copied.
     */
    public static ResponsePublicPost parsePublicPost(String json) {

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponsePublicPost>(){}.getType();
                Gson gson = new Gson();
                return gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            return null;
        }

        return null;
    }

    /**
     * Maps "response" and copies status and msg. A Gson error keeps the empty default without
     * them. A missing "response" turns dto to null, and that null is returned.
     */
    public static ResponseUserPeriod parseUserPeriod(String json) {

        ResponseUserPeriod dto = new ResponseUserPeriod();

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseUserPeriod>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

        }

        return dto;
    }

    /**
     * Starts from null rather than an instance, so a failed gate, a Gson error or a missing
     * "response" all give null. A successful mapping also gets status and msg.
     */
    public static ResponsePreview parsePreview(String json) {

        ResponsePreview result = null;

        JSONObject object = toJsonObject(json);

        //verify if there is no error
        if(checkStatus(object)) {
            try {
                String response = getStringField(object, "response");
                Type collectionType = new TypeToken<ResponsePreview>(){}.getType();
                Gson gson = new Gson();
                result = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, result);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return result;
    }

    /**
     * Maps the whole text, envelope fields included, rather than the "response" field, so
     * ResponseDetailProcess's fields are matched against the top level. The finally block
     * guarantees a non-null result. Status and msg are only whatever Gson maps by itself.
     */
    public static ResponseDetailProcess parseDetailProcess(String json) {
        JSONObject object = toJsonObject(json);

        ResponseDetailProcess alertDto = new ResponseDetailProcess();

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<ResponseDetailProcess>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(json, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseDetailProcess();
                }
            }
        }

        return alertDto;
    }

    /**
     * Also maps the whole envelope text, then copies status and msg. A Gson error keeps the empty
     * default without them.
     */
    public static ResponseTicketItem parseTicketItem(String json) {

        JSONObject object = toJsonObject(json);

        ResponseTicketItem alertDto = new ResponseTicketItem();

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<ResponseTicketItem>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(json, collectionType);
                applyStatusAndMsg(object, alertDto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return alertDto;
    }

    /**
     * Maps "response" and never returns null because of the finally guard. For example, a status-1
     * reply without "response" yields a fresh empty ResponseSettlementList. No status or msg is
     * copied.
     */
    public static ResponseSettlementList parseSettlementList(String json) {

        JSONObject object = toJsonObject(json);

        ResponseSettlementList alertDto = new ResponseSettlementList();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            try {
                Type collectionType = new TypeToken<ResponseSettlementList>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseSettlementList();
                }
            }
        }

        return alertDto;
    }

    /**
     * Whole-text variant of parseSettlementList: the full envelope is mapped, and the finally
     * guard keeps the result non-null.
     */
    public static ResponseSettlementItem parseSettlementItem(String json) {

        JSONObject object = toJsonObject(json);

        ResponseSettlementItem alertDto = new ResponseSettlementItem();

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<ResponseSettlementItem>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(json, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseSettlementItem();
                }
            }
        }

        return alertDto;
    }

    /**
     * Returns null when the gate fails softly. It returns an empty instance without status when
     * Gson throws. It also returns null when a status-1 reply has no "response", because Gson
     * returns null and applyStatusAndMsg skips it.
     */
    public static ResponseDalraVo parseDalraVo(String json)
    {

        JSONObject object = toJsonObject(json);

        ResponseDalraVo alertDto;

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseDalraVo>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, alertDto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
                alertDto = new ResponseDalraVo();
            }
        } else {
            return null;
        }

        return alertDto;
    }
    
    /**
     * Same outcomes as parseDalraVo: null without a usable status, and an empty instance
     * with no status when Gson throws.
     */
    public static ResponseSearch parseSearch(String json)
    {    
        JSONObject object = toJsonObject(json);
        ResponseSearch alertDto;

        if(checkStatus(object)) {
            String res = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseSearch>(){}.getType();
                Gson gson = new Gson();
                // With "response" absent, res is null, Gson returns null and applyStatusAndMsg
                // skips it. A status-1 reply can therefore still come back as null.
                alertDto = gson.fromJson(res, collectionType);
                applyStatusAndMsg(object, alertDto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
                alertDto = new ResponseSearch();
            }
        } else {
            return null;
        }

        return alertDto;
    }

    /**
     * Maps "response" and copies status and msg. The empty default survives a soft gate failure or
     * a Gson error, while a missing "response" gives null.
     */
    public static ResponseReviewerPeriods parseResponseReviewerPeriods(String json)
    {
        JSONObject object = toJsonObject(json);
        ResponseReviewerPeriods alertDto = new ResponseReviewerPeriods();

        if(checkStatus(object)) {
            String res = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseReviewerPeriods>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(res, collectionType);
                applyStatusAndMsg(object, alertDto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

        } 

        return alertDto;
    }

    /**
     * Same steps and outcomes as parseResponseReviewerPeriods, for ResponseRenroZo.
     */
    public static ResponseRenroZo parseRenroZo(String json)
    {
        JSONObject object = toJsonObject(json);
        ResponseRenroZo alertDto = new ResponseRenroZo();

        if(checkStatus(object)) {
            String res = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseRenroZo>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(res, collectionType);
                applyStatusAndMsg(object, alertDto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        } 

        return alertDto;
    }

    /**
     * Reads the array at response.actions into ActionTicket beans. The default is null, not an
     * empty list. Callers therefore get null on a soft gate failure, when "response" or "actions"
     * is missing or of another type, and on a mapping error.
     */
    public static ArrayList<ActionTicket> parseActionTickets(String json) {
        JSONObject object = toJsonObject(json);

        ArrayList<ActionTicket> list = null;

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<ActionTicket>>(){}.getType();

            try {
                Gson gson = new Gson();

                String response = object.getJSONObject("response").getJSONArray("actions").toString();
                list = gson.fromJson(response, collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;
    }

    /**
     * Treats "response" as a JSON array of CompanyArea and wraps it in a ResponsePersonalGroups
     * with status and msg. A mapping error leaves the empty list. A missing "response" makes Gson
     * return null, so setGroups receives null.
     */
    public static ResponsePersonalGroups parseGroups(String json)
    {
        ResponsePersonalGroups result = new ResponsePersonalGroups();
        ArrayList<CompanyArea> list = new ArrayList<CompanyArea>();

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            result = new ResponsePersonalGroups();
            String response = getStringField(object, "response");

            try {

                Type collectionType = new TypeToken<ArrayList<CompanyArea>>(){}.getType();
                Gson gson = new Gson();
                list = gson.fromJson(response, collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
                // The catch swaps in a new instance, so after a failure the result is an empty
                // wrapper. The empty list and the status are then set onto it.
                result = new ResponsePersonalGroups();
            }

            result.setGroups(list);
            applyStatusAndMsg(object, result);
        }

        return result;
    }

    /**
     * Unlike parseGroups, which reads "response" as an array, this maps "response" as an object
     * onto ResponsePersonalGroups itself. The two expect differently shaped replies for the same
     * result type.
     */
    public static ResponsePersonalGroups parsePersonalGroups(String json) {
        JSONObject object = toJsonObject(json);

        ResponsePersonalGroups dto = new ResponsePersonalGroups();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponsePersonalGroups>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps "response" onto one CompanyArea. It returns null on any failure or when "response" is
     * absent, and no status is attached.
     */
    public static CompanyArea parseCompanyArea(String json)
    {
        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<CompanyArea>(){}.getType();
                Gson gson = new Gson();
                return gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            return null;
        }

        return null;
    }

    /**
     * Maps "response". The finally guard keeps the result non-null, and no status or msg is
     * copied. parseExpensesList and parseExpensesCategories follow the same steps for their types.
     */
    public static ResponseExpenseCostcenter parseExpenseCostcenter(String json) {
        JSONObject object = toJsonObject(json);

        ResponseExpenseCostcenter alertDto = new ResponseExpenseCostcenter();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            try {
                Type collectionType = new TypeToken<ResponseExpenseCostcenter>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseExpenseCostcenter();
                }
            }
        }

        return alertDto;
    }

    /**
     * Maps the whole envelope text rather than "response", like parseSettlementItem, and always
     * returns an instance.
     */
    public static ResponseExpenseItem parseExpenseItem(String json) {
        JSONObject object = toJsonObject(json);

        ResponseExpenseItem alertDto = new ResponseExpenseItem();

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<ResponseExpenseItem>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(json, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseExpenseItem();
                }
            }
        }

        return alertDto;
    }

    public static ResponseExpensesList parseExpensesList(String json) {
        JSONObject object = toJsonObject(json);

        ResponseExpensesList alertDto = new ResponseExpensesList();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            try {
                Type collectionType = new TypeToken<ResponseExpensesList>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseExpensesList();
                }
            }
        }

        return alertDto;
    }

    public static ResponseExpensesCategories parseExpensesCategories(String json) {
        JSONObject object = toJsonObject(json);

        ResponseExpensesCategories alertDto = new ResponseExpensesCategories();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            try {
                Type collectionType = new TypeToken<ResponseExpensesCategories>(){}.getType();
                Gson gson = new Gson();
                alertDto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseExpensesCategories();
                }
            }
        }

        return alertDto;
    }

    /**
     * Maps "response". The finally guard ensures an instance is returned even when Gson gives null
     * or throws. Status and msg are not copied.
     */
    public static ResponseFavourites parseFavourites(String json) {
        JSONObject object = toJsonObject(json);

        ResponseFavourites dto = new ResponseFavourites();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseFavourites>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseFavourites();
                }
            }
        }

        return dto;
    }

    /**
     * Maps "response" onto a UserPeriodComplete and copies status and msg; that call compiles only
     * because UserPeriodComplete is a BaseDto. A missing "response" returns null, and a Gson error
     * returns the default without status.
     */
    public static UserPeriodComplete parseUserPeriodComplete(String json) {

        UserPeriodComplete dto = new UserPeriodComplete();

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<UserPeriodComplete>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

        }

        return dto;
    }

    /**
     * Reads the array at response.intervals. Any failure, including a missing level, leaves the
     * empty list. No status is kept because the result is a bare list.
     */
    public static ArrayList<Interval> parseIntervals(String json) {

        ArrayList<Interval> list = new ArrayList<>();

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            try {
                JSONObject response = object.getJSONObject("response");
                String intervals = response.getJSONArray("intervals").toString();

                Type collectionType = new TypeToken<ArrayList<Interval>>(){}.getType();
                Gson gson = new Gson();
                list = gson.fromJson(intervals, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

        }

        return list;
    }

    /**
     * Maps "response". The finally guard means it is never null, and no status or msg is copied.
     */
    public static ResponseFunc parseFunc(String json) {
        JSONObject object = toJsonObject(json);
        ResponseFunc result = new ResponseFunc();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            try {
                Type collectionType = new TypeToken<ResponseFunc>(){}.getType();
                Gson gson = new Gson();
                result = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(result == null) {
                    result = new ResponseFunc();
                }
            }
        }

        return result;
    }

    /**
     * Starts from null, so a soft gate failure, a Gson error or a missing "response" all give
     * null. applyStatusAndMsg runs outside the try and tolerates the null.
     */
    public static ResponseProfile parseProfile(String json) {
        JSONObject object = toJsonObject(json);

        ResponseProfile profile = null;

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseProfile>(){}.getType();

            try {
                Gson gson = new Gson();
                profile = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            applyStatusAndMsg(object, profile);
        }

        return profile;
    }

    /**
     * Counterpart of parseProfile that starts from an instance. A Gson error returns the empty
     * default without status, while a missing "response" still returns null.
     */
    public static ResponseProfile parseProfileResponse(String json) {
        JSONObject object = toJsonObject(json);

        ResponseProfile dto = new ResponseProfile();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseProfile>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps "response" and never returns null. Status and msg are not copied.
     */
    public static ResponseInitDigitalSign parseInitDigitalSign(String json) {

        ResponseInitDigitalSign result = new ResponseInitDigitalSign();

        JSONObject object = toJsonObject(json);

        //verify if there is no error
        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Gson gson = new Gson();

                Type collectionType = new TypeToken<ResponseInitDigitalSign>(){}.getType();
                result = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            if(result == null) {
                result = new ResponseInitDigitalSign();
            }
        }

        return result;
    }

    /**
     * Same pattern as parseInitDigitalSign: the null check after the try replaces a null mapping,
     * so an instance always comes back.
     */
    public static ResponseListSigns parseListSigns(String json) {
        JSONObject object = toJsonObject(json);

        ResponseListSigns listSigns = new ResponseListSigns();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            try {
                Type collectionType = new TypeToken<ResponseListSigns>(){}.getType();
                Gson gson = new Gson();
                listSigns = gson.fromJson(response, collectionType);
            }catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            if(listSigns == null) {
                listSigns = new ResponseListSigns();
            }
        }

        return listSigns;
    }

    /**
     * Reads response.invitations as a list of strings, and any failure leaves the empty list. For
     * example, {"status":1,"response":{"invitations":["a","b"]}} gives two ids.
     */
    public static ArrayList<String> parseInvitationIds (String json) {

        JSONObject object = toJsonObject(json);

        ArrayList<String> list = new ArrayList<>();

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<ArrayList<String>>(){}.getType();
                Gson gson = new Gson();
                JSONObject response = object.getJSONObject("response");
                list = gson.fromJson(response.getJSONArray("invitations").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;
    }

    /**
     * Reads a top-level "response" array of EventType and keeps no status. parseLocationEvents,
     * parseStatuses, parseGenericFieldAnswers, parseCoworkerArray and parseUserInfoList repeat
     * these steps for their types, each giving an empty list on any failure.
     */
    public static ArrayList<EventType> parseEventTypes(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<EventType> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<EventType>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    public static ArrayList<LocationEvent> parseLocationEvents(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<LocationEvent> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<LocationEvent>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    public static ArrayList<Status> parseStatuses(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<Status> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<Status>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    public static ArrayList<GenericFieldAnswer> parseGenericFieldAnswers(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<GenericFieldAnswer> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<GenericFieldAnswer>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    public static ArrayList<Coworker> parseCoworkerArray(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<Coworker> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<Coworker>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Descends response.users.coworkers to reach the array. A missing level, or one of another
     * type, throws JSONException, and the catch turns that into the empty list.
     */
    public static ArrayList<Coworker> parseCoworkerList(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<Coworker> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<Coworker>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONObject("response").getJSONObject("users").getJSONArray("coworkers").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Maps "response". The finally guard keeps an instance, and no status is copied.
     */
    public static ResponseCoworkers parseCoworkers(String json) {
        JSONObject object = toJsonObject(json);

        ResponseCoworkers dto = new ResponseCoworkers();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseCoworkers>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseCoworkers();
                }
            }
        }

        return dto;
    }

    /**
     * Same steps as parseEventTypes, but only JSONException is caught. A Gson mapping error, which
     * is an unchecked JsonParseException, propagates to the caller instead of being logged.
     */
    public static ArrayList<Skill> parseSkills(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<Skill> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<Skill>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(JSONException ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Maps "response". The finally guard keeps an instance, and no status is copied.
     */
    public static ResponseUserAvailability parseUserAvailability(String json) {
        JSONObject object = toJsonObject(json);

        ResponseUserAvailability dto = new ResponseUserAvailability();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseUserAvailability>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseUserAvailability();
                }
            }
        }

        return dto;
    }

    /**
     * Maps the "response" object and copies status and msg. The default is null, so any failure,
     * including a missing or non-object "response", gives null.
     */
    public static ResponseWorkingHoursStatus parseWorkingHoursStatus(String json) {

        ResponseWorkingHoursStatus dto = null;

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            try {
                Type collectionType = new TypeToken<ResponseWorkingHoursStatus>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(object.getJSONObject("response").toString(), collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

        }

        return dto;

    }

    /**
     * Reads "response" as an array of TypeTicket and wraps it with status and msg. A failure
     * inside the try leaves the empty list, so after a passed gate the wrapper always holds a
     * list.
     */
    public static ResponseTicketTypes parseTypeTickets(String json) {
        JSONObject object = toJsonObject(json);

        ResponseTicketTypes dto = new ResponseTicketTypes();
        ArrayList<TypeTicket> list = new ArrayList<>();

        if(checkStatus(object)) {

            Type collectionType = new TypeToken<ArrayList<TypeTicket>>(){}.getType();

            try {
                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            dto.setTicketTypes(list);
            applyStatusAndMsg(object, dto);
        }

        return dto;
    }

    /**
     * Maps the whole envelope, not just "response", then copies status and msg. A Gson error keeps
     * the empty default without them.
     */
    public static ResponseUserTickets parseUserTickets(String json) {
        JSONObject object = toJsonObject(json);

        ResponseUserTickets dto = new ResponseUserTickets();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ResponseUserTickets>(){}.getType();
            try {
                Gson gson = new Gson();
                dto = gson.fromJson(json, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps "response" and copies status and msg. A Gson error keeps the default, while a missing
     * "response" gives null. parseMultimedia, parseVacationsCalendar and parseUserEvaluations
     * follow the same steps.
     */
    public static ResponseManagedTickets parseManagedTickets(String json) {
        JSONObject object = toJsonObject(json);

        ResponseManagedTickets dto = new ResponseManagedTickets();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseManagedTickets>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    public static ResponseMultimedia parseMultimedia(String json) {
        JSONObject object = toJsonObject(json);

        ResponseMultimedia dto = new ResponseMultimedia();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            try {
                Type collectionType = new TypeToken<ResponseMultimedia>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Same steps as parseRegisterVerification. The null default means null on any failure; status
     * and msg are copied only when mapping succeeds.
     */
    public static ResponseRegisterVerification parseVerification(String json) {
        JSONObject object = toJsonObject(json);

        ResponseRegisterVerification dto = null;

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseRegisterVerification>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps "response". The finally guard keeps an instance, and no status is copied.
     */
    public static ResponseVerifierInfoUser parseVerifierInfoUser(String json) {
        JSONObject object = toJsonObject(json);

        ResponseVerifierInfoUser dto = new ResponseVerifierInfoUser();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseVerifierInfoUser>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseVerifierInfoUser();
                }
            }
        }

        return dto;
    }

    public static ResponseVacationsCalendar parseVacationsCalendar(String json) {
        JSONObject object = toJsonObject(json);

        ResponseVacationsCalendar dto = new ResponseVacationsCalendar();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseVacationsCalendar>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    public static ResponseUserEvaluations parseUserEvaluations(String json) {
        JSONObject object = toJsonObject(json);

        ResponseUserEvaluations dto = new ResponseUserEvaluations();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseUserEvaluations>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps the "response" object, then sets status and msg directly. A missing or non-object
     * "response" throws inside the try, and the empty default is returned without them.
     */
    public static ResponseNotifications parseNotifications(String json) {

        JSONObject object = toJsonObject(json);

        ResponseNotifications dto = new ResponseNotifications();

        if(checkStatus(object)) {

            Type collectionType = new TypeToken<ResponseNotifications>(){}.getType();

            try {
                Gson gson = new Gson();

                JSONObject response = object.getJSONObject("response");

                // response.toString() is object text, so Gson maps or throws here and does not
                // return null. The setters below therefore run on a real instance.
                dto = gson.fromJson(response.toString(), collectionType);

                dto.setStatus(getIntField(object, "status"));
                dto.setMsg(getStringField(object, "msg"));

            } catch (Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;


    }

    /**
     * Reads "response" as an array of Hashtag and wraps it with status and msg. A failure leaves
     * the empty list in the wrapper.
     */
    public static ResponseHashtag parseHashtags(String json) {

        JSONObject object = toJsonObject(json);

        ResponseHashtag dto = new ResponseHashtag();
        ArrayList<Hashtag> list = new ArrayList<>();

        if(checkStatus(object)) {

            Type collectionType = new TypeToken<ArrayList<Hashtag>>(){}.getType();

            try {
                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            dto.setHashtags(list);
            applyStatusAndMsg(object, dto);
        }

        return dto;
    }

    /**
     * Maps "response" onto a MeetingRoom. The finally guard keeps an instance, and no envelope
     * status is attached.
     */
    public static MeetingRoom parseMeetingRoom(String json) {

        JSONObject object = toJsonObject(json);

        MeetingRoom dto = new MeetingRoom();

        if(checkStatus(object)) {

            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<MeetingRoom>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new MeetingRoom();
                }
            }
        }

        return dto;

    }

    /**
     * Maps "response", never returns null and copies no status. parseMeetingRoomWall below follows
     * the same steps.
     */
    public static ResponseMeetinRoomInvitation parseMeetingRoomInvitation(String json) {
        JSONObject object = toJsonObject(json);

        ResponseMeetinRoomInvitation dto = new ResponseMeetinRoomInvitation();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseMeetinRoomInvitation>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseMeetinRoomInvitation();
                }
            }
        }

        return dto;
    }

    public static ResponseMeetinRoomWall parseMeetingRoomWall(String json) {
        JSONObject object = toJsonObject(json);

        ResponseMeetinRoomWall dto = new ResponseMeetinRoomWall();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseMeetinRoomWall>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseMeetinRoomWall();
                }
            }
        }

        return dto;
    }

    public static ArrayList<UserInfo> parseUserInfoList(String json) {

        JSONObject object = toJsonObject(json);

        ArrayList<UserInfo> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<UserInfo>>() {}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Maps a bare JSON array with no envelope, status check or catch. Gson errors reach the
     * caller, and null or empty text returns null.
     */
    public static ArrayList<CalendarItem> parseCalendarItems(String json) {

        Type collectionType = new TypeToken<ArrayList<CalendarItem>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, collectionType);
    }

    /*region WIKIS*/
    public static ResponseWiki parseWiki(String json){

        // Maps "response" onto a ResponseWiki. The finally guard keeps an instance, and no status
        // is copied.
        JSONObject object = toJsonObject(json);

        ResponseWiki dto = new ResponseWiki();

        if(checkStatus(object)) {

            Type collectionType = new TypeToken<ResponseWiki>(){}.getType();

            try {
                Gson gson = new Gson();
                String response = getStringField(object, "response");
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseWiki();
                }
            }
        }

        return dto;
    }

    /**
     * Reads a top-level "thumbnail_url" without the status gate. It returns "" when the text is
     * not a JSON object or the field is missing, and org.json turns a non-string value into its
     * text.
     */
    public static String parseThumbnailUrl(String json) {

        String thumbnail = "";

        try {
            JSONObject object = new JSONObject(json);
            thumbnail = object.getString("thumbnail_url");
        } catch (JSONException ex) {
            AppLogger.error("JSONResponse", "json parse", ex);
        }

        return thumbnail;

    }

    /**
     * Maps "response", never returns null and copies no status.
     */
    public static ResponseIndexWiki parseIndexWiki(String json){

        JSONObject object = toJsonObject(json);

        ResponseIndexWiki dto = new ResponseIndexWiki();

        if(checkStatus(object)) {

            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseIndexWiki>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseIndexWiki();
                }
            }
        }

        return dto;
    }

    /*endregion*/

    public static ResponseInfoList parseInfoList(String json){

        // Maps "response" onto a ResponseInfoList. The finally guard keeps an instance, and status
        // and msg stay unset.
        JSONObject object = toJsonObject(json);

        ResponseInfoList dto = new ResponseInfoList();

        if(checkStatus(object)) {

            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseInfoList>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseInfoList();
                }
            }
        }

        return dto;
    }

    /**
     * Reads a top-level "response" array of Story, and any failure leaves the empty list.
     */
    public static ArrayList<Story> parseStories(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<Story> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<Story>>(){}.getType();

            try {
                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Same steps as parseStories, with an extra guard in finally that replaces a null list with an
     * empty one.
     */
    public static ArrayList<Story> parseStoryList(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<Story> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<Story>>(){}.getType();

            try {
                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(list == null) {
                    list = new ArrayList<>();
                }
            }
        }

        return list;

    }

    /**
     * Reads a "response" array of Reaction and gives an empty list on any failure.
     */
    public static ArrayList<Reaction> parseReactions(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<Reaction> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<Reaction>>(){}.getType();

            try {
                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Maps "response" onto a Story. It returns null on any failure or when "response" is absent,
     * and no status is attached.
     */
    public static Story parseStory(String json) {

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            String store = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<Story>(){}.getType();
                Gson gson = new Gson();
                return gson.fromJson(store, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            return null;
        }

        return null;
    }

    /**
     * Returns the object at response.config as a WorkingHoursConfig. It returns null when either
     * level is missing or is not an object, or when mapping fails.
     */
    public static WorkingHoursConfig parseWorkingHoursConfig(String json) {

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            try {

                Type collectionType = new TypeToken<WorkingHoursConfig>(){}.getType();
                Gson gson = new Gson();
                String config = object.getJSONObject("response").getJSONObject("config").toString();
                return gson.fromJson(config, collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            return null;
        }

        return null;
    }

    /**
     * Maps "response" and copies status and msg. A Gson error keeps the empty default, and a
     * missing "response" returns null. parseAwardsCategories, parseAwardsAvailable and
     * parseCatalog follow the same steps.
     */
    public static ResponseAwards parseAwards(String json) {

        JSONObject object = toJsonObject(json);

        ResponseAwards list = new ResponseAwards();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseAwards>(){}.getType();
            try {
                Gson gson = new Gson();
                list = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, list);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;
    }

    public static ResponseAwardsCategories parseAwardsCategories(String json) {

        JSONObject object = toJsonObject(json);

        ResponseAwardsCategories list = new ResponseAwardsCategories();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseAwardsCategories>(){}.getType();
            try {
                Gson gson = new Gson();
                list = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, list);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;
    }

    public static ResponseAwardsAvailable parseAwardsAvailable(String json) {

        JSONObject object = toJsonObject(json);

        ResponseAwardsAvailable list = new ResponseAwardsAvailable();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseAwardsAvailable>(){}.getType();
            try {
                Gson gson = new Gson();
                list = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, list);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;
    }

    public static ResponseCatalog parseCatalog(String json) {

        JSONObject object = toJsonObject(json);

        ResponseCatalog dto = new ResponseCatalog();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseCatalog>(){}.getType();
            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /*region WHATSUP*/
    public static ResponseWhatsup parseWhatsup(String json) {

        // Unlike similar parsers, the catch also copies status and msg, so a mapping error still
        // returns the default carrying the envelope's status. A missing "response" returns null.
        JSONObject object = toJsonObject(json);

        ResponseWhatsup dto = new ResponseWhatsup();

        if(checkStatus(object)) {

            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseWhatsup>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
                applyStatusAndMsg(object, dto);
            }
        }

        return dto;
    }
    /*endregion*/

    public static Legal parseLegal(String json) {

        // Maps the "response" object onto a Legal. It returns null on a failed gate, a missing or
        // non-object "response", or a mapping error.
        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            try {

                Type collectionType = new TypeToken<Legal>(){}.getType();
                Gson gson = new Gson();
                return gson.fromJson(object.getJSONObject("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            return null;
        }

        return null;
    }

    /*region COMMENTS*/
    public static ResponseWallItemComments parseWallItemComments(String json) {

        // Maps "response" and copies status and msg. Gson errors keep the default, and a missing
        // "response" returns null.
        JSONObject object = toJsonObject(json);

        ResponseWallItemComments dto = new ResponseWallItemComments();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseWallItemComments>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;

    }
    /*endregion*/

    public static Comment parseComment(String json) {

        // Starts from null and copies status and msg after the try, where applyStatusAndMsg skips
        // a null comment. Passing comment there compiles only because Comment is a BaseDto.
        JSONObject object = toJsonObject(json);

        Comment comment = null;

        if(checkStatus(object)) {
            String res = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<Comment>(){}.getType();
                Gson gson = new Gson();
                comment = gson.fromJson(res, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            applyStatusAndMsg(object, comment);
        }

        return comment;
    }

    /**
     * Reads the "response" array into NotificationSetting beans and wraps them, without status or
     * msg. Only JSONException is caught, so a Gson mapping error propagates to the caller.
     */
    public static ResponseNotificationSettings parseNotificationSettings(String json) {

        JSONObject object = toJsonObject(json);

        ResponseNotificationSettings settings = new ResponseNotificationSettings();
        ArrayList<NotificationSetting> list = new ArrayList<>();

        if(checkStatus(object)) {

            Type collectionType = new TypeToken<ArrayList<NotificationSetting>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(JSONException ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            settings.setSettings(list);
        }

        return settings;

    }

    /*region PLOGIN RESPONSE */
    public static ResponseLogin parseLogin(String json) {

        // Starts from null, so a soft gate failure, a Gson error or a missing "response" all give
        // null.
        ResponseLogin login = null;

        JSONObject object = toJsonObject(json);

        //verify if there is no error
        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseLogin>(){}.getType();

            try {

                Gson gson = new Gson();
                login = gson.fromJson(response, collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            if(login != null) {
                // filterCategories runs on the mapped result before status is attached, and only
                // when a result exists.
                login.filterCategories();
                applyStatusAndMsg(object, login);
            }
        }

        return login;
    }

    /**
     * Returns error_pin_type from the "response" object of a status-1 reply. For example,
     * {"status":1,"response":{"error_pin_type":2}} gives 2. A "response" object without the key
     * gives -1 from getIntField. No "response", a non-object "response" or a soft gate failure
     * gives 0.
     */
    public static int parseErrorPinType(String json) {

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            try {
                String response = getStringField(object, "response");

                if(response != null) {
                    // The text form of "response" is parsed again into a JSONObject. A non-object
                    // value throws JSONException here, which is caught below.
                    return getIntField(new JSONObject(response), "error_pin_type");
                }
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return 0;
    }
    /*endregion*/

    /**
     * The home wall's groups (parseHomeGroups) as the item list that the content-home screen shows.
     */
    public static ResponseItemList parseGroupContentHome(String json) {
        // parseHomeGroups always returns an instance, so the getters below are safe. Its
        // checkStatus exceptions pass straight through to the caller.
        ResponseHomeGroups groups = parseHomeGroups(json);
        ResponseItemList list = new ResponseItemList();
        list.setItems(groups.getGroups());
        list.setStatus(groups.getStatus());
        list.setMsg(groups.getMsg());
        return list;
    }

    /**
     * Reads "response" as an array of GroupContentHome and sets it with status and msg. After a
     * passed gate, the groups list is never null; it is empty on failure.
     */
    public static ResponseHomeGroups parseHomeGroups(String json){

        JSONObject object = toJsonObject(json);

        ResponseHomeGroups dto = new ResponseHomeGroups();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<GroupContentHome>>(){}.getType();
            ArrayList<GroupContentHome> list = new ArrayList<>();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            dto.setGroups(list);
            dto.setStatus(getIntField(object, "status"));
            dto.setMsg(getStringField(object, "msg"));
        }

        return dto;

    }

    /**
     * Maps the whole text with no envelope or status check. The finally guard turns null input,
     * empty input or a mapping error into an empty ResponseMaintenance.
     */
    public static ResponseMaintenance parseMaintenance(String json) {

        ResponseMaintenance dto = new ResponseMaintenance();

        Type collectionType = new TypeToken<ResponseMaintenance>(){}.getType();

        try {
            Gson gson = new Gson();
            dto = gson.fromJson(json, collectionType);
        } catch(Exception ex) {
            AppLogger.error("JSONResponse", "json parse", ex);
        }finally {
            if(dto == null) {
                dto = new ResponseMaintenance();
            }
        }

        return dto;
    }

    /**
     * Returns the "response" value as text for a status-1 reply, or "" otherwise. org.json's
     * getString gives an object or array as its JSON text and throws for a missing key, which the
     * catch turns into "".
     */
    public static String parseResponseString(String json){

        JSONObject object = toJsonObject(json);

        String res = "";

        if(checkStatus(object)) {
            try {

                res = object.getString("response");

            } catch (Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return res;

    }

    /**
     * Maps "response". On success it copies status and msg and calls setEnabled(false) on the
     * result. A Gson error keeps the empty default without them, and a missing "response" returns
     * null.
     */
    public static ResponseUploadFile parseUploadFile(String json) {
        JSONObject object = toJsonObject(json);

        ResponseUploadFile alertDto = new ResponseUploadFile();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseUploadFile>(){}.getType();

            try {
                Gson gson = new Gson();
                alertDto = gson.fromJson(response, collectionType);

                if(alertDto != null) {
                    applyStatusAndMsg(object, alertDto);
                    alertDto.setEnabled(false);
                }
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return alertDto;
    }

    /**
     * Null default: returns null on a soft gate failure, a Gson error or a missing "response". A
     * mapped result gets status and msg.
     */
    public static ResponseRegisterVerification parseRegisterVerification(String json) {
        JSONObject object = toJsonObject(json);

        ResponseRegisterVerification dto = null;

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseRegisterVerification>(){}.getType();

            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps the "client" object nested in "response" onto a ResponseClientCode with status and msg.
     * The default is null, and any failure leaves it in place.
     */
    public static ResponseClientCode parseClientCode(String json) {

        JSONObject object = toJsonObject(json);

        ResponseClientCode dto = null;

        if(checkStatus(object)) {
            // toJsonObject gives null when "response" is missing or is not object text, and it
            // logs the parse error.
            JSONObject response = toJsonObject(getStringField(object, "response"));

            try {
                // On a null response, getStringField calls has() on null and throws
                // NullPointerException. That happens inside the try, so dto stays null and the
                // method returns null.
                String client = getStringField(response, "client");
                Type collectionType = new TypeToken<ResponseClientCode>(){}.getType();

                Gson gson = new Gson();
                dto = gson.fromJson(client, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Has three outcomes. A soft gate failure gives null. Success gives the mapped result with
     * status and msg. If Gson throws, a new instance comes back with status 0 and the localized
     * "ERROR" text. A status-1 reply without "response" also returns null, because Gson gives null
     * and applyStatusAndMsg skips it.
     */
    public static ResponseForgotVerification parseForgotVerification(String json) {

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseForgotVerification>(){}.getType();

            try {

                Gson gson = new Gson();
                ResponseForgotVerification alertDto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, alertDto);
                return alertDto;

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
                ResponseForgotVerification alertDto = new ResponseForgotVerification();
                alertDto.setStatus(0);
                alertDto.setMsg(Localizer.getText("ERROR"));
                return alertDto;
            }
        }

        return null;

    }

    /**
     * Maps the "response" object with a Gson that has a custom deserializer for
     * PromotionalContent, then copies status and msg. It returns null on any failure.
     */
    public static ResponseWall parseWall(String json){

        JSONObject object = toJsonObject(json);

        ResponseWall dto = null;

        if(checkStatus(object)) {

            Type collectionType = new TypeToken<ResponseWall>(){}.getType();

            try {

                // registerTypeAdapter sends every PromotionalContent value in the ResponseWall
                // tree through ContentDeserializer instead of Gson's reflective mapping. The plain
                // new Gson() used elsewhere in this class would not do this.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(PromotionalContent.class, new PromotionalContent.
                                ContentDeserializer())
                        .create();

                dto = gson.fromJson(object.getJSONObject("response").toString(), collectionType);
                applyStatusAndMsg(object, dto);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps "response". The finally guard keeps an instance, and no status is copied.
     */
    public static ResponseWallProcess parseWallProcess(String json){

        JSONObject object = toJsonObject(json);

        ResponseWallProcess dto = new ResponseWallProcess();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseWallProcess>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseWallProcess();
                }
            }
        }

        return dto;
    }

    /**
     * Returns null only when the text is null or not a JSON object. A passed gate gives the mapped
     * item, or an empty one, with status and msg. A parsed reply without a status field gives an
     * empty item carrying status -1.
     */
    public static ResponseWallItem parseWallItem(String json){

        ResponseWallItem result = null;

        JSONObject object = toJsonObject(json);

        //verify if there is no error
        if(checkStatus(object)) {
            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseWallItem>(){}.getType();

            try {

                Gson gson = new Gson();
                result = gson.fromJson(response, collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

            if(result == null) {
                result = new ResponseWallItem();
            }

            applyStatusAndMsg(object, result);

        } else {

            // checkStatus throws for every present status except 1, so this branch sees only a
            // parsed object lacking "status". getIntField then sets -1.
            if (object != null) {
                result = new ResponseWallItem();
                applyStatusAndMsg(object, result);
            }

        }

        return result;
    }

    /**
     * Maps "response" and copies status and msg. Gson errors keep the empty default, and a missing
     * "response" returns null.
     */
    public static ResponseGenericFields parseGenericFields(String json) {
        JSONObject object = toJsonObject(json);

        ResponseGenericFields fields = new ResponseGenericFields();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseGenericFields>(){}.getType();

            try {
                Gson gson = new Gson();
                fields = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, fields);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return fields;
    }

    /**
     * Maps the "response" object with status and msg. The null default remains on any failure.
     */
    public static ResponseIntroduction parseIntroduction(String json) {
        JSONObject object = toJsonObject(json);

        ResponseIntroduction dto = null;

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ResponseIntroduction>(){}.getType();

            try {

                Gson gson = new Gson();
                dto = gson.fromJson(object.getJSONObject("response").toString(), collectionType);
                applyStatusAndMsg(object, dto);

            } catch (Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }

        }

        return dto;
    }

    /**
     * Maps "response" onto a ResponseChat without status or msg. A missing key makes object.get
     * throw, and the catch keeps the empty default. A JSON null value has the text "null", which
     * Gson maps to a null result.
     */
    public static ResponseChat parseChat(String json) {

        JSONObject object = toJsonObject(json);

        ResponseChat chat = new ResponseChat();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ResponseChat>(){}.getType();

            try {
                Gson gson = new Gson();
                Object response = object.get("response");
                chat = gson.fromJson(response.toString(), collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return chat;
    }

    /**
     * Maps the whole text onto a ChatDB with no envelope. Null or empty text skips parsing and
     * returns a fresh ChatDB, and a mapping error keeps that instance.
     */
    public static ChatDB parseChatDb(String json) {

        ChatDB alert = new ChatDB();

        if(!TextUtils.isEmpty(json)) {

            Type collectionType = new TypeToken<ChatDB>(){}.getType();

            try {

                Gson gson = new Gson();
                alert = gson.fromJson(json, collectionType);

            } catch (Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return alert;
    }

    /**
     * Null default: returns the mapped config with status and msg, or null on any failure or a
     * missing "response".
     */
    public static ResponseConfigChat parseChatConfig(String json){

        JSONObject object = toJsonObject(json);

        ResponseConfigChat dto = null;

        if(checkStatus(object)) {

            String response = getStringField(object, "response");

            try {
                Type collectionType = new TypeToken<ResponseConfigChat>(){}.getType();
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps "response". The finally guard keeps an instance, and no status is copied.
     */
    public static ResponseChatInfo parseChatInfo(String json){

        JSONObject object = toJsonObject(json);

        ResponseChatInfo dto = new ResponseChatInfo();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseChatInfo>(){}.getType();
            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseChatInfo();
                }
            }
        }

        return dto;
    }

    /**
     * Maps "response" and copies status and msg. A Gson error keeps the default, and a missing
     * "response" returns null.
     */
    public static ResponseActiveCalendars parseActiveCalendars(String json){

        JSONObject object = toJsonObject(json);

        ResponseActiveCalendars dto = new ResponseActiveCalendars();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseActiveCalendars>(){}.getType();
            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
                applyStatusAndMsg(object, dto);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return dto;
    }

    /**
     * Maps "response". The finally guard keeps an instance, and no status is copied.
     */
    public static ResponseLupeAttachment parseLupeAttachment(String json){

        JSONObject object = toJsonObject(json);

        ResponseLupeAttachment dto = new ResponseLupeAttachment();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseLupeAttachment>(){}.getType();
            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseLupeAttachment();
                }
            }
        }

        return dto;
    }

    /**
     * Reads "response" as a bare CompanyArea list, the same payload that parseGroups wraps. Any
     * failure leaves the empty list.
     */
    public static ArrayList<CompanyArea> parseCompanyAreas(String json){

        ArrayList<CompanyArea> list = new ArrayList<>();

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {

            try {

                Type collectionType = new TypeToken<ArrayList<CompanyArea>>(){}.getType();
                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Maps "response", never returns null and copies no status.
     */
    public static ResponseTranslation parseTranslation(String json){

        JSONObject object = toJsonObject(json);

        ResponseTranslation dto = new ResponseTranslation();

        if(checkStatus(object)) {

            String response = getStringField(object, "response");

            Type collectionType = new TypeToken<ResponseTranslation>(){}.getType();
            try {
                Gson gson = new Gson();
                dto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(dto == null) {
                    dto = new ResponseTranslation();
                }
            }
        }

        return dto;
    }

    /**
     * Reads a "response" array of DocumentProfile and gives an empty list on any failure.
     */
    public static ArrayList<DocumentProfile> parseDocumentProfiles(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<DocumentProfile> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<DocumentProfile>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }

    /**
     * Reads the array at response.frames. The finally guard, like parseStoryList's, keeps the list
     * non-null.
     */
    public static ArrayList<ProfileFrame> parseProfileFrames(String json){

        JSONObject object = toJsonObject(json);

        ArrayList<ProfileFrame> list = new ArrayList<>();

        if(checkStatus(object)) {
            Type collectionType = new TypeToken<ArrayList<ProfileFrame>>(){}.getType();

            try {

                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONObject("response").getJSONArray("frames").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(list == null) {
                    list = new ArrayList<>();
                }
            }
        }

        return list;

    }

    /**
     * Takes bare JSON array text with no envelope. new JSONArray validates and re-serializes it
     * before Gson maps it, and anything that is not an array ends as the empty list.
     */
    public static ArrayList<PostponeSurveyInfo> parsePostponeSurveyInfo(String json){

        ArrayList<PostponeSurveyInfo> list = new ArrayList<>();

        Type collectionType = new TypeToken<ArrayList<PostponeSurveyInfo>>(){}.getType();

        try {

            Gson gson = new Gson();
            list = gson.fromJson(new JSONArray(json).toString(), collectionType);

        } catch(Exception ex) {
            AppLogger.error("JSONResponse", "json parse", ex);
        }

        return list;

    }

    /**
     * Maps "response". The finally guard keeps an instance, and no status is copied.
     */
    public static ResponseRecord parseRecord(String json) {

        JSONObject object = toJsonObject(json);

        ResponseRecord alertDto = new ResponseRecord();

        if(checkStatus(object)) {
            String response = getStringField(object, "response");
            Type collectionType = new TypeToken<ResponseRecord>(){}.getType();

            try {
                Gson gson = new Gson();
                alertDto = gson.fromJson(response, collectionType);
            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }finally {
                if(alertDto == null) {
                    alertDto = new ResponseRecord();
                }
            }
        }

        return alertDto;

    }

    /**
     * Reads report_url from the "response" object of a status-1 reply. It returns "" when either
     * is missing or when "response" is not an object.
     */
    public static String parseReportUrl(String json) {

        JSONObject object = toJsonObject(json);

        String report_url = "";

        if(checkStatus(object)) {
            try {
                // object now points at the inner object, so the envelope is no longer reachable
                // through it after this line.
                object = object.getJSONObject("response");
                report_url = object.getString("report_url");
            } catch (Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return report_url;

    }

    /**
     * Reads a "response" array of LegalHistory and gives an empty list on any failure.
     */
    public static ArrayList<LegalHistory> parseLegalHistory(String json){

        ArrayList<LegalHistory> list = new ArrayList<>();

        JSONObject object = toJsonObject(json);

        if(checkStatus(object)) {

            try {

                Type collectionType = new TypeToken<ArrayList<LegalHistory>>(){}.getType();
                Gson gson = new Gson();
                list = gson.fromJson(object.getJSONArray("response").toString(), collectionType);

            } catch(Exception ex) {
                AppLogger.error("JSONResponse", "json parse", ex);
            }
        }

        return list;

    }


    /**
     * Parses the raw text into a JSONObject. It returns null for null input and for text that is
     * not a JSON object, logging the latter. The gated parsers start here, and checkStatus treats
     * that null as a soft failure.
     */
    private static JSONObject toJsonObject(String sRespose) {

        if(sRespose != null) {
            try {
                return new JSONObject(sRespose);
            } catch (JSONException jex) {
                AppLogger.error("JSONResponse", "json parse", jex);
                return null;
            }
        }

        return null;
    }

    /**
     * Gate for the reply envelope. Status 1 returns true. -2 throws VersionRequirementException. 0
     * throws ServiceBadResponseExceptionInformative when "response" exists and
     * ServiceBadResponseException otherwise. -1 throws AuthorizationException. Any other number
     * throws ServiceBadResponseException. A null object or a missing status returns false. Each
     * exception receives the envelope's msg.
     */
    private static boolean checkStatus(JSONObject json) {

        try {
            boolean status = false;

            if(json != null) {

                if (json.has("status")) {
                    // A status that org.json cannot coerce to an int, such as "ok", makes
                    // getIntField return -1, so it lands in the AuthorizationException branch. A
                    // numeric string such as "1" is coerced and passes.
                    if(getIntField(json, "status") == 1) {
                        status = true;
                    } else if(getIntField(json, "status") == -2) {
                        throw new VersionRequirementException();
                    }else if(getIntField(json, "status") == 0) {
                        if (json.has("response")) {
                            // getArrayField returns null when "response" is not an array, so the
                            // informative exception then receives a null array.
                            throw new ServiceBadResponseExceptionInformative(getStringField(json, "msg"), getArrayField(json, "response"));
                        } else {
                            throw new ServiceBadResponseException(getStringField(json, "msg"));
                        }
                    } else if(getIntField(json, "status") == -1) {
                        throw new AuthorizationException(getStringField(json, "msg"));
                    } else {
                        throw new ServiceBadResponseException(getStringField(json, "msg"));
                    }
                }
            }
            return status;
        } catch(Throwable throwable) {
            // This catch also catches the exceptions thrown above and rethrows them unchanged
            // through sneakyThrow. They leave checkStatus without a throws clause and reach the
            // callers of every parser that uses it, none of which declares them.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as is.
        // The RuntimeException return type only lets the caller write throw, so the compiler sees
        // that path end.
        throw (T) thrown;
    }

    /**
     * Copies the envelope's status and msg onto dto and does nothing for null. Through the field
     * helpers, a missing status becomes -1 and a missing msg becomes null.
     */
    private static void applyStatusAndMsg(JSONObject object, BaseDto dto) {

        if(dto != null) {
            dto.setStatus(getIntField(object, "status"));
            dto.setMsg(getStringField(object, "msg"));
        }
    }

    /**
     * json must not be null, because has() is called on it directly. Returns null when the field is
     * absent. A present value is coerced to text by org.json, so a nested object or array comes
     * back as its JSON text; that is how the "response" field reaches Gson. A JSON null comes back
     * as "null", which Gson reads as a null result.
     */
    private static String getStringField(JSONObject json, String field) {
        String res = null;

        try {
            if(json.has(field)) {
                res = json.getString(field);
            }
        } catch(JSONException jex) {
            AppLogger.error("JSONResponse", "json parse", jex);
        }

        return res;
    }

    /**
     * Returns the field as an int, or -1 when it is missing or org.json cannot coerce it.
     * checkStatus and applyStatusAndMsg therefore read -1 for a missing status.
     */
    private static int getIntField(JSONObject json, String field) {
        int res = -1;

        try {
            if(json.has(field)) {
                res = json.getInt(field);
            }
        } catch(JSONException jex) {
            AppLogger.error("JSONResponse", "json parse", jex);
        }

        return res;
    }

    /**
     * Returns the field as a JSONArray, or null when it is missing or holds another type; the type
     * mismatch is logged.
     */
    private static JSONArray getArrayField(JSONObject json, String field) {

        JSONArray res = null;

        try {
            if(json.has(field)) {
                res = json.getJSONArray(field);
            }
        } catch(JSONException jex) {
            AppLogger.error("JSONResponse", "json parse", jex);
        }

        return res;
    }
}
