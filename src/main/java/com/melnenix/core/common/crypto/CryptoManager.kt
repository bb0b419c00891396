/*
 * Encrypts and decrypts strings with an injected Tink AEAD, storing ciphertext as Base64 and
 * turning every failure into an empty string.
 */
package com.melnenix.core.common.crypto

import java.nio.charset.StandardCharsets

import org.koin.core.annotation.Single

import com.google.crypto.tink.Aead
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
@Single
class CryptoManager(
    private val aead: Aead
) {

    /**
     * Bad Base64, altered ciphertext or a different key all yield an empty string, the same result
     * as an empty plaintext.
     */
    fun decrypt(value: String): String {
        return try {
            return aead.decrypt(Base64.decode(value), null)
                .toString(StandardCharsets.UTF_8)
        } catch (exception: Exception) {
            ""
        }
    }

    fun encrypt(value: String): String {
        return try {
            // Null associated data here matches the null passed in decrypt.
            val encryptedValue = aead.encrypt(value.toByteArray(StandardCharsets.UTF_8), null)
            Base64.encode(encryptedValue)
        } catch (exception: Exception) {
            ""
        }
    }
}
