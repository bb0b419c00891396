/*
 * Obtains a Google ID token through the Android Credential Manager, and separately clears its
 * stored credential state. requestCredential builds a Google ID request from the current client ID
 * and runs the lookup on the injected dispatcher against the current activity. It then hands the
 * response to parseCredential, which maps it to a Result holding the token or an auth error. Each
 * call creates its own CredentialManager, so no state is shared between calls.
 */
package app.credentials

import activity.ActivityProvider
import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import auth.CredentialRepository
import am.GetCurrentClientApiUseCase
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import usecase.SendCriticalLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import result.ErrorInfo
import result.Result
import app.auth.ChangeStatusListener

class CredentialAuthenticator(
    private val context: Context,
    private val activityProvider: ActivityProvider,
    private val getCurrentClientApi: GetCurrentClientApiUseCase,
    private val sendCriticalLog: SendCriticalLog,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
): CredentialRepository
    {

    companion object {}

    // Only clears Credential Manager's credential state and then calls onSuccess; any failure
    // other than cancellation is logged and passed to onError.
    override suspend fun requestSignIn(listener: ChangeStatusListener) {

        try {
            val credentialManager = CredentialManager.create(context)
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
            listener.onSuccess()
        } catch (exception: Exception) {
            // Rethrow cancellation so the calling coroutine stops, instead of the cancellation
            // reaching the listener as an error.
            if (exception is CancellationException) throw exception
            Logger.log(exception = exception)
            listener.onError(exception)
        }
    }

    override suspend fun requestCredential(): Result<String> {
        val rawClientId = getCurrentClientApi()
        // An empty client ID stops here with EmptyToken, before any request is built.
        if (rawClientId.length <= 0) return Result.Error(ErrorInfo.Auth.EmptyToken)

        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(rawClientId)
            .setFilterByAuthorizedAccounts(true)
            .setAutoSelectEnabled(true)
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        return withContext(dispatcher) {
            try {
                // The activity, not the injected context, is passed to getCredential; with no
                // activity the block returns NoActivity.
                val context = activityProvider.getActivity()
                    ?: return@withContext Result.Error(ErrorInfo.Auth.NoActivity)
                val credentialManager = CredentialManager.create(context)

                val result = credentialManager.getCredential(
                    request = request,
                    context = context
                )
                parseCredential(result)
            } catch (exception: GetCredentialException) {
                // The log is sent on ioDispatcher, then control returns to dispatcher to build the
                // error Result.
                withContext(ioDispatcher) {
                    sendCriticalLog(
                        "DEV-4979",
                        exception.stackTraceToString()
                    )

                }
                Logger.log(exception = exception)
                Result.Error(ErrorInfo.Auth.CredentialFailed)
            }
        }
    }

    // Success comes only from a CustomCredential of the Google ID token type; other credentials
    // give UnexpectedCredential, and token data that fails to parse gives ParseFailed.
    private fun parseCredential(result: GetCredentialResponse): Result<String> {
        return when(val credential = result.credential) {
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        Result.Success(googleCredential.idToken)
                    } catch (e: GoogleIdTokenParsingException) {
                        Logger.log(exception = e)
                        Result.Error(ErrorInfo.Auth.ParseFailed)
                    }
                } else {
                    Logger.log(
                        message = "Unrecognized credential type",
                        tag = CredentialAuthenticator::class.java.simpleName
                    )
                    Result.Error(ErrorInfo.Auth.UnexpectedCredential)
                }
            }

            else -> {
                Logger.log(
                    message = "Unexpected credential type",
                    tag = CredentialAuthenticator::class.java.simpleName
                )
                Result.Error(ErrorInfo.Auth.UnexpectedCredential)
            }
        }
    }


}
