/*
 * Builds its URL by passing the user id alone to joinParams; prefix "list_personal_groups".
 */
package app.api

import app.base.BaseRequest

class PersonalGroupsRequest(
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "list_personal_groups"

    override fun buildUrl(): String {
        val params = arrayOf(userId)
        return joinParams(params)
    }
}
