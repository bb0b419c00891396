/*
 * Turns caller values into the string keys under which DbHelper reads and writes cached entries.
 * Most methods wrap every String parameter with KeyPart.of, pass int parameters unchanged, build
 * one app.api query or key object from them and return its key(); nothing is kept between calls.
 * Six methods (savedGroupsKey, profileIdKey, wallKey, hashedValueKey, companyUserKey,
 * recentLanguagesKey) build nothing themselves and return another method's key. Each of them
 * addresses the same entry as its target, so a write through one is what the other reads. Argument
 * order matters, since each method hands its values to the constructor in a fixed order that a few
 * methods rearrange.
 */
package app.cache4;

import app.api.AdvancedChatHistoryQuery;
import app.api.AdvancedDocumentsQuery;
import app.api.AdvancedWallProfileQuery;
import app.api.AdvancedWallQuery;
import app.api.ActiveCalendarsQuery;
import app.api.AdvancedSurveyRequest;
import app.api.AppVersionKey;
import app.api.AutoplayStateQuery;
import app.api.AwardsCategoriesQuery;
import app.api.AwardsQuery;
import app.api.BaseUrlKey;
import app.api.BlockedUserQuery;
import app.api.CalendarRequest;
import app.api.CategoriesRequest;
import app.api.CategoryHelpQuery;
import app.api.CatalogQuery;
import app.api.ChatDbKey;
import app.api.ChatDraftQuery;
import app.api.ChatListRequest;
import app.api.ClearLoginRequest;
import app.api.ClientCodeRequest;
import app.api.CommentsDraftRequest;
import app.api.ComparativeQuery;
import app.api.ConversionsQuery;
import app.api.CoworkersRequest;
import app.api.CounterListRequest;
import app.api.DateUpdateTranslationRequest;
import app.api.DefaultKey;
import app.api.DocumentsRequest;
import app.api.DraftSurveyRequest;
import app.api.EvaluatorEvaluationsRequest;
import app.api.EventLocationsRequest;
import app.api.EventTypesRequest;
import app.api.EventsRequest;
import app.api.ExpenseDraftRequest;
import app.api.ExpenseItemQuery;
import app.api.ExpensesCategoryQuery;
import app.api.ExpensesListRequest;
import app.api.FirstRunKey;
import app.api.FollowCoworkersQuery;
import app.api.FollowsQuery;
import app.api.GlobalKey;
import app.api.IntervalTypeRequest;
import app.api.LaborComparativeQuery;
import app.api.LanguageKey;
import app.api.LastAreaQuery;
import app.api.LastMessageRequest;
import app.api.ListNotificationsQuery;
import app.api.LoginRequest;
import app.api.ManagedTicketRequest;
import app.api.ManagedTicketsRequest;
import app.api.MeetingRoomChatRequest;
import app.api.MeetingRoomMessagesOutRequest;
import app.api.MeetingRoomWallRequest;
import app.api.MultimediaSentQuery;
import app.api.NotificationNoReadQuery;
import app.api.OpenidAuthstateQuery;
import app.api.OpenidRequiredConfigQuery;
import app.api.PeriodQuery;
import app.api.PersonalGroupsRequest;
import app.api.PostDraftQuery;
import app.api.PostponeSurveyKey;
import app.api.ProcessDetailRequest;
import app.api.ProcessWallQuery;
import app.api.ProfileQuery;
import app.api.PublicWallQuery;
import app.api.ReactionListQuery;
import app.api.ReadImportantPostQuery;
import app.api.ReadProcessQuery;
import app.api.ReviewerEvaluationsRequest;
import app.api.ScreenshotKey;
import app.api.SettingsKey;
import app.api.SettlementItemRequest;
import app.api.SettlementsListRequest;
import app.api.SkillsRequest;
import app.api.StatusListRequest;
import app.api.SurveyElapsedTimeRequest;
import app.api.SurveyListRequest;
import app.api.SurveyStartDateRequest;
import app.api.ThumbVimeoRequest;
import app.api.TicketRequest;
import app.api.TicketLevelRequest;
import app.api.TicketTypesRequest;
import app.api.SurveyRecordRequest;
import app.api.TimeWhatsupOpenQuery;
import app.api.TokenOldQuery;
import app.api.TokenQuery;
import app.api.UpdateTranslationQuery;
import app.api.UrlMetasQuery;
import app.api.UserCodeQuery;
import app.api.UserEvaluationsQuery;
import app.api.UserInfoTypeQuery;
import app.api.UserKey;
import app.api.UserLegalTextQuery;
import app.api.UserPeriodQuery;
import app.api.UserTicketsQuery;
import app.api.WallItemEventRequest;
import app.api.WallItemRequest;
import app.api.WallSettingsRequest;
import app.api.WhatsUpRequest;
import app.api.WhatsUpValueRequest;
import app.api.WikiIndexRequest;
import app.api.WikiRecordRequest;
import app.api.WorkingHoursConfigRequest;
import app.api.YwikiRequest;
import app.api.PersonalGroupsListQuery;
import app.api.LeaveGroupQuery;
import app.api.SurveyPreviewQuery;
import app.api.StringValueQuery;
import app.api.WallDraftQuery;
import app.api.SurveyDraftQuery;
import app.api.AllCoworkersQuery;
import app.api.GroupCoworkersQuery;
import app.api.NotificationTokenQuery;
import app.api.TopicsKey;
import app.api.CleanCacheKey;
import app.api.TextQuery;
import app.api.SavedItemsQuery;
import app.api.UserDataQuery;
import app.api.UserHashtagQuery;
import app.api.StoriesQuery;
import app.api.CustomMessageQuery;
import app.api.SavedPasswordQuery;
import app.api.CachedMailQuery;
import app.api.CachedPassQuery;
import app.api.CredentialsHashQuery;
import app.api.SessionFlagKey;
import app.api.CurrentSessionKey;
import app.api.RememberQuery;
import app.api.LoginUrlQuery;
import app.api.DraftJsonQuery;
import app.api.StoredStatusQuery;
import app.api.PublicLoginQuery;
import app.api.DeviceQuery;
import app.api.ReloadWallKey;
import app.api.OnlineFlagKey;
import app.api.TimestampQuery;
import app.api.ContentQuery;
import app.api.UserSettingsQuery;
import app.api.LastOpenedQuery;
import app.api.UserHashQuery;
import app.api.SyncKey;
import app.api.NetworkQuery;
import app.api.ContentHomeQuery;
import app.api.NotificationsHashQuery;
import app.api.StoredValueQuery;

import keys.KeyPart;

/**
 * Builds the string keys under which values are cached.
 */
public abstract class CacheKeys {
	/**
	 * Callers pass raw values; the KeyPart.of wrapping done here is done the same way for every
	 * String parameter in this class.
	 */
	public static String activeCalendarsKey(String currentUrl) {
		return new ActiveCalendarsQuery(KeyPart.of(currentUrl)).key();
	}

	/**
	 * Takes no input, so no caller value reaches the DefaultKey it builds.
	 */
	public static String defaultKey() {
		return new DefaultKey().key();
	}

	/**
	 * The int goes to the query first and unwrapped, ahead of the wrapped country code, which
	 * reverses the parameter order. DbHelper.getNotifications passes its request id as countryCode
	 * and its page number as categoriesCount, so it is the page that reaches the query as its int.
	 */
	public static String listNotificationsKey(String countryCode, int categoriesCount) {
		return new ListNotificationsQuery(categoriesCount, KeyPart.of(countryCode)).key();
	}

	public static String autoplayStateKey(String timezone) {
		return new AutoplayStateQuery(KeyPart.of(timezone)).key();
	}

	public static String awardsKey(String timezone) {
		return new AwardsQuery(KeyPart.of(timezone)).key();
	}

	public static String awardsCategoriesKey(String authorizeValue) {
		return new AwardsCategoriesQuery(KeyPart.of(authorizeValue)).key();
	}

	public static String blockedUserKey(String timezone) {
		return new BlockedUserQuery(KeyPart.of(timezone)).key();
	}

	public static String catalogKey(String timezone) {
		return new CatalogQuery(KeyPart.of(timezone)).key();
	}

	/**
	 * DbHelper.setFlagTrue and isFlagUnset build their flag entries through this method, passing a
	 * flag name where the parameter says topicId.
	 */
	public static String categoryHelpKey(String topicId) {
		return new CategoryHelpQuery(KeyPart.of(topicId)).key();
	}

	public static String chatDraftKey(String title, String firstName, String lastName) {
		return new ChatDraftQuery(KeyPart.of(title), KeyPart.of(firstName), KeyPart.of(lastName)).key();
	}

	public static String advancedChatHistoryKey(String sessionToken, String sessionLocaleCode) {
		return new AdvancedChatHistoryQuery(KeyPart.of(sessionToken), KeyPart.of(sessionLocaleCode)).key();
	}

	/**
	 * DbHelper.getPersonalGroups calls this with a session id taken from the session list, not an
	 * email, to carry that session's entry across a store clear.
	 */
	public static String clearLoginKey(String email) {
		return new ClearLoginRequest(KeyPart.of(email)).key();
	}

	/**
	 * Also keyed by session id in DbHelper: getPersonalGroups carries this entry over a clear, and
	 * openComments rewrites it whenever it is non-empty.
	 */
	public static String clientCodeKey(String clientCode) {
		return new ClientCodeRequest(KeyPart.of(clientCode)).key();
	}

	public static String commentsDraftKey(String token, String title, String postId) {
		return new CommentsDraftRequest(KeyPart.of(token), KeyPart.of(title), KeyPart.of(postId)).key();
	}

	public static String comparativeKey(String hashOfUserId, String evaluation, String hashOfToken) {
		return new ComparativeQuery(KeyPart.of(hashOfUserId), KeyPart.of(evaluation), KeyPart.of(hashOfToken)).key();
	}

	public static String conversionsKey(String hashOfToken) {
		return new ConversionsQuery(KeyPart.of(hashOfToken)).key();
	}

	public static String counterListKey(String wallLimit, String wallNextPageToken, String wallUrl) {
		return new CounterListRequest(KeyPart.of(wallLimit), KeyPart.of(wallNextPageToken), KeyPart.of(wallUrl)).key();
	}

	public static String coworkersKey(String email, String hashOfUserId) {
		return new CoworkersRequest(KeyPart.of(email), KeyPart.of(hashOfUserId)).key();
	}

	/**
	 * DbHelper keeps the logged session uid here; getPersonalGroups reads it before clearing the
	 * store and writes it back afterwards, and profileIdKey forwards to this method.
	 */
	public static String userKey() {
		return new UserKey().key();
	}

	public static String dateUpdateTranslationKey(String hashOfToken) {
		return new DateUpdateTranslationRequest(KeyPart.of(hashOfToken)).key();
	}

	public static String processDetailKey(String nextSlug, String slug) {
		return new ProcessDetailRequest(KeyPart.of(nextSlug), KeyPart.of(slug)).key();
	}

	/**
	 * DbHelper.getPrefixedValue calls this as (prefix, uniqId, value), so its uniqId fills the
	 * second slot and its value the token slot; reordering these parameters changes which of its
	 * arguments goes where.
	 */
	public static String advancedDocumentsKey(String first, String second, String token) {
		return new AdvancedDocumentsQuery(KeyPart.of(first), KeyPart.of(second), KeyPart.of(token)).key();
	}

	public static String periodKey(String nextSlug, String slug) {
		return new PeriodQuery(KeyPart.of(nextSlug), KeyPart.of(slug)).key();
	}

	/**
	 * Unlike the other multi-part keys, the two wrapped parts are joined with an underscore into a
	 * single argument; for token "a" and id "b" the query receives the text of the wrapped "a",
	 * then "_", then the text of the wrapped "b".
	 */
	public static String userEvaluationsKey(String token, String id) {
		return new UserEvaluationsQuery(KeyPart.of(token) + "_" + KeyPart.of(id)).key();
	}

	public static String userPeriodKey(String hashOfToken) {
		return new UserPeriodQuery(KeyPart.of(hashOfToken)).key();
	}

	public static String evaluatorEvaluationsKey(String hashOfToken) {
		return new EvaluatorEvaluationsRequest(KeyPart.of(hashOfToken)).key();
	}

	public  static String eventLocationsKey(String companyId, String areaId) {
		return new EventLocationsRequest(KeyPart.of(companyId), KeyPart.of(areaId)).key();
	}

	public  static String eventTypesKey(String companyId, String areaId) {
		return new EventTypesRequest(KeyPart.of(companyId), KeyPart.of(areaId)).key();
	}

	public  static String eventsKey(String areaId, String month, String year, String hashToken) {
		return new EventsRequest(KeyPart.of(areaId), KeyPart.of(month), KeyPart.of(year),KeyPart.of(hashToken)).key();
	}

	public  static String expenseDraftKey(String token) {
		return new ExpenseDraftRequest(KeyPart.of(token)).key();
	}

	public  static String expenseItemKey(String token, String token2) {
		return new ExpenseItemQuery(KeyPart.of(token), KeyPart.of(token2)).key();

	}

	/**
	 * The int type is passed unwrapped; only String parameters go through KeyPart.of here and in
	 * the other methods that take an int.
	 */
	public  static String expensesCategoryKey(int type, String token) {
		return new ExpensesCategoryQuery(type, KeyPart.of(token)).key();

	}

	public  static String settingsKey() {
		return new SettingsKey().key();

	}

	public  static String followCoworkersKey(String token, String hash) {
		return new FollowCoworkersQuery(KeyPart.of(token), KeyPart.of(hash)).key();

	}

	public  static String followsKey(String token, String hash) {
		return new FollowsQuery(KeyPart.of(token), KeyPart.of(hash)).key();

	}


	/**
	 * DbHelper.isFirstRun treats the run as the first one unless this entry holds exactly "true",
	 * so a missing entry also counts as a first run.
	 */
	public  static String firstRunKey() {
		return new FirstRunKey().key();

	}

	public  static String laborComparativeKey(String token, String token2, String token3, String hashToken, String appId) {
		return new LaborComparativeQuery(KeyPart.of(token), KeyPart.of(token2), KeyPart.of(token3), KeyPart.of(hashToken), KeyPart.of(appId)).key();

	}

	public  static String screenshotKey() {
		return new ScreenshotKey().key();

	}

	public  static String languageKey() {
		return new LanguageKey().key();

	}

	public  static String updateTranslationKey(String currentUrl) {
		return new UpdateTranslationQuery(KeyPart.of(currentUrl)).key();

	}

	public  static String lastAreaKey(String hashToken) {
		return new LastAreaQuery(KeyPart.of(hashToken)).key();

	}

	public  static String lastMessageKey(String hashOfToken) {
		return new LastMessageRequest(KeyPart.of(hashOfToken)).key();

	}

	public  static String readImportantPostKey(String token, String hash) {
		return new ReadImportantPostQuery(KeyPart.of(token), KeyPart.of(hash)).key();

	}

	public  static String readProcessKey(String token, String hashToken) {
		return new ReadProcessQuery(KeyPart.of(token), KeyPart.of(hashToken)).key();

	}

	public  static String expensesListKey(int category, String state, String token) {
		return new ExpensesListRequest(category, KeyPart.of(state), KeyPart.of(token)).key();

	}

	/**
	 * DbHelper stores the dash-separated list of session ids under this key: removeSession
	 * rewrites it, while openGroup and getPersonalGroups split it on '-'. savedGroupsKey and
	 * recentLanguagesKey return this same key, so all three address one entry.
	 */
	public  static String appVersionKey() {
		return new AppVersionKey().key();

	}

	public  static String settlementsListKey(int type, String token) {
		return new SettlementsListRequest(type, KeyPart.of(token)).key();

	}

	/**
	 * One of the few entries getPersonalGroups captures before clearing the store and writes back
	 * afterwards.
	 */
	public  static String baseUrlKey() {
		return new BaseUrlKey().key();

	}

	/**
	 * Keyed by session id in DbHelper, where the entry holds the login JSON that openComments
	 * parses into a ResponseLogin; when that parse gives no result, openComments returns null.
	 */
	public  static String loginKey(String token) {
		return new LoginRequest(KeyPart.of(token)).key();

	}
	/**
	 * startIndex is the only int and goes in unwrapped as the last argument, after the two wrapped
	 * strings.
	 */
	public static String managedTicketKey(String wallLimit, String wallNextPageToken, int startIndex) {
		return new ManagedTicketRequest(KeyPart.of(wallLimit), KeyPart.of(wallNextPageToken), startIndex).key();
	}

	public static String managedTicketsKey(String token, String userIdToken) {
		return new ManagedTicketsRequest(KeyPart.of(token), KeyPart.of(userIdToken)).key();
	}

	public static String meetingRoomWallKey(String token, String token2) {
		return new MeetingRoomWallRequest(KeyPart.of(token), KeyPart.of(token2)).key();
	}

	public static String multimediaSentKey(String token, String hash) {
		return new MultimediaSentQuery(KeyPart.of(token), KeyPart.of(hash)).key();
	}

	public static String chatListKey(String hashOfToken) {
		return new ChatListRequest(KeyPart.of(hashOfToken)).key();
	}

	public static String notificationNoReadKey(String token) {
		return new NotificationNoReadQuery(KeyPart.of(token)).key();
	}

	/**
	 * getPersonalGroups passes a session id here and keeps this per-session entry across the
	 * clear, together with the tokenKey entry.
	 */
	public static String tokenOldKey(String hashToken) {
		return new TokenOldQuery(KeyPart.of(hashToken)).key();
	}

	public static String openidAuthstateKey(String hashOfToken) {
		return new OpenidAuthstateQuery(KeyPart.of(hashOfToken)).key();
	}

	public static String openidRequiredConfigKey(String token) {
		return new OpenidRequiredConfigQuery(KeyPart.of(token)).key();
	}

	public static String personalGroupsKey(String authorizeValue) {
		return new PersonalGroupsRequest(KeyPart.of(authorizeValue)).key();
	}

	public static String postDraftKey(String token, String title, String body) {
		return new PostDraftQuery(KeyPart.of(token), KeyPart.of(title), KeyPart.of(body)).key();
	}

	/**
	 * DbHelper.savePostponeSurvey writes the Gson JSON of a list here and getPostponeSurvey parses
	 * it back.
	 */
	public static String postponeSurveyKey() {
		return new PostponeSurveyKey().key();

	}

	public static String processWallKey(String token, String hashToken) {
		return new ProcessWallQuery(KeyPart.of(token), KeyPart.of(hashToken)).key();
	}

	/**
	 * DbHelper.getSetting reads plain settings through this key, passing its setting name where
	 * the parameter says email.
	 */
	public static String profileKey(String email) {
		return new ProfileQuery(KeyPart.of(email)).key();
	}

	public static String documentsKey(String token, String hash) {
		return new DocumentsRequest(KeyPart.of(token), KeyPart.of(hash)).key();
	}

	public static String reactionListKey(String hashToken, String token) {
		return new ReactionListQuery(KeyPart.of(hashToken), KeyPart.of(token)).key();
	}

	public static String wikiRecordKey(String token, String hash) {
		return new WikiRecordRequest(KeyPart.of(token), KeyPart.of(hash)).key();
	}

	public static String reviewerEvaluationsKey(String userToken) {
		return new ReviewerEvaluationsRequest(KeyPart.of(userToken)).key();
	}

	public static String meetingRoomChatKey(String token, String hashOfToken) {
		return new MeetingRoomChatRequest(KeyPart.of(token), KeyPart.of(hashOfToken)).key();
	}

	public static String settlementItemKey(String token, String token2) {
		return new SettlementItemRequest(KeyPart.of(token), KeyPart.of(token2)).key();
	}

	/**
	 * Hands token to the request before userLimit, the opposite of the parameter order; changing
	 * either order changes which value the request sees in each slot.
	 */
	public static String meetingRoomMessagesOutKey(String userLimit, String token) {
		return new MeetingRoomMessagesOutRequest(KeyPart.of(token), KeyPart.of(userLimit)).key();
	}

	public static String globalKey() {
		return new GlobalKey().key();

	}

	/**
	 * DbHelper.getPosts reads through this key with its (message, sessionId) pair and parses the
	 * entry as skills.
	 */
	public static String skillsKey(String limit, String token) {
		return new SkillsRequest(KeyPart.of(limit), KeyPart.of(token)).key();
	}
	/**
	 * Read by DbHelper.getSettingValue and forwarded to by companyUserKey, so both reach the same
	 * entry for the same pair of values.
	 */
	public static String statusListKey(String currentUrl, String email) {
		return new StatusListRequest(KeyPart.of(currentUrl), KeyPart.of(email)).key();
	}

	public static String advancedSurveyKey(String hashOfToken, String url) {
		return new AdvancedSurveyRequest(KeyPart.of(hashOfToken), KeyPart.of(url)).key();
	}

	public static String draftSurveyKey(String punchId, String id) {
		return new DraftSurveyRequest(KeyPart.of(punchId), KeyPart.of(id)).key();
	}

	public static String surveyElapsedTimeKey(String token, String hashToken) {
		return new SurveyElapsedTimeRequest(KeyPart.of(token), KeyPart.of(hashToken)).key();
	}

	public static String surveyListKey(String token, String type) {
		return new SurveyListRequest(KeyPart.of(token), KeyPart.of(type)).key();
	}

	public static String surveyStartDateKey(String token, String userId) {
		return new SurveyStartDateRequest(KeyPart.of(token), KeyPart.of(userId)).key();
	}

	public static String thumbVimeoKey(String surveyId) {
		return new ThumbVimeoRequest(KeyPart.of(surveyId)).key();
	}

	public static String ticketKey(String categoryType, String token) {
		return new TicketRequest(KeyPart.of(categoryType), KeyPart.of(token)).key();
	}

	/**
	 * part goes in unwrapped, ahead of the wrapped access token.
	 */
	public static String categoriesKey(int part, String accessToken) {
		return new CategoriesRequest(part, KeyPart.of(accessToken)).key();
	}

	public static String whatsUpKey(String token) {
		return new WhatsUpRequest(KeyPart.of(token)).key();
	}

	public static String timeWhatsupOpenKey(String token) {
		return new TimeWhatsupOpenQuery(KeyPart.of(token)).key();
	}

	/**
	 * getPersonalGroups passes a session id as authorizeValue and carries this entry over a store
	 * clear.
	 */
	public static String tokenKey(String authorizeValue) {
		return new TokenQuery(KeyPart.of(authorizeValue)).key();
	}

	/**
	 * DbHelper.saveChat stores the Gson JSON of a ChatDB here and getChat parses it back; with no
	 * input, every caller shares one entry.
	 */
	public static String chatDbKey() {
		return new ChatDbKey().key();

	}

	public static String urlMetasKey(String languageCode) {
		return new UrlMetasQuery(KeyPart.of(languageCode)).key();
	}

	/**
	 * Reached on three paths: DbHelper.getStoredValue reads through it, hashedValueKey forwards to
	 * it, and getPersonalGroups saves and restores it for each session id.
	 */
	public static String userCodeKey(String currentUrl) {
		return new UserCodeQuery(KeyPart.of(currentUrl)).key();
	}

	public static String userInfoTypeKey(String topicId) {
		return new UserInfoTypeQuery(KeyPart.of(topicId)).key();
	}


	public static String userLegalTextKey(String hashOfUserId) {
		return new UserLegalTextQuery(KeyPart.of(hashOfUserId)).key();
	}


	public static String userTicketsKey(String initYear, String endYear) {
		return new UserTicketsQuery(KeyPart.of(initYear), KeyPart.of(endYear)).key();
	}


	public static String calendarKey(String limit, String token, String token2) {
		return new CalendarRequest(KeyPart.of(limit), KeyPart.of(token), KeyPart.of(token2)).key();
	}


	/**
	 * DbHelper.getIndexedValue passes its index as the unwrapped int in the second slot.
	 */
	public static String intervalTypeKey(String token, int idTypeToken) {
		return new IntervalTypeRequest(KeyPart.of(token), idTypeToken).key();
	}


	/**
	 * The entry that DbHelper.getKeyedSetting reads and that wallKey forwards to; the three
	 * arguments keep their order on both paths.
	 */
	public static String advancedWallKey(String limit, String token, String token2) {
		return new AdvancedWallQuery(KeyPart.of(limit), KeyPart.of(token), KeyPart.of(token2)).key();
	}


	public static String wallItemKey(String id, String currentUrl) {
		return new WallItemRequest(KeyPart.of(id), KeyPart.of(currentUrl)).key();
	}


	public static String wallItemEventKey(String token, String id, String timeStamp) {
		return new WallItemEventRequest(KeyPart.of(token), KeyPart.of(id), KeyPart.of(timeStamp)).key();
	}


	public static String advancedWallProfileKey(String hashPasswordToken) {
		return new AdvancedWallProfileQuery(KeyPart.of(hashPasswordToken)).key();
	}


	/**
	 * DbHelper.getKeyedValue passes (childId, settingKey, uniqId) here in that order, with
	 * settingKey landing in the type slot.
	 */
	public static String publicWallKey(String childId, String type, String uniqueId) {
		return new PublicWallQuery(KeyPart.of(childId), KeyPart.of(type), KeyPart.of(uniqueId)).key();
	}


	public static String wallSettingsKey(String hashTokenLogin) {
		return new WallSettingsRequest(KeyPart.of(hashTokenLogin)).key();
	}


	public static String whatsUpValueKey(String counterList) {
		return new WhatsUpValueRequest(KeyPart.of(counterList)).key();
	}


	public static String wikiIndexKey(String page, String token) {
		return new WikiIndexRequest(KeyPart.of(page), KeyPart.of(token)).key();
	}


	public static String workingHoursConfigKey(String hashAreaType) {
		return new WorkingHoursConfigRequest(KeyPart.of(hashAreaType)).key();
	}


	public static String ywikiKey(String hashIsConfirmed) {
		return new YwikiRequest(KeyPart.of(hashIsConfirmed)).key();
	}


	/**
	 * The ticket types of one section (-1: all) for one user.
	 */
	public static String typeTicketsKey(int section, String userId) {
		return new TicketTypesRequest(section, KeyPart.of(userId)).key();
	}

	/**
	 * levelId is the only int and goes last, unwrapped, after the wrapped user id and guid.
	 */
	public static String ticketLevelKey(String userId, String guid, int levelId) {
		return new TicketLevelRequest(KeyPart.of(userId), KeyPart.of(guid), levelId).key();
	}

	/**
	 * surveyKey, answersKey and counterKey build the same request type from the same two wrapped
	 * ids and differ only in the literal first argument: "survey", "survey_answers" or
	 * "survey_counter".
	 */
	public static String surveyKey(String surveyId, String userId) {
		return new SurveyRecordRequest("survey", KeyPart.of(surveyId), KeyPart.of(userId)).key();
	}

	public static String answersKey(String surveyId, String userId) {
		return new SurveyRecordRequest("survey_answers", KeyPart.of(surveyId), KeyPart.of(userId)).key();
	}

	public static String counterKey(String surveyId, String userId) {
		return new SurveyRecordRequest("survey_counter", KeyPart.of(surveyId), KeyPart.of(userId)).key();
	}

	public static String personalGroupsListKey(String userId) {
		return new PersonalGroupsListQuery(KeyPart.of(userId)).key();
	}

	public static String leaveGroupKey(String areaId, String userId) {
		return new LeaveGroupQuery(KeyPart.of(areaId), KeyPart.of(userId)).key();
	}

	public static String previewKey(String surveyId) {
		return new SurveyPreviewQuery(KeyPart.of(surveyId)).key();
	}

	public static String stringKey(String key) {
		return new StringValueQuery(KeyPart.of(key)).key();
	}

	/**
	 * Overloaded: this three-argument form builds a WallDraftQuery, while the one-argument form
	 * below builds a SurveyDraftQuery, so the number of arguments picks the kind of draft.
	 */
	public static String draftKey(String userId, String type, String parentId) {
		return new WallDraftQuery(KeyPart.of(userId), KeyPart.of(type), KeyPart.of(parentId)).key();
	}

	public static String draftKey(String userId) {
		return new SurveyDraftQuery(KeyPart.of(userId)).key();
	}

	public static String allCoworkersKey(String view, String userId) {
		return new AllCoworkersQuery(KeyPart.of(view), KeyPart.of(userId)).key();
	}

	public static String groupCoworkersKey(String view, String userId) {
		return new GroupCoworkersQuery(KeyPart.of(view), KeyPart.of(userId)).key();
	}

	public static String notificationTokenKey(String userId) {
		return new NotificationTokenQuery(KeyPart.of(userId)).key();
	}

	public static String topicsKey() {
		return new TopicsKey().key();
	}

	public static String cleanCacheKey() {
		return new CleanCacheKey().key();
	}

	public static String textKey(String key) {
		return new TextQuery(KeyPart.of(key)).key();
	}

	public static String savedItemsKey(String profileId) {
		return new SavedItemsQuery(KeyPart.of(profileId)).key();
	}

	/** The saved accounts (the profile's account picker): the session list that the login keeps (appVersionKey). */
	public static String savedGroupsKey() {
		// Because this returns appVersionKey's key, a value saved here replaces the session list
		// that DbHelper.openGroup and removeSession split on '-'.
		return appVersionKey();
	}

	/** The account chosen in the profile's account picker: the logged session uid (userKey). */
	public static String profileIdKey() {
		return userKey();
	}

	public static String userDataKey(String userId) {
		return new UserDataQuery(KeyPart.of(userId)).key();
	}

	public static String userHashtagKey(String userId) {
		return new UserHashtagQuery(KeyPart.of(userId)).key();
	}

	/** The advanced wall's cached answer: the entry the wall reads back (DbHelper.getKeyedSetting). */
	public static String wallKey(String areaId, String categoryId, String userId) {
		// The parameter names differ from advancedWallKey's (limit, token, token2), but the values
		// pass through unchanged and in the same order.
		return advancedWallKey(areaId, categoryId, userId);
	}

	public static String storiesKey(String areaId, String categoryId, String userId) {
		return new StoriesQuery(KeyPart.of(areaId), KeyPart.of(categoryId), KeyPart.of(userId)).key();
	}

	public static String customMessageKey(String userId) {
		return new CustomMessageQuery(KeyPart.of(userId)).key();
	}

	public static String savedPasswordKey(String userId) {
		return new SavedPasswordQuery(KeyPart.of(userId)).key();
	}

	public static String cachedMailKey(String userId) {
		return new CachedMailQuery(KeyPart.of(userId)).key();
	}

	public static String cachedPassKey(String userId) {
		return new CachedPassQuery(KeyPart.of(userId)).key();
	}

	public static String credentialsHashKey(String userId) {
		return new CredentialsHashQuery(KeyPart.of(userId)).key();
	}

	public static String sessionFlagKey() {
		return new SessionFlagKey().key();
	}

	public static String currentSessionKey() {
		return new CurrentSessionKey().key();
	}

	public static String rememberKey(String userId) {
		return new RememberQuery(KeyPart.of(userId)).key();
	}

	/**
	 * Builds a LoginUrlQuery; it is a different method from loginKey, which DbHelper uses for each
	 * session's login entry.
	 */
	public static String getLoginKey(String userId) {
		return new LoginUrlQuery(KeyPart.of(userId)).key();
	}

	public static String draftJsonKey(String userId) {
		return new DraftJsonQuery(KeyPart.of(userId)).key();
	}

	/**
	 * Returns userCodeKey's key for the same id, so it addresses the entry that
	 * DbHelper.getStoredValue returns.
	 */
	public static String hashedValueKey(String userId) {
		return userCodeKey(userId);
	}

	/** The company's post statuses as StoryInteractor saves them: the entry statusListKey reads. */
	public static String companyUserKey(String companyId, String userId) {
		// companyId fills statusListKey's currentUrl slot and userId its email slot.
		return statusListKey(companyId, userId);
	}

	public static String storedStatusKey(String userId) {
		return new StoredStatusQuery(KeyPart.of(userId)).key();
	}

	public static String publicLoginKey(String userId) {
		return new PublicLoginQuery(KeyPart.of(userId)).key();
	}

	public static String deviceKey(String profileId) {
		return new DeviceQuery(KeyPart.of(profileId)).key();
	}

	public static String reloadWallKey() {
		return new ReloadWallKey().key();
	}

	public static String onlineFlagKey() {
		return new OnlineFlagKey().key();
	}

	public static String timestampKey(String reference, String userId) {
		return new TimestampQuery(KeyPart.of(reference), KeyPart.of(userId)).key();
	}

	public static String contentKey(String surveyId) {
		return new ContentQuery(KeyPart.of(surveyId)).key();
	}

	public static String userSettingsKey(String userId) {
		return new UserSettingsQuery(KeyPart.of(userId)).key();
	}

	public static String lastOpenedKey(String surveyId, String userId) {
		return new LastOpenedQuery(KeyPart.of(surveyId), KeyPart.of(userId)).key();
	}

	public static String userHashKey(String userId) {
		return new UserHashQuery(KeyPart.of(userId)).key();
	}

	public static String syncKey() {
		return new SyncKey().key();
	}

	public static String networkKey(String sync) {
		return new NetworkQuery(KeyPart.of(sync)).key();
	}

	public static String forUser(String userId) {
		return new ContentHomeQuery(KeyPart.of(userId)).key();
	}

	/**
	 * status is the unwrapped int and comes second, after the wrapped user id.
	 */
	public static String notificationsHash(String userId, int status) {
		return new NotificationsHashQuery(KeyPart.of(userId), status).key();
	}

	/** The settings' list of accounts: the session list that the login keeps (appVersionKey). */
	public static String recentLanguagesKey() {
		// Together with savedGroupsKey, this is another route to appVersionKey's key, so writing
		// through it replaces the session list.
		return appVersionKey();
	}

	/**
	 * Builds a StoredValueQuery; DbHelper.getStoredValue does not use it and reads through
	 * userCodeKey instead.
	 */
	public static String storedValueKey(String userId) {
		return new StoredValueQuery(KeyPart.of(userId)).key();
	}
}
