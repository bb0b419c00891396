/*
 * Adapts the token ResultCallback to a Continuation<String>. On success it resumes with the
 * result's accessToken, and onError resumes with an Exception carrying the message. A null result
 * throws IllegalStateException inside onSuccess.
 */
package com.valtevel.brasarex.ui.login.usecases

import com.microsoft.identity.client.IAuthenticationResult
import login2.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MsalTokenCallback(private val continuation: Continuation<String>) :
    ResultCallback<IAuthenticationResult> {
    override fun onSuccess(result: IAuthenticationResult?) {
        handleResult(result)
    }

    override fun onError(exception: String?) {
        continuation.resumeWithException(Exception(exception))
    }

    private fun handleResult(result: IAuthenticationResult?) {
        val authResult = result ?: throw IllegalStateException("Could not obtain MSAL Token from account")
        continuation.resume(authResult.accessToken)
    }
}
