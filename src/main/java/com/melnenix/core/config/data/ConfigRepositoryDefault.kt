/*
 * Implements ConfigRepository as one shared Koin instance that forwards every call, unchanged, to
 * the injected ConfigLocalDataSource, which holds all storage. Writes and most reads are suspend
 * calls, while languages and the current language come back as the data source's own flows. No
 * state lives in this class, so the order in which values become visible is whatever the data
 * source provides.
 */
package com.melnenix.core.config.data

import datasource.ConfigLocalDataSource

import model.ConfigApp
import model.Decoration
import model.Language

import org.koin.core.annotation.Single

import kotlinx.coroutines.flow.Flow

import repository.ConfigRepository

@Single
internal class ConfigRepositoryDefault(
    private val localDataSource: ConfigLocalDataSource
): ConfigRepository {

    override suspend fun setConfigApp(configApp: ConfigApp) {
        localDataSource.setConfigApp(configApp)
    }

    override suspend fun setDecoration(decoration: Decoration) {
        localDataSource.setDecoration(decoration)
    }

    override suspend fun setLanguages(languages: List<Language>) {
        localDataSource.setLanguages(languages)
    }

    /**
     * Unlike most getters, this is not suspend: it returns the stored languages as a flow.
     */
    override fun getLanguages(): Flow<List<Language>> = localDataSource.languages

    /**
     * String getters are non-null, so a cleared value reads as whatever the data source substitutes.
     */
    override suspend fun getFCMToken(): String = localDataSource.getFCMToken()

    /**
     * Tokens, session ids and identifiers pass through verbatim; this layer applies no encryption
     * or validation.
     */
    override suspend fun setFCMToken(token: String) {
        localDataSource.setFCMToken(token)
    }

    override suspend fun setSessionId(sessionId: String) {
        localDataSource.setSessionId(sessionId)
    }

    override suspend fun getSessionId(): String = localDataSource.getSessionId()

    override suspend fun getClientIdentifier(): String {
        return localDataSource.getClientIdentifier()
    }

    override suspend fun setClientIdentifier(identifier: String) {
        localDataSource.setClientIdentifier(identifier)
    }

    override suspend fun setCurrentVersion(version: String) {
        localDataSource.setCurrentVersion(version)
    }

    override suspend fun getCurrentVersion(): String = localDataSource.getCurrentVersion()

    override suspend fun setCurrentUser(currentUser: String) {
        localDataSource.setCurrentUser(currentUser)
    }

    override suspend fun getCurrentUser(): String = localDataSource.getCurrentUser()

    override suspend fun setCurrentLanguage(language: String) {
        localDataSource.setCurrentLanguage(language)
    }

    /**
     * Like getLanguages this is not suspend: it hands back the data source's flow directly, so
     * collectors receive whatever that flow emits rather than one read.
     */
    override fun getCurrentLanguage(): Flow<String> {
        return localDataSource.currentLanguage
    }

    override suspend fun setClientToken(token: String) {
        localDataSource.setClientToken(token)
    }

    override suspend fun getClientToken(): String {
        return localDataSource.getClientToken()
    }

    /**
     * Read-only here: this class has no matching setter, so the value comes only from the data
     * source.
     */
    override suspend fun getApplicationType(): String = localDataSource.getApplicationType()

    override suspend fun setCurrentClient(client: String) {
        localDataSource.setCurrentClient(client)
    }

    override suspend fun getCurrentClient(): String = localDataSource.getCurrentClient()

    /**
     * Also read-only here, like getApplicationType.
     */
    override suspend fun getIsInteractive(): Boolean = localDataSource.getIsInteractive()

    override suspend fun setDynamicHost(host: String) {
        localDataSource.setDynamicHost(host)
    }

    override suspend fun getDynamicHost(): String = localDataSource.getDynamicHost()

    override suspend fun setCurrentClientApi(client: String) {
        localDataSource.setCurrentClientApi(client)
    }

    override suspend fun getCurrentClientApi(): String = localDataSource.getCurrentClientApi()

    override suspend fun setShowDebugViews(show: Boolean) {
        localDataSource.setShowDebugViews(show)
    }

    override suspend fun getShowDebugViews(): Boolean = localDataSource.getShowDebugViews()

    override suspend fun setYdevModeStatus(status: Boolean) {
        localDataSource.setYdevModeStatus(status)
    }

    override suspend fun getYdevModeStatus(): Boolean = localDataSource.getYdevModeStatus()

    /**
     * Read-only here; any counting happens in the data source, not in this repository.
     */
    override suspend fun getVisualizationsCounter(): Int = localDataSource.getVisualizationsCounter()

    /**
     * Not part of ConfigRepository, so callers need this concrete internal type, which limits
     * access to this module.
     */
    suspend fun getFakeExit(): Boolean = localDataSource.getFakeExit()
    suspend fun setFakeExit(value: Boolean) {
        localDataSource.setFakeExit(value)
    }

    /**
     * Delegates to the data source's clear; like the fake-exit pair it is not an override, so it
     * is reachable only through this class.
     */
    suspend fun clear() {
        localDataSource.clear()
    }
}
