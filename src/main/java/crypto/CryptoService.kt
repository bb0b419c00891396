package crypto

/** Encrypts the old database's keys and values; the same text always gives the same cipher text, so keys can be looked up. */
interface CryptoService {
    suspend fun encrypt(value: String): String
    suspend fun decrypt(value: String): String?
}
