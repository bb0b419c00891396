/*
 * Exposes the injected Preferences' suspending load, remove and save as blocking calls through
 * runBlocking, so each call holds the calling thread until the store call finishes.
 */
package com.melnenix.core.database.preferences.domain

import org.koin.core.annotation.Single
import preferencestore.Preferences
import kotlinx.coroutines.runBlocking

@Single
class PreferencesHappyJavaHelper(private val preferencesHappy: Preferences) {
    fun <T> load(key: String, value: T) = runBlocking {
        preferencesHappy.load(key, value)
    }

    fun remove(key: String) = runBlocking {
        preferencesHappy.remove(key)
    }

    fun <T> save(key: String, value: T) = runBlocking {
        preferencesHappy.save(key, value)
    }
}
