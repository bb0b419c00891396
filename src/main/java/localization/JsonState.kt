/*
 * Holds the parsed current and default string tables, plain and custom; each stays null until
 * loaded.
 */
package localization

import org.json.JSONObject

data class JsonState(
    val currentLanguageJson: JSONObject? = null,
    val currentCustomLanguageJson: JSONObject? = null,
    val defaultLanguageJson: JSONObject? = null,
    val defaultCustomLanguageJson: JSONObject? = null
)
