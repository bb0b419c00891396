/*
 * Implements Preferences on the encrypted SharedPreferences and runs every load, save and remove
 * on the injected IO dispatcher. Reads and writes choose a getter or setter from the runtime type
 * of the default or value, and only String, Boolean, Int and Long are supported. Failures are
 * logged and then passed to handleException. It turns security, IO and missing-value errors into
 * null and rethrows anything else, and load then falls back to the default.
 */
package com.melnenix.core.database.preferences.data

import android.content.SharedPreferences
import com.melnenix.core.database.preferences.data.PreferencesDataModule.Companion.COMMON_SHARED_PREFERENCES
import com.melnenix.core.database.preferences.domain.PreferencesNullException
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import preferences.Preferences
import logging.Logger

@Single
class PreferencesHappyDefault(
    @Named(COMMON_SHARED_PREFERENCES)
    private val sharedPreferences: SharedPreferences,
    @Named("ioDispatcher")
    private val dispatcher: CoroutineDispatcher
) : Preferences {

    override suspend fun <T> load(key: String, default: T): T {
        return withContext(dispatcher) {
            // A null read becomes PreferencesNullException, which is handled as null, so the `?:
            // default` returns the caller's default. For example, load("k", 0) on an unreadable
            // store yields 0.
            loadFromPreferences<T> { sharedPreferences ->
                readPreference(
                    default = default,
                    key = key,
                    preferences = sharedPreferences
                )
            } ?: default
        }
    }

    override suspend fun remove(key: String) {
        withContext(dispatcher) {
            // apply() updates memory at once and writes to disk in the background, so this call
            // does not wait for the write.
            saveToPreferences { editor ->
                editor.remove(key)
            }
        }
    }

    override suspend fun <T> save(key: String, value: T) {
        withContext(dispatcher) {
            saveToPreferences { editor ->
                writePreference(value = value, key = key, editor = editor)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> loadFromPreferences(get: (SharedPreferences) -> Any?): T? {
        // Because T is erased, the cast is unchecked. The real type comes from readPreference's
        // branch on the default.
        return try {
            get(sharedPreferences)?.let { it as T }
                ?: throw PreferencesNullException()
        } catch (e: CancellationException) {
            // Cancellation is rethrown first so it is not logged as a failure.
            throw e
        } catch (e: Exception) {
            Logger.d(throwable = e)
            handleException("preferences load", e)
        }
    }

    private fun saveToPreferences(put: (SharedPreferences.Editor) -> Unit) {
        try {
            sharedPreferences.edit()
                .also(put)
                .apply()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.d(throwable = e)
            // Handled save failures are dropped after logging. Unit only fills the generic
            // signature.
            handleException<Unit>("preferences save", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> readPreference(default: T, key: String, preferences: SharedPreferences): T? {
        // A null default, or a default of another type such as Float, throws
        // IllegalArgumentException. The load wrapper logs it and rethrows it.
        return when (default) {
            is String -> preferences.getString(key, default) as T
            is Boolean -> preferences.getBoolean(key, default) as T
            is Int -> preferences.getInt(key, default) as T
            is Long -> preferences.getLong(key, default) as T
            else -> throw IllegalArgumentException("Unsupported preference type")
        }
    }

    private fun <T> writePreference(value: T, key: String, editor: SharedPreferences.Editor) {
        // The put calls only stage changes until saveToPreferences applies the editor.
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type")
        }
    }

    // Storage and missing-value failures are logged and yield null; anything else is rethrown.
    private fun <T> handleException(msg: String, e: Exception): T? {
        when (e) {
            is GeneralSecurityException,
            is IOException,
            is PreferencesNullException -> {
                Logger.d(tag = TAG, message = msg, throwable = e)
                return null
            }
            else -> throw e
        }
    }

    companion object {
        const val TAG = "PreferencesHappy"
    }
}
