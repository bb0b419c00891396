package crypto

import android.content.Context
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * Builds the app's AES-256-GCM [Aead] from a keyset kept in the app's shared preferences and
 * wrapped by a key of the Android keystore.
 */
class AeadFactory(private val context: Context) {
    fun build(): Aead {
        AeadConfig.register()
        return AndroidKeysetManager.Builder()
            .withSharedPref(context, "app_aead_keyset", "app_aead_prefs")
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri("android-keystore://app_aead_master_key")
            .build()
            .keysetHandle
            .getPrimitive(Aead::class.java)
    }
}
