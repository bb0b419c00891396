/*
 * Turns config reads and writes into plain blocking calls. Each method runs runBlocking on the
 * dispatcher named "ioDispatcher", invokes exactly one injected dependency, and returns that
 * result or Unit. The calling thread waits until the call finishes, and exceptions thrown inside
 * reach the caller. The class keeps no state of its own beyond the injected dependencies, and
 * Koin's @Single gives the container one shared instance.
 */
package com.melnenix.core.config.domain

import am.EventsInteractor
import am.GetDynamicHost
import am.GetFirebaseToken
import am.GetSessionId
import am.GetShowDebugViews
import am.MentionPicker
import am.OptsState
import am.SetConfigApp
import am.SetCurrentClient
import am.SetCurrentLanguage
import am.SetCurrentUser
import am.SetCurrentVersion
import am.SetDynamicHost
import am.SetFirebaseToken
import am.SetLanguages
import am.SetSessionId
import bm.AppConfig
import bm.Language
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/**
 * Blocking wrappers around the suspending config use cases, for callers that cannot use coroutines.
 */
@Single
class ConfigJavaHelper(
    private val getFirebaseToken: GetFirebaseToken,
    private val setFirebaseToken: SetFirebaseToken,
    private val getYdevModeUseCase: EventsInteractor,
    private val getDynamicHost: GetDynamicHost,
    private val getShowDebugViewsUseCase: GetShowDebugViews,
    private val setCurrentClientApi: OptsState,
    private val setDynamicHost: SetDynamicHost,
    private val setYDevMode: MentionPicker,
    private val getSessionID: GetSessionId,
    private val setCurrentLanguage: SetCurrentLanguage,
    private val setLanguages: SetLanguages,
    private val setCurrentVersion: SetCurrentVersion,
    private val setCurrentUser: SetCurrentUser,
    private val setCurrentClient: SetCurrentClient,
    private val setSessionId: SetSessionId,
    private val setConfigApp: SetConfigApp,
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher
) {
    /**
     * The getters all follow this pattern: the suspending call runs on the dispatcher while the
     * caller blocks on the returned value.
     */
    fun getFCMToken(): String = runBlocking(dispatcher) {
        getFirebaseToken()
    }

    fun getHost(): String = runBlocking(dispatcher) {
        getDynamicHost()
    }

    fun getSessionId(): String = runBlocking(dispatcher) {
        getSessionID()
    }

    fun getShowDebugViews(): Boolean = runBlocking(dispatcher) {
        getShowDebugViewsUseCase()
    }

    /**
     * Reads through getYdevModeUseCase, an EventsInteractor invoked as a function, not through a
     * dedicated getter type.
     */
    fun getYdevMode(): Boolean = runBlocking(dispatcher) {
        getYdevModeUseCase()
    }

    /**
     * Calls setCurrentClientApi through an explicit invoke, and the block's result is discarded,
     * as in every save method.
     */
    fun saveClientApi(clientApi: String) {
        runBlocking(dispatcher) {
            setCurrentClientApi.invoke(clientApi)
        }
    }

    fun saveConfigApp(config: AppConfig) {
        runBlocking(dispatcher) {
            setConfigApp(config)
        }
    }

    fun saveCurrentClient(clientId: String) {
        runBlocking(dispatcher) {
            setCurrentClient(clientId)
        }
    }

    fun saveCurrentLanguage(lang: String) {
        runBlocking(dispatcher) {
            setCurrentLanguage(lang)
        }
    }

    fun saveCurrentUser(userId: String) {
        runBlocking(dispatcher) {
            setCurrentUser(userId)
        }
    }

    fun saveCurrentVersion(version: String) {
        runBlocking(dispatcher) {
            setCurrentVersion(version)
        }
    }

    fun saveFCMToken(token: String) {
        runBlocking(dispatcher) {
            setFirebaseToken(token)
        }
    }

    /**
     * The list is passed through as given, so an empty list reaches setLanguages unchanged.
     */
    fun saveLanguages(languages: List<Language>) {
        runBlocking(dispatcher) {
            setLanguages(languages)
        }
    }

    fun saveSessionId(sessionId: String) {
        runBlocking(dispatcher) {
            setSessionId(sessionId)
        }
    }

    /**
     * Forwards to setYDevMode, the MentionPicker dependency.
     */
    fun setDevMode(devMode: Boolean) {
        runBlocking(dispatcher) {
            setYDevMode(devMode)
        }
    }

    /**
     * Writes through setDynamicHost, while getHost reads through the separate getDynamicHost
     * dependency.
     */
    fun updateHost(host: String) {
        runBlocking(dispatcher) {
            setDynamicHost(host)
        }
    }
}
