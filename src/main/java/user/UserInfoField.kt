package user

import app.content.DefaultContentEntity
import userinfo.InfoSection
import userinfotype.UserInfoType

/**
 * One field of the user's personal information as the options dialog edits it: [id] is the
 * stored field, [idType] the kind of field it belongs to, [barcodes] the values it may take; [section]
 * and [position] place it in the screen's list, [primaryLink]/[secondaryLink] are what it opens.
 */
data class UserInfoField(
    val id: Int,
    val type: UserInfoType,
    val idType: Int,
    val title: String,
    val value: String,
    val barcodes: List<DefaultContentEntity>,
    val isVisible: Boolean,
    val isHideable: Boolean,
    val isVerified: Boolean,
    val isVerifiable: Boolean,
    val key: String = "",
    val section: InfoSection = InfoSection("", "", 0),
    val position: Int = 0,
    val isEditable: Boolean = false,
    val isDeletable: Boolean = false,
    val primaryLink: String = "",
    val secondaryLink: String = "",
)
