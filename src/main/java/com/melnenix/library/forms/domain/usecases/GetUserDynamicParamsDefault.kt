/*
 * Builds a map of values for the requested parameter keys, taking each one from the current user,
 * the session, a dynamic function or the client repository. When session_id and func_proxy are
 * both requested, session_id is filled from the dynamic function's proxy value before the loop.
 * Both keys are then skipped, so getSessionId is not called and no "proxy" entry is written.
 */
package com.melnenix.library.forms.domain.usecases

import am.CardsRepository
import am.GetCurrentUserUseCase
import am.GetSessionIdUseCase
import ty.GetDynamicFunc
import ty.GetUserDynamicParams
import org.koin.core.annotation.Single

@Single
class GetUserDynamicParamsDefault(
    private val getCurrentUser: GetCurrentUserUseCase,
    private val getSessionId: GetSessionIdUseCase,
    private val getDynamicFunc: GetDynamicFunc,
    private val getCurrentClient: CardsRepository
) : GetUserDynamicParams {

    companion object {
        const val USER_ID = "user_id"
        const val SESSION_ID = "session_id"
        const val PROXY = "proxy"
        const val FUNC_PROXY = "func_proxy"
        const val CLIENT_ID = "client_id"
        /**
         * Value stored for any requested key that matches none of the known constants.
         */
        const val UNKNOWN = "unknown_key"
    }

    // session_id and func_proxy are resolved together up front when both are requested
    private fun shouldSkip(key: String, params: Collection<String>): Boolean =
        when (key) {
            SESSION_ID -> params.contains(FUNC_PROXY)
            FUNC_PROXY -> params.contains(SESSION_ID)
            else -> false
        }

    /**
     * Example: ["user_id","session_id","func_proxy"] yields user_id and session_id, the latter
     * from getDynamicFunc("proxy"). A repeated key calls its source again and overwrites the
     * value.
     */
    override suspend operator fun invoke(params: List<String>): Map<String, String> {
        val result = HashMap<String, String>()
        if (params.isEmpty()) return result

        if (SESSION_ID in params && FUNC_PROXY in params) { result[SESSION_ID] = getDynamicFunc(PROXY) }

        for (key in params) {
            if (shouldSkip(key, params)) continue
            when (key) {
                USER_ID -> result[USER_ID] = getCurrentUser()
                // The func_proxy key is stored under "proxy", not "func_proxy".
                FUNC_PROXY -> result[PROXY] = getDynamicFunc(PROXY)
                SESSION_ID -> result[SESSION_ID] = getSessionId()
                CLIENT_ID -> result[CLIENT_ID] = getCurrentClient()
                else -> result[key] = UNKNOWN
            }
        }

        return result
    }

}
