/*
 * Holds one process-wide instance over a CacheStore of string entries, with most keys built
 * through CacheKeys. Writes go through putValue and reads through getValue, and both log how long
 * the store call took. Most other methods either parse a JSON entry with JsonResponseParser or
 * serialise an object with Gson before storing it. A dash-separated list of session ids under
 * appVersionKey ties together the per-session login, token and code entries: openGroup and
 * findLogin walk this list and removeSession edits it. getPersonalGroups clears the store while
 * carrying those entries, the logged uid and the base URL across.
 */
package app.cache4;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.PostponeSurvey;
import com.valtevel.brasarex.db.ChatDB;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cache.CacheEntry;
import cache.CacheRepository;

import org.koin.java.KoinJavaComponent;

public class DbHelper {

	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static DbHelper instance;

	private final CacheStore store;

	private DbHelper(CacheStore store) {
		this.store = store;
	}

	public static DbHelper getInstance(Context context) {

		// The first call fetches a CacheRepository from Koin and builds the instance around it;
		// later calls skip this step.
		if (instance == null) {
			CacheRepository repository = KoinJavaComponent.get(CacheRepository.class);
			instance = new DbHelper(new CacheStore(repository));
		}
		return instance;
	}

	public void saveChat(ChatDB chatDB) {

		Gson gson = new Gson();

		String sessionList_Json = gson.toJson(chatDB);

		putValue(CacheKeys.chatDbKey(), sessionList_Json);

	}

	public void setFlagTrue(String key) {
		String cacheKey = CacheKeys.categoryHelpKey(key);
		putValue(cacheKey, "true");
	}

	/**
	 * A missing entry, or any text other than "true", counts as unset, so only the exact value
	 * that setFlagTrue writes reads as set.
	 */
	public boolean isFlagUnset(String key) {
		String value = getValue(CacheKeys.categoryHelpKey(key));
		return value == null || !value.equals("true");
	}

	/**
	 * Empties the whole store, keeping nothing, and also clears the ResponseLogin instance;
	 * afterwards openGroup finds no session list and returns an empty list.
	 */
	public void showWaiting() {
		store.clear();

		ResponseLogin.clearInstance();
	}

	// Clears the store but keeps the per-session entries, the session list, the logged user and the base URL.
	public void getPersonalGroups() {
		String temp = getValue(CacheKeys.appVersionKey());
		ArrayList<String> valuesIdUser = new ArrayList<>();
		ArrayList<String> valuesAccess_Token = new ArrayList<>();
		ArrayList<String> valuesName_User = new ArrayList<>();
		ArrayList<String> valuesAvatar_URL = new ArrayList<>();
		ArrayList<String> valuesCompany = new ArrayList<>();
		ArrayList<String> valuesAreaName = new ArrayList<>();

		// Captured here because the clear below would otherwise erase it.
		String valueSessionLoggedUid = getValue(CacheKeys.userKey());

		// With no session list, the method returns early: nothing is cleared and nothing is saved.
		if (temp == null) {
			return;
		}

		// Copies each session's six entries into parallel lists by position, so index i in every
		// list belongs to values[i]; for the list "a-b", index 0 holds a's values and index 1
		// holds b's. A missing entry is added as null.
		String[] values = temp.split("-");
		for (String value : values) {
			String sessionUid = getValue(CacheKeys.loginKey(value));
			String neo = getValue(CacheKeys.tokenKey(value));
			String bcl = getValue(CacheKeys.tokenOldKey(value));
			String tr = getValue(CacheKeys.clientCodeKey(value));
			String de = getValue(CacheKeys.userCodeKey(value));
			String lr = getValue(CacheKeys.clearLoginKey(value));

			valuesIdUser.add(sessionUid);
			valuesAccess_Token.add(neo);
			valuesName_User.add(bcl);
			valuesAvatar_URL.add(tr);
			valuesCompany.add(de);
			valuesAreaName.add(lr);
		}

		String valueBase_URL = getValue(CacheKeys.baseUrlKey());

		// From here on, only the values captured above survive; every other entry in the store is
		// gone.
		store.clear();

		putValue(CacheKeys.appVersionKey(), temp);

		for (int i = 0; i < values.length; i++) {
			String value = values[i];

			// putValue ignores null, so any entry that was missing before the clear stays missing
			// instead of being written as null.
			putValue(CacheKeys.loginKey(value), valuesIdUser.get(i));
			putValue(CacheKeys.tokenKey(value), valuesAccess_Token.get(i));
			putValue(CacheKeys.tokenOldKey(value), valuesName_User.get(i));
			putValue(CacheKeys.clientCodeKey(value), valuesAvatar_URL.get(i));
			putValue(CacheKeys.userCodeKey(value), valuesCompany.get(i));
			putValue(CacheKeys.clearLoginKey(value), valuesAreaName.get(i));
		}

		putValue(CacheKeys.appVersionKey(), temp);
		// A null logged uid or base URL is dropped by putValue, so that entry ends up absent after
		// the clear.
		putValue(CacheKeys.userKey(), valueSessionLoggedUid);
		putValue(CacheKeys.baseUrlKey(), valueBase_URL);
	}

	public void deleteKey(String key) {
		store.delete(key);
	}

	public void setBaseUrl(String baseUrl) {
		store.setBaseUrl(baseUrl);
	}

	/**
	 * Turns every stored entry into a BaseData of its key and value, in the order that
	 * store.getAll returns them.
	 */
	public ArrayList getAllBeans() {
		ArrayList bdList = new ArrayList<>();
		List<CacheEntry> list = store.getAll();
		for (CacheEntry item : list) {
			bdList.add(new BaseData(item.getKey(), item.getValue()));
		}
		return bdList;
	}

	/**
	 * Reorders its arguments for advancedDocumentsKey: uniqId goes second and value goes into the
	 * token slot.
	 */
	public String getPrefixedValue(String prefix, String value, String uniqId) {
		String key = CacheKeys.advancedDocumentsKey(prefix, uniqId, value);
		return getValue(key);
	}

	/**
	 * On HappyException, the empty response built first is returned; otherwise the method returns
	 * whatever the parser gives, including null.
	 */
	public ResponseNotifications getNotifications(String requestId, int page) {
		ResponseNotifications response = new ResponseNotifications();
		try {
			String json = getValue(CacheKeys.listNotificationsKey(requestId, page));
			response = JsonResponseParser.parseNotifications(json);
		} catch (HappyException e) {
			Logger.error("DBHelper", "json parse", e);
		}
		return response;
	}

	/**
	 * Returns null for a missing entry. The logged time is in seconds: the millisecond difference
	 * times 0.001, so 250 ms is logged as 0.25.
	 */
	public String getValue(String cacheKey) {
		long beforeMillis = System.currentTimeMillis();

		CacheEntry json = store.get(cacheKey);
		String jsonValue = null;
		if (json != null) {
			jsonValue = json.getValue();
		}

		long afterMillis = System.currentTimeMillis();
		double diff = 0.001 * (afterMillis - beforeMillis);
		Logger.debug("DBHelper", "Time get " + cacheKey + ": " + diff);

		return jsonValue;
	}

	public PostponeSurvey getPostponeSurvey() {
		String json = getValue(CacheKeys.postponeSurveyKey());
		ArrayList pu = JsonResponseParser.parsePostponeSurveyInfo(json);
		return new PostponeSurvey(pu);
	}

	public String getSetting(String key) {
		String cacheKey = CacheKeys.profileKey(key);
		return getValue(cacheKey);
	}

	public String getKeyedValue(String childId, String settingKey, String uniqId) {
		String key = CacheKeys.publicWallKey(childId, settingKey, uniqId);
		return getValue(key);
	}

	/**
	 * Splits the session list on '-' and keeps each login that openComments can parse; a null or
	 * empty list gives an empty result. Each session that fails also triggers the rewrite pass in
	 * openComments.
	 */
	public ArrayList openGroup(String temp) {
		ArrayList ids = new ArrayList();

		if (!TextUtils.isEmpty(temp)) {
			String[] values = temp.split("-");
			for (String value : values) {
				ResponseLogin item = openComments(value);
				if (item != null) {
					ids.add(item);
				}
			}
		}
		return ids;
	}

	public ArrayList getPosts(String message, String sessionId) {
		ArrayList skills = new ArrayList();
		try {
			String json = getValue(CacheKeys.skillsKey(message, sessionId));
			skills = JsonResponseParser.parseSkills(json);
		} catch (HappyException e) {
			Logger.error("DBHelper", "json parse", e);
		}
		return skills;
	}

	public String getSettingValue(String setting, String uniqId) {
		String key = CacheKeys.statusListKey(setting, uniqId);
		return getValue(key);
	}

	public ChatDB getChat() {
		String json = getValue(CacheKeys.chatDbKey());
		return JsonResponseParser.parseChatDb(json);
	}

	public String getStoredValue(String key) {
		String cacheKey = CacheKeys.userCodeKey(key);
		return getValue(cacheKey);
	}

	/**
	 * Parses the session's login entry. When that gives no result and a session list exists, it
	 * writes every non-empty login and client code entry back under its own key and sets the
	 * store's base URL, then still returns null.
	 */
	public ResponseLogin openComments(String sessionuid) {

		ResponseLogin result = null;

		String json = null;

		try {
			json = getValue(CacheKeys.loginKey(sessionuid));
			result = JsonResponseParser.parseLogin(json);
		} catch (HappyException e) {
			Logger.error("DBHelper", "json parse", e);
		}

		if (result == null) {
			String idsUsers = getValue(CacheKeys.appVersionKey());

			if (!TextUtils.isEmpty(idsUsers)) {
				// Re-stores the login and client code entries of each dash-separated session
				String[] allusers = idsUsers.split("-");
				for (String sessionuida : allusers) {
					String json_login = getValue(CacheKeys.loginKey(sessionuida));
					String json_avatar = getValue(CacheKeys.clientCodeKey(sessionuida));
					if (!TextUtils.isEmpty(json_login)) {
						putValue(CacheKeys.loginKey(sessionuida), json_login);
					}
					if (!TextUtils.isEmpty(json_avatar)) {
						putValue(CacheKeys.clientCodeKey(sessionuida), json_avatar);
					}
				}
				String baseUrl = "https://admin.corp.example";
				store.setBaseUrl(baseUrl);
			}
		}

		return result;
	}

	/**
	 * With a company id, looks through the logins of the session list for the first whose company
	 * id equals it. If none matches, or no company is given, it falls back to the login of
	 * sessionuid, and it returns null when sessionuid is empty as well.
	 */
	public ResponseLogin findLogin(String sessionuid, String company) {

		ResponseLogin fou;

		if (!TextUtils.isEmpty(company)) {
			ArrayList companies = openGroup(this.getValue(CacheKeys.appVersionKey()));

			fou = null;
			Iterator iterator = companies.iterator();
			while (iterator.hasNext()) {
				ResponseLogin f = (ResponseLogin) iterator.next();
				if ((f.getCompany().getId()).equals(company)) {
					fou = f;
					break;
				}
			}
		} else {
			fou = null;
		}

		if (fou == null && !TextUtils.isEmpty(sessionuid)) {

			fou = openComments(sessionuid);

		}
		return fou;
	}

	/**
	 * Takes a full cache key; a missing entry or a parse failure gives an empty list, otherwise
	 * the result is the response's filtered wall.
	 */
	public ArrayList getWall(String key) {
		ResponseWall response = null;
		ArrayList list = new ArrayList();
		try {
			String json = this.getValue(key);
			response = JsonResponseParser.parseWall(json);
		} catch (HappyException e) {
			Logger.error("DBHelper", "json parse", e);
		}
		if (response != null) {
			list = response.getFilteredWall();
		}
		return list;
	}

	public String getKeyedSetting(String childId, String key, String uniqId) {
		String cacheKey = CacheKeys.advancedWallKey(childId, key, uniqId);
		return getValue(cacheKey);
	}

	public String getIndexedValue(String key, int index) {
		String cacheKey = CacheKeys.intervalTypeKey(key, index);
		return getValue(cacheKey);
	}

	public boolean isFirstRun() {
		String value = getValue(CacheKeys.firstRunKey());
		return value == null || !value.equals("true");
	}

	/**
	 * Rebuilds the list without any occurrence of the id and always writes it back: for "a-b-a"
	 * and id "a", the stored list becomes "b". An empty result is stored as "", which openGroup
	 * treats as no sessions.
	 */
	public String removeSession(String sessionuid) {

		String temp = getValue(CacheKeys.appVersionKey());
		String[] values = new String[0];
		if (!TextUtils.isEmpty(temp)) {
			values = temp.split("-");
		}
		temp = "";
		for (String value : values) {
			if (!value.equals(sessionuid)) {
				if (TextUtils.isEmpty(temp)) {
					temp += value;
				} else {
					temp += "-" + value;
				}
			}
		}
		putValue(CacheKeys.appVersionKey(), temp);
		return temp;
	}

	/**
	 * A null value writes nothing and leaves any existing entry in place; the timing is logged in
	 * seconds, as in getValue.
	 */
	public void putValue(String cacheKey, String jsonValue) {
		long beforeMillis = System.currentTimeMillis();

		if (jsonValue != null) {
			CacheEntry value = new CacheEntry(cacheKey, jsonValue);
			store.put(value);
		}

		long afterMillis = System.currentTimeMillis();
		double diff = 0.001 * (afterMillis - beforeMillis);
		Logger.debug("DBHelper", "Time save " + cacheKey + ": " + diff);
	}

	/**
	 * The list is written under postponeSurveyKey as Gson JSON, replacing the previous entry, and
	 * getPostponeSurvey parses it back.
	 */
	public void savePostponeSurvey(ArrayList items) {
		Gson gson = new Gson();
		String value = gson.toJson(items);
		putValue(CacheKeys.postponeSurveyKey(), value);

	}

}
