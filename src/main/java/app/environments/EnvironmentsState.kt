/*
 * Holds the immutable screen state for environment selection: the tag tabs, the chosen tab index,
 * the search text, the fetched environments and the subset that matches the search.
 */
package app.environments

import app.environment.Environment
import app.environment.EnvironmentTag
import base.FormState
import app.locale.strings.Strings

data class EnvironmentsState(
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val tags: List<EnvironmentTag> = EnvironmentTag.entries.toList(),
    val selectedTabIndex: Int = 0,
    val searchField: String = "",
    val data: List<Environment> = listOf(),
    val filteredData: List<Environment> = listOf(),
) : FormState {
    /**
     * Replaces only the three shared FormState fields through copy, so the tabs, the search text
     * and both lists carry over unchanged.
     */
    override fun update(
        strings: Strings,
        isLoading: Boolean,
        error: String?
    ): EnvironmentsState {
        return copy(
            strings = strings,
            isLoading = isLoading,
            error = error
        )
    }
}
