/*
 * Converts the app config models into the entity classes used for storage, and turns stored
 * languages back into Language models. Null decoration texts become empty strings, and a missing
 * decoration stays null. Each tab keeps only its type and menu visibility.
 */
package mapper

import entity.ConfigAppEntity
import entity.DecorationEntity
import entity.LanguageEntity
import entity.LanguagesEntity
import entity.TabEntity
import model.ConfigApp
import model.Decoration
import model.Language

fun Decoration.asDecorationEntity() = DecorationEntity(
    menuApp = menuApp.orEmpty(),
    backgroundApp = backgroundApp.orEmpty(),
    splashApp = splashApp.orEmpty(),
    splashAppDuration = splashAppDuration,
)

/**
 * interactiveEnabled is the only flag turned into a boolean here, and it is true only for the code
 * 1. The other flags keep their values as they are.
 */
fun ConfigApp.asConfigAppEntity() = ConfigAppEntity(
    menuType = menuType,
    alertsEnabled = alertsEnabled,
    profileEnabled = profileEnabled,
    interactiveEnabled = interactiveEnabled == 1,
    skillsEnabled = skillsEnabled,
    chatEnabled = chatEnabled,
    personalGroupEnabled = personalGroupEnabled,
    assignSkillsEnabled = assignSkillsEnabled,
    personalWallEnabled = personalWallEnabled,
    workingHoursEnabled = workingHoursEnabled,
    convertiblesEnabled = convertiblesEnabled,
    mode = mode,
    modeMsg = modeMsg,
    quarantined = quarantined,
    quarantineMsg = quarantineMsg,
    passwordLevel = passwordLevel,
    tabs = tabs.map { TabEntity(it.type, it.menuVisibility) },
    decoration = decoration?.asDecorationEntity(),
    isCreatePersonalGroupEnabled = isCreatePersonalGroupEnabled,
    isCreatePrivatePersonalGroupEnabled = isCreatePrivatePersonalGroupEnabled,
    visualizationsCounter = visualizationsCounter,
)

fun List<Language>.asLanguagesEntity() = LanguagesEntity(
    languages = map { LanguageEntity(it.key, it.isDefault) },
)

fun LanguagesEntity.asLanguages(): List<Language> = languages.map { entity ->
    Language().apply {
        key = entity.key
        // The stored boolean goes back through setIsDefault as the text "1" or "0".
        setIsDefault(if (entity.isDefault) "1" else "0")
    }
}
