/*
 * Adapts the MsalAuthenticator creation callback to a Continuation. The created instance resumes
 * it, and onError resumes it with an Exception built from the message. A null instance throws
 * IllegalStateException from within onSuccess.
 */
package com.valtevel.brasarex.ui.login.usecases

import login2.MsalAuthenticator
import login2.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MsalWrapperInitCallback(private val continuation: Continuation<MsalAuthenticator>) :
    ResultCallback<MsalAuthenticator> {
    override fun onSuccess(result: MsalAuthenticator?) {
        handleWrapper(result)
    }

    override fun onError(exception: String) {
        continuation.resumeWithException(Exception(exception))
    }

    private fun handleWrapper(result: MsalAuthenticator?) {
        val wrapper = result ?: throw IllegalStateException("Could not initialize MSALWrapper")
        continuation.resume(wrapper)
    }
}
