/*
 * Adapts the account-list ResultCallback to a coroutine Continuation. A non-null list resumes it
 * with that list, and onError resumes it with an Exception built from the message. A null list
 * throws IllegalStateException from within onSuccess.
 */
package com.valtevel.brasarex.ui.login.usecases

import com.microsoft.identity.client.IAccount
import login2.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MsalAccountsCallback(private val continuation: Continuation<List<IAccount>>) :
    ResultCallback<List<IAccount>> {

    override fun onSuccess(result: List<IAccount>?) {
        handleAccounts(result)
    }

    override fun onError(exception: String?) {
        continuation.resumeWithException(Exception(exception))
    }

    private fun handleAccounts(result: List<IAccount>?){
        val accounts = result ?: throw IllegalStateException("Could not load MSAL authed accounts")
        continuation.resume(accounts)
    }
}
