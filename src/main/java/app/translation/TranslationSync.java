/*
 * Keeps the downloaded UI strings for a language up to date. syncIfNeeded uses two stored values
 * per language, the server's last-update stamp and the local time of the last sync, to decide
 * whether to ask the server for changes, and it passes this object as the request's callback. On
 * success onTranslation merges default and custom texts into JSON files under strings/<language>,
 * clears the Localizer session, stores both stamps and notifies the FinishCallback. On failure
 * only the session is cleared and the listener notified. The listener field is shared, so a second
 * sync replaces the listener of one still pending.
 */
package app.translation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTranslation;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.TranslationRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.storage2.InternalFileAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class TranslationSync implements TranslationRequest.TranslationCallback {
    private final Context context;
    /**
     * Set on each sync call and read when the response or failure arrives. When no request is sent
     * it is never called.
     */
    private FinishCallback listener;
    private final DbHelper preferences;

    public TranslationSync(Context context) {
        this.context = context;
        this.preferences = DbHelper.getInstance(context);
    }

    private void fetchTranslations(String sessionId, String companyId, String lastUpdateStrings, String language) {
        String url = UrlBuilder.buildTranslationsUrl(sessionId, lastUpdateStrings, companyId, ContextUtils.getAppVersionCode(this.context), language);
        Bundle bundle = new Bundle();
        // The language travels in the Bundle and is read back in onTranslation, so the response
        // updates the files and keys of the language that was requested.
        bundle.putString("lang", language);
        TranslationRequest.getTranslation(url, bundle, this);
    }

    /**
     * Only keys present in the response are added or overwritten; other keys already in the file
     * are kept.
     */
    private void mergeCustomStrings(String language, ArrayList<BaseData> customTexts) {
        InternalFileAccess fileAccess = new InternalFileAccess(this.context);
        String filePath = fileAccess.getFilePath("strings/" + language, "custom_strings.json");
        HashMap<String, String> existing = JsonResponseParser.parseStringMap(filePath);
        // When parseStringMap returns null the merge is skipped and no file is written.
        if (existing != null) {
            Iterator<BaseData> it = customTexts.iterator();
            while (it.hasNext()) {
                BaseData item = it.next();
                existing.put(item.getKey(), item.getValue());
            }
            JSONObject json = new JSONObject(existing);
            fileAccess.saveFile(json.toString().getBytes(), "strings/" + language, "custom_strings.json");
        }
    }

    /**
     * Same merge as mergeCustomStrings, applied to strings.json with the default texts.
     */
    private void mergeStrings(String language, ArrayList<BaseData> defaultTexts) {
        InternalFileAccess fileAccess = new InternalFileAccess(this.context);
        String filePath = fileAccess.getFilePath("strings/" + language, "strings.json");
        HashMap<String, String> existing = JsonResponseParser.parseStringMap(filePath);
        if (existing != null) {
            Iterator<BaseData> it = defaultTexts.iterator();
            while (it.hasNext()) {
                BaseData item = it.next();
                existing.put(item.getKey(), item.getValue());
            }
            JSONObject json = new JSONObject(existing);
            fileAccess.saveFile(json.toString().getBytes(), "strings/" + language, "strings.json");
        }
    }

    /**
     * A missing or non-numeric stored value gives 0, which makes the next check count as overdue.
     */
    private long readLastSyncTime(String language) {
        String stored = this.preferences.getValue(CacheKeys.updateTranslationKey(language));
        try {
            return Long.parseLong(stored);
        } catch (Exception e) {
            return 0L;
        }
    }

    public void sync(FinishCallback listener, boolean force) {
        syncIfNeeded(listener, force, ContextUtils.getAppLanguage(this.context));
    }

    public void syncIfNeeded(FinishCallback listener, boolean force, String language) {
        this.listener = listener;
        String tKey = CacheKeys.dateUpdateTranslationKey(language);
        String lastUpdateStrings = this.preferences.getValue(tKey);
        long lastSync = readLastSyncTime(language);
        long currentTime = System.currentTimeMillis();
        // Overdue means more than 86,400,000 ms, one day, since the last successful sync. For
        // example, a sync 25 hours ago gives 90,000,000 and triggers a fetch, while one 23 hours
        // ago does not.
        boolean timeOverdue = currentTime - lastSync > 86400000L;
        if (timeOverdue || force) {
            // A forced sync, or one with no stored stamp, asks for changes since the fixed
            // starting stamp instead of the stored one.
            if (force || TextUtils.isEmpty(lastUpdateStrings)) {
                lastUpdateStrings = "2024-07-10 00:00:00";
            }
            ResponseLogin session = ResponseLogin.getInstance(this.context);
            // Without a stored login session nothing is fetched and the listener is not called.
            if (session != null) {
                String sessionId = session.getSessionId();
                String companyId = session.getCompany().getId();
                fetchTranslations(sessionId, companyId, lastUpdateStrings, language);
            }
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        // Failure still clears the Localizer session and signals completion but leaves both stored
        // stamps untouched, so a later call fetches again if the sync is overdue.
        Localizer.clearSession(this.context.getApplicationContext());
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }

    @Override
    public void onTranslation(ResponseTranslation response, Bundle args) {
        String language = args.getString("lang");
        // Empty text lists skip the file rewrite.
        if (!response.getDefaultText().isEmpty()) {
            mergeStrings(language, response.getDefaultText());
        }
        if (!response.getCustomText().isEmpty()) {
            mergeCustomStrings(language, response.getCustomText());
        }
        Localizer.clearSession(this.context.getApplicationContext());
        // The server stamp is stored only when the response carries one; otherwise the previous
        // stamp is used for the next request.
        if (!TextUtils.isEmpty(response.getLastUpdate())) {
            String tKey = CacheKeys.dateUpdateTranslationKey(language);
            this.preferences.putValue(tKey, response.getLastUpdate());
        }
        // The local sync time is recorded on every successful response, even an empty one, which
        // holds off the next unforced sync for a day.
        String mKey = CacheKeys.updateTranslationKey(language);
        String now = String.valueOf(System.currentTimeMillis());
        this.preferences.putValue(mKey, now);
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }
}
