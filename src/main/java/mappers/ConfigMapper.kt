/*
 * Converts the Config bean of the login answer into the AppConfig model, and copies its language
 * list. Each boolean flag goes through code, including each tab's menu visibility. Null message
 * texts become empty, a null tab list becomes no tabs, and other values are copied. JvmStatic lets
 * Java callers use both functions as static methods of ConfigMapper.
 */
package mappers

import bm.AppConfig
import bm.Language
import com.valtevel.brasarex.beans.Config
import model.ConfigTab

/**
 * Turns the company's config and languages of the login answer into the config models that the
 * config repository stores. Flags are kept as the 1/0 codes the server sends.
 */
object ConfigMapper {
    /**
     * A null list gives an empty one. Otherwise toList returns a new list that holds the same
     * Language objects.
     */
    @JvmStatic
    fun mapLanguages(languages: List<Language>?): List<Language> = languages.orEmpty().toList()

    @JvmStatic
    fun mapConfigApp(config: Config): AppConfig = AppConfig(
        menuType = config.menuType,
        alertsEnabled = code(config.isAlertsEnabled),
        profileEnabled = code(config.isProfileEnabled),
        interactiveEnabled = code(config.isInteractiveEnabled),
        skillsEnabled = code(config.isSkillsEnabled),
        chatEnabled = code(config.isChatEnabled),
        personalGroupEnabled = code(config.isPersonalGroupEnabled),
        assignSkillsEnabled = code(config.isAssignSkillsEnabled),
        personalWallEnabled = code(config.isPersonalWallEnabled),
        workingHoursEnabled = code(config.isWorkingHoursEnabled),
        convertiblesEnabled = code(config.isConvertiblesEnabled),
        mode = config.mode,
        modeMsg = config.modeMsg.orEmpty(),
        quarantined = config.quarantined,
        quarantineMsg = config.quarantineMsg.orEmpty(),
        passwordLevel = config.passwordLevel,
        tabs = config.listTabs.orEmpty().map { ConfigTab(it.type, code(it.hasMenuVisibility())) },
        decoration = config.decoration,
        isCreatePersonalGroupEnabled = code(config.isCreatePersonalGroupEnabled),
        isCreatePrivatePersonalGroupEnabled = code(config.isCreatePrivatePersonalGroupEnabled),
        visualizationsCounter = config.visualizationsCounter,
    )

    /**
     * For example, isChatEnabled true yields chatEnabled 1, and false yields 0.
     */
    private fun code(flag: Boolean): Int = if (flag) 1 else 0
}
