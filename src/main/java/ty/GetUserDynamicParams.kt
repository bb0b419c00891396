package ty

/** The user's own values a server-filled field asks for by name (user_id, session_id, client_id, func_proxy). */
interface GetUserDynamicParams {
    suspend operator fun invoke(params: List<String>): Map<String, String>
}
