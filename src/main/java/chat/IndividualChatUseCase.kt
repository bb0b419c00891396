/*
 * Exposes the individual-chat check as a synchronous Boolean by running the suspend check under
 * runBlocking on the injected dispatcher.
 */
package chat

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import chatdomain.IndividualChatCheck
import result.Result

class IndividualChatUseCase(
    private val isIndividualChatEnabled: IndividualChatCheck,
    private val coroutineDispatcher: CoroutineDispatcher
) {
    // Blocks the calling thread until the check completes; stays false unless it succeeds.
    fun isEnabled(): Boolean {
        var isEnabled = false
        runBlocking(coroutineDispatcher) {
            when (val response = isIndividualChatEnabled()) {
                is Result.Success -> {
                    // data is the check's own answer, so even a successful check can yield false.
                    isEnabled = response.data
                }
                else -> Unit
            }
        }
        return isEnabled
    }
}
