/*
 * Tracks the start and stop of the whole process through one singleton observer added to
 * ProcessLifecycleOwner, and passes those events to a static list of AppStateListener objects. On
 * start it opens the chat connection when the cached login has personal groups or a company chat,
 * and notifies foreground only when AndroidApplication.instanceCount is zero. On stop, unless that
 * count is one, it notifies background and schedules a chat disconnect one second later. The
 * context given to register is what every later lookup uses.
 */
package com.valtevel.brasarex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import base.AppStateListener;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.chat.ChatController;
import app.entrycount.EntryCounter;

import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class AppLifecycleListener implements DefaultLifecycleObserver {

    private static final String TAG = "AppLifecycleListener";
    /**
     * Held statically, so addListener works before any instance exists.
     */
    private static final ArrayList<AppStateListener> listeners = new ArrayList<>();
    private final Handler handler;
    private Context context;
    private final EntryCounter sessionTracker;

    private static AppLifecycleListener instance;

    private AppLifecycleListener(Context context) {
        this.context = context;
        // A Handler built without a Looper binds to the constructing thread's looper, so the first
        // getInstance call must run on a looper thread.
        this.handler = new Handler();
        this.sessionTracker = new EntryCounter(context);
    }

    public static AppLifecycleListener getInstance(Context context) {
        if (instance == null) {
            instance = new AppLifecycleListener(context);
        }
        return instance;
    }

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * The observer is attached only when the instance is first created, so repeated calls never
     * attach it twice; later calls just swap in the new context, because getInstance ignores its
     * argument once an instance exists.
     */
    public static void register(Context context, AppStateListener listener) {
        addListener(listener);
        if (isInstanceCreated()) {
            getInstance(context).updateContext(context);
        }  else {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(getInstance(context));
        }
    }

    private void updateContext(Context context) {
        this.context = context;
    }

    /**
     * Always returns null after clearing every listener, decrementing the entry counter and
     * detaching the observer; the next register builds a fresh instance.
     */
    public static AppLifecycleListener unregister() {
        listeners.clear();
        if (instance != null) {
            instance.sessionTracker.decrement();
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(instance);
        }
        return instance = null;
    }

    public static void addListener(AppStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        Logger.debug(TAG, "OnStart");

        DbHelper db = DbHelper.getInstance(context);

        ResponseLogin login = getLogin();
        if (login != null) {
            if (getPersonalGroups(login, db).getGroups().size() > 0 || login.getCompany().hasChat()) {
                // Cancels a disconnect still pending from onStop, so a quick stop and start keeps
                // the chat connection.
                handler.removeCallbacksAndMessages(null);
                // Casts the stored context to Activity, so it must be an Activity whenever this
                // branch runs.
                ChatController.getInstance(
                    (Activity) context,
                    login.getSessionId(),
                    login.getId()
                );
            }

            if (AndroidApplication.instanceCount == 0) {
                for (AppStateListener listener : listeners) {
                    listener.onForeground();
                }
            }
        }
        sessionTracker.increment();
        // Reset on every start, whether or not a login exists.
        AndroidApplication.instanceCount = 0;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        Logger.debug(TAG, "Onstop");

        // At a count of one the stop is ignored: no background notice, no disconnect and no
        // counter reset.
        if (AndroidApplication.instanceCount == 1) {
            return;
        }

        for (AppStateListener listener : listeners) {
            listener.onBackground();
        }

        if (getLogin() != null) {
            this.handler.postDelayed(ChatController::disconnectInstance, 1000);
        }
        sessionTracker.reset();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        Logger.debug(TAG, "OnDestoy");
    }

    /**
     * Falls back to an empty ResponsePersonalGroups when nothing is cached or the JSON fails to
     * parse, so the caller never gets null.
     */
    private ResponsePersonalGroups getPersonalGroups(ResponseLogin login, DbHelper db) {
        ResponsePersonalGroups personal = new ResponsePersonalGroups();
        if (login != null) {
            String cached = db.getValue(CacheKeys.personalGroupsKey(login.getId()));
            if (cached != null) {
                try {
                    personal = JsonResponseParser.parsePersonalGroups(cached);
                } catch (HappyException e) {
                    Logger.error(TAG, "json parse", e);
                }
            }
        }
        return personal;
    }

    private ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }
}
