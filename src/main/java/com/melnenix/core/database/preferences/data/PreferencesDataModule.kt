/*
 * A Koin module that provides an AES256-GCM master key and, built on that key, one encrypted
 * SharedPreferences instance registered under the COMMON_SHARED_PREFERENCES name. @ComponentScan
 * also lets Koin find annotated classes in this package.
 */
package com.melnenix.core.database.preferences.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Module
@ComponentScan
class PreferencesDataModule{
    companion object {
        const val COMMON_SHARED_PREFERENCES = "commonSharedPreferences"
    }

    @Single
    fun provideMasterKey(context: Context): MasterKey {
        return MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    /**
     * Consumers must request this qualifier, as PreferencesHappyDefault does. Key names are
     * encrypted deterministically with AES256-SIV, so lookups by name still match, and values use
     * AES256-GCM.
     */
    @Single
    @Named(COMMON_SHARED_PREFERENCES)
    fun provideSharedPreferences(
        context: Context,
        masterKey: MasterKey
    ): SharedPreferences {
        return EncryptedSharedPreferences.create(
            context,
            "app_preferences",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
