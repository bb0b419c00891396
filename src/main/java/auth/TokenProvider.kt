package auth

/**
 * Holds the current session id in memory, for the clients (media loads) that send it as their
 * bearer token. The config store sets it whenever the session id is saved.
 */
class TokenProvider {
    @Volatile
    private var sessionId: String? = null

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun token(): String? = sessionId
}
