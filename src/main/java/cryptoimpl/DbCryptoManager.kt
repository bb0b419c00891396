package cryptoimpl

import com.melnenix.core.database.olddb.data.cryptography.KeyGenerator
import crypto.CryptoService
import java.util.Base64
import javax.crypto.Cipher

/**
 * AES with the key kept in preferences (KeyGenerator). Deterministic (no random IV), as the
 * cache looks rows up by their encrypted key. Text that doesn't decrypt gives null.
 */
class DbCryptoManager(private val keyGenerator: KeyGenerator) : CryptoService {
    override suspend fun encrypt(value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyGenerator.generateSecretKey())
        return Base64.getEncoder().encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)))
    }

    override suspend fun decrypt(value: String): String? = try {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keyGenerator.generateSecretKey())
        String(cipher.doFinal(Base64.getDecoder().decode(value)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val TRANSFORMATION = "AES/ECB/PKCS5Padding"
    }
}
