/*
 * Builds its URL by passing the lang value alone, with no user id, to joinParams; prefix
 * "date_update_translation".
 */
package app.api

import app.base.BaseRequest

class DateUpdateTranslationRequest(
    private val lang: String
) : BaseRequest() {

    override fun prefix() = "date_update_translation"

    override fun buildUrl(): String {
        val params = arrayOf(lang)
        return joinParams(params)
    }
}
