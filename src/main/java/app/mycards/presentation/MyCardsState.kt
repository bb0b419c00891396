/*
 * Immutable screen state that pairs profile and card data with the strings, loading and error
 * fields shared through FormState; update returns a changed copy instead of mutating this one.
 */
package app.mycards.presentation

import app.locale.strings.Strings
import base.FormState
import profile.mycards.ui.UiCard

/**
 * State for the My Cards screen
 */
data class MyCardsState(
    val profileName: String = "",
    val profileImageUrl: String? = null,
    val cards: List<UiCard> = listOf(UiCard()),
    val currentTime: Long = System.currentTimeMillis(),
    override val strings: Strings = Strings(),
    override val isLoading: Boolean = false,
    override val error: String? = null,
) : FormState {
    /**
     * Only the three FormState fields are replaced; profile fields, cards and currentTime carry
     * over unchanged in the copy.
     */
    override fun update(strings: Strings, isLoading: Boolean, error: String?): FormState {
        return copy(strings = strings, isLoading = isLoading, error = error)
    }
}
