/*
 * These are kotlinx.serialization data classes. ConfigAppEntity nests a list of TabEntity and an
 * optional DecorationEntity, and LanguagesEntity wraps a list of LanguageEntity.
 */
package entity

import kotlinx.serialization.Serializable

// The stored (JSON) form of the config models, as the config DataStore writes them.

@Serializable
data class TabEntity(
    val type: Int,
    val menuVisibility: Int,
)

/**
 * Every property has a default, so a missing key decodes as empty text or a 0 duration, and even
 * {} decodes.
 */
@Serializable
data class DecorationEntity(
    val menuApp: String = "",
    val backgroundApp: String = "",
    val splashApp: String = "",
    val splashAppDuration: Int = 0,
)

/**
 * No property has a default, so with default settings decoding fails when any key is missing;
 * decoration may be null.
 */
@Serializable
data class ConfigAppEntity(
    val menuType: Int,
    val alertsEnabled: Int,
    val profileEnabled: Int,
    // stored as the text "true"/"false" that getIsInteractive reads
    val interactiveEnabled: Boolean,
    val skillsEnabled: Int,
    val chatEnabled: Int,
    val personalGroupEnabled: Int,
    val assignSkillsEnabled: Int,
    val personalWallEnabled: Int,
    val workingHoursEnabled: Int,
    val convertiblesEnabled: Int,
    val mode: Int,
    val modeMsg: String,
    val quarantined: Int,
    val quarantineMsg: String,
    val passwordLevel: Int,
    val tabs: List<TabEntity>,
    val decoration: DecorationEntity?,
    val isCreatePersonalGroupEnabled: Int,
    val isCreatePrivatePersonalGroupEnabled: Int,
    val visualizationsCounter: Int,
)

/**
 * key may be null, but isDefault must be present.
 */
@Serializable
data class LanguageEntity(
    val key: String?,
    val isDefault: Boolean,
)

/**
 * A missing languages key decodes to an empty list.
 */
@Serializable
data class LanguagesEntity(
    val languages: List<LanguageEntity> = emptyList(),
)
