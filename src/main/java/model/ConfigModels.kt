/*
 * Defines the app-wide settings record and its tabs, and reuses the beans classes for decoration
 * and language through aliases. ConfigApp keeps every switch and mode as an Int code, with two
 * messages, a tab list and an optional decoration, and gives each field a default.
 */
package model

// The config models that the config repository stores (the company's config of the login answer,
// its decoration and its languages).
typealias Decoration = com.valtevel.brasarex.beans.Decoration
typealias Language = com.valtevel.brasarex.beans.Language

data class ConfigTab(
    val type: Int,
    val menuVisibility: Int,
)

/**
 * Every Int field defaults to 0 except the two create-personal-group flags, which default to -1,
 * so an omitted value stays distinct from an explicit 0.
 */
data class ConfigApp(
    val menuType: Int = 0,
    val alertsEnabled: Int = 0,
    val profileEnabled: Int = 0,
    val interactiveEnabled: Int = 0,
    val skillsEnabled: Int = 0,
    val chatEnabled: Int = 0,
    val personalGroupEnabled: Int = 0,
    val assignSkillsEnabled: Int = 0,
    val personalWallEnabled: Int = 0,
    val workingHoursEnabled: Int = 0,
    val convertiblesEnabled: Int = 0,
    val mode: Int = 0,
    val modeMsg: String = "",
    val quarantined: Int = 0,
    val quarantineMsg: String = "",
    val passwordLevel: Int = 0,
    val tabs: List<ConfigTab> = emptyList(),
    val decoration: Decoration? = null,
    val isCreatePersonalGroupEnabled: Int = -1,
    val isCreatePrivatePersonalGroupEnabled: Int = -1,
    val visualizationsCounter: Int = 0,
)
