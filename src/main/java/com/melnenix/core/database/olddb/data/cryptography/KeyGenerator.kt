/*
 * Supplies the AES key that DbCryptoManager uses, creating it once and reusing it after that. On
 * the first call it generates a 256-bit key and saves its Base64 text in preferences. Later calls
 * rebuild the same key from that text, so clearing the stored value yields a new, different key.
 */
package com.melnenix.core.database.olddb.data.cryptography

import preferences.Preferences
import logging.Logger
import org.koin.core.annotation.Single
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

@Single
class KeyGenerator(
    private val preferences: Preferences
) {

    companion object {
        private const val PREFERENCES_KEY = "encryptedSecretKey"
        private const val KEY_SIZE = 256
    }

    suspend fun generateSecretKey(): SecretKey {
        // An empty default means no key has been stored yet.
        val encryptedSecretKey = preferences.load(PREFERENCES_KEY, "")
        if (encryptedSecretKey.isEmpty()) {
            // No stored key yet: create a random AES key and persist it as Base64
            try {
                val secureRandom = SecureRandom()
                val keyGenerator = javax.crypto.KeyGenerator.getInstance("AES")
                keyGenerator.init(KEY_SIZE, secureRandom)
                val secretKey = keyGenerator.generateKey()

                val base64EncodedKey = Base64.getEncoder().encodeToString(secretKey.encoded)
                preferences.save(PREFERENCES_KEY, base64EncodedKey.trim())

                return secretKey
            } catch (e: NoSuchAlgorithmException) {
                Logger.error(throwable = e)
                // The error is logged and rethrown, so callers still receive the failure.
                throw e
            }
        }
        // Decodes the stored text back to raw bytes; the spec wraps all of them as an AES key, for
        // example 32 bytes for a 256-bit key.
        val keyBytes = Base64.getDecoder().decode(encryptedSecretKey.trim())
        return SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
    }
}
