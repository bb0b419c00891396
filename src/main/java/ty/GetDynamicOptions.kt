package ty

import uy.DynamicOptionsListener

/**
 * Asks a form's options service (url) for the options of a server-filled field, with the answers
 * it depends on (values) and the names of the user's own values it also takes (data); the result
 * or the failure goes to the listener.
 */
interface GetDynamicOptions {
    suspend operator fun invoke(
        url: String,
        values: Map<String, String>,
        data: ArrayList<String>,
        listener: DynamicOptionsListener
    )
}
