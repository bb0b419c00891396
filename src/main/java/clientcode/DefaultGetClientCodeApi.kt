package clientcode

import android.content.Context
import app.cache4.CacheKeys
import app.cache4.DbHelper
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.utils.JsonResponseParser
import com.valtevel.brasarex.utils.exceptions.HappyException

/**
 * Reads the company API address from the client code stored for the signed-in user at login;
 * null without a user, a stored client code, or when it can't be read.
 */
class DefaultGetClientCodeApi(private val context: Context) : GetClientCodeApiUseCase {

    override suspend fun invoke(): String? {
        val user = ResponseLogin.getInstance(context) ?: return null
        val stored = DbHelper.getInstance(context).getValue(CacheKeys.clientCodeKey(user.id)) ?: return null
        return try {
            JsonResponseParser.parseClientCode(stored)?.clientApi
        } catch (e: HappyException) {
            null
        }
    }
}
