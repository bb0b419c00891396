/*
 * Fetches an access token for the current user in three steps on an MsalAuthenticator: create it
 * with a client value, list its accounts, then acquire a token silently for the account that
 * matches the stored mail. Each step is a callback call turned into a suspending one with
 * suspendCoroutine. A callback class resumes that call with the value or with an exception. The
 * steps must run in this order, because each one needs the value from the step before it. The
 * final outcome is wrapped in a Result.
 */
package com.valtevel.brasarex.ui.login.usecases

import android.content.Context
import clientcode.GetClientCodeApiUseCase
import com.microsoft.identity.client.IAccount
import domain.GetClientApiUseCase
import domain.GetCurrentUserUseCase
import domain.GetMicrosoftTokenUseCase
import login2.AuthRequest
import login2.MsalAuthenticator
import login2.TokenType
import org.koin.core.annotation.Single
import preferences.AppPreferences
import result.ErrorInfo
import result.Result
import kotlin.coroutines.suspendCoroutine

@Single
class DefaultGetMicrosoftToken(
    private val getCurrentUser: GetCurrentUserUseCase,
    private val getClientApi: GetClientApiUseCase,
    private val getClientCodeApi: GetClientCodeApiUseCase,
    private val context: Context
) : GetMicrosoftTokenUseCase {

    override suspend fun invoke(): Result<String> {
        return try {

            val mail = getCurrentUser()
            val mailEmail = AppPreferences.getString("user_mail$mail")
            // Uses getClientApi unless it returns empty, then falls back to getClientCodeApi, and
            // uses "" when that returns null.
            val clientApi = getClientApi().ifEmpty { getClientCodeApi() ?: "" }
            val msalWrapper = initializeMsalWrapper(clientApi)

            val accounts = loadMsalAccounts(msalWrapper)

            // The username must equal the stored mail exactly; with no match, AccountNotFound is
            // returned and no token is requested.
            val account = accounts.firstOrNull { it.username == mailEmail }

                ?: return Result.Error(ErrorInfo.Msal.AccountNotFound)

            val requestOptions = getRequestOptions(mailEmail!!, account)

            val token = getToken(msalWrapper, requestOptions)

            Result.Success(token)
        } catch (e: IllegalStateException) {
            Result.Error(ErrorInfo.Msal.Unknown(e.message ?: "Unknown MSAL error"))
        }
    }

    private fun getRequestOptions(mailEmail: String, mUser: IAccount): AuthRequest {
        return AuthRequest(mUser, "user.read", false, "", TokenType.BEARER, mailEmail)
    }

    private suspend fun getToken(
        msalWrapper: MsalAuthenticator,
        request: AuthRequest
    ): String = suspendCoroutine { continuation ->
        msalWrapper.acquireTokenSilent(request, MsalTokenCallback(continuation))
    }

    private suspend fun initializeMsalWrapper(clientApi: String): MsalAuthenticator = suspendCoroutine { continuation ->
        MsalAuthenticator.create(context, clientApi, MsalWrapperInitCallback(continuation))
    }

    private suspend fun loadMsalAccounts(msalWrapper: MsalAuthenticator): List<IAccount> =
        suspendCoroutine { continuation ->
            msalWrapper.getAccounts(
                MsalAccountsCallback(continuation)
            )
        }
}
