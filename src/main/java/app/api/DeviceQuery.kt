package app.api

import query.QueryBase

class DeviceQuery(
        private val profileId: String) : QueryBase() {

    override fun tableName(): String = "device"

    override fun buildPath(): String = joinKeys(profileId)

}
