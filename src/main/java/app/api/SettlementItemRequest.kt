/*
 * Builds its URL by passing settlement id, then user id, to the one-argument joinParams; prefix
 * "settlement_item".
 */
package app.api

import app.base.BaseRequest

class SettlementItemRequest(
    private val settlementId: String,
    private val userId: String
) : BaseRequest() {

    override fun prefix() = "settlement_item"

    override fun buildUrl(): String {
        val params = arrayOf(settlementId, userId)
        return joinParams(params)
    }
}
