/*
 * Builds its URL from number converted to text, then user id, passed to joinParams with an empty
 * second argument; prefix "get_categories".
 */
package app.api

import app.base.BaseRequest

class CategoriesRequest(
    private val number: Int,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "get_categories"

    override fun buildUrl(): String {
        val params = arrayOf(number.toString(), userId)
        return joinParams(params, "")
    }
}
