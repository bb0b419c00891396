/*
 * Copies the same seven underscore-prefixed fields one to one in each direction, so a round trip
 * keeps those values; a field added to both classes must be added to both functions.
 */
package app.mapping

import app.dashboard.data.DashboardItem
import app.documents.model.DocumentProfile

/**
 * Extension functions for mapping between [DashboardItem]
 * and [DocumentProfile].
 */
@Suppress("FunctionName")
fun DashboardItem.toState(): DocumentProfile = DocumentProfile(
    _profileId = this._profileId,
    _fullName = this._fullName,
    _occupation = this._occupation,
    _isOnline = this._isOnline,
    _morePhotosCount = this._morePhotosCount,
    _photoUrl = this._photoUrl,
    _status = this._status,
)

/**
 * Inverse of toState; named arguments make the argument order irrelevant.
 */
@Suppress("FunctionName")
fun DocumentProfile.toDashboardItem(): DashboardItem = DashboardItem(
    _profileId = this._profileId,
    _fullName = this._fullName,
    _occupation = this._occupation,
    _isOnline = this._isOnline,
    _morePhotosCount = this._morePhotosCount,
    _photoUrl = this._photoUrl,
    _status = this._status,
)
