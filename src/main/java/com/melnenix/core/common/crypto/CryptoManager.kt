package com.melnenix.core.common.crypto

import java.nio.charset.StandardCharsets

import org.koin.core.annotation.Single

import rh.a_2

@Single
class CryptoManager(
    private val aead: a_2
) {

    /**
     * Any exception yields an empty string, which looks the same as a decrypted empty value.
     */
    fun decrypt(value: String): String {
        return try {
            return aead.b(ji0.a_2.g(ji0.a_2.f, value, 0, 0, 6, null), null)
                .toString(StandardCharsets.UTF_8)
        } catch (exception: Exception) {
            ""
        }
    }

    fun encrypt(value: String): String {
        return try {
            // The UTF-8 encoding here must match the UTF-8 decoding in decrypt.
            val encryptedValue = aead.a(value.toByteArray(StandardCharsets.UTF_8), null)
            ji0.a_2.l(ji0.a_2.f, encryptedValue, 0, 0, 6, null)
        } catch (exception: Exception) {
            ""
        }
    }
}
