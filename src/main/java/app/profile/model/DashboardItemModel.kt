/*
 * Defines the fixed set of profile dashboard tiles as singleton objects. Each tile ties a
 * MessageKey for its title to a start and end gradient colour read from the theme's Colors
 * getters. Because the class is sealed, a when over it can cover every tile without an else.
 * Several tiles reuse another's pair: ReviewEvaluations matches PrivateAnnouncements,
 * AppUsageScore matches PersonalCards, ApplicationSettings matches PersonalInformation and
 * Signatures matches Awards.
 */
package app.profile.model

import androidx.compose.ui.graphics.Color
import app.locale.keys.MessageKey
import app.theme.Colors

/**
 * Wraps the Long as Compose's packed colour value directly, since toULong keeps the bits as they
 * are. Each getter's result is therefore taken as already packed, not converted from an ARGB int.
 */
private fun color(value: Long) = Color(value.toULong())

/**
 * A section tile of the profile's dashboard: its title's text key and the two ends of its
 * gradient (the theme's dashboard colour pairs).
 */
sealed class DashboardItemModel(val titleIndex: MessageKey, val startColor: Color, val endColor: Color) {
    // A tile's colours are read once, when its object is first used, so a later change to the
    // theme's values doesn't reach a tile already created.
    data object PrivateAnnouncements : DashboardItemModel(MessageKey.PRIVATE_POSTS, color(Colors.getColorEA4C89()), color(Colors.getColorEA7CA7()))
    data object PersonalCards : DashboardItemModel(MessageKey.MY_CARDS, color(Colors.getColor4E95E8()), color(Colors.getColor53BEEB()))
    data object PersonalInformation : DashboardItemModel(MessageKey.PERSONAL_INFORMATION, color(Colors.getColor1B7173()), color(Colors.getColor288573()))
    data object Awards : DashboardItemModel(MessageKey.PROFILE_AWARDS, color(Colors.getColor6D42B9()), color(Colors.getColorA07ACD()))
    data object Requests : DashboardItemModel(MessageKey.MY_REQUESTS, color(Colors.getColor6D925E()), color(Colors.getColor8CC376()))
    data object ExpensesNotes : DashboardItemModel(MessageKey.EXPENSES_NOTES, color(Colors.getColorEB3349()), color(Colors.getColorF45C43()))
    data object Documents : DashboardItemModel(MessageKey.MY_DOCUMENTS, color(Colors.getColorE1A10D()), color(Colors.getColorE4C06C()))
    data object Processes : DashboardItemModel(MessageKey.MY_PROCESSES, color(Colors.getColorFB8B24()), color(Colors.getColorFBB224()))
    data object LaborCalendar : DashboardItemModel(MessageKey.LABOR_CALENDAR, color(Colors.getColor51B42D()), color(Colors.getColor91D050()))
    data object PersonalEvaluations : DashboardItemModel(MessageKey.MY_EVALUATIONS, color(Colors.getColor141581()), color(Colors.getColor5156B4()))
    data object ForeignEvaluations : DashboardItemModel(MessageKey.OTHER_USERS_EVALUATIONS, color(Colors.getColor15A9C7()), color(Colors.getColor54DBDF()))
    data object ReviewEvaluations : DashboardItemModel(MessageKey.EVALUATIONS_REVIEW, color(Colors.getColorEA4C89()), color(Colors.getColorEA7CA7()))
    data object AppUsageScore : DashboardItemModel(MessageKey.USING_APP, color(Colors.getColor4E95E8()), color(Colors.getColor53BEEB()))
    data object ApplicationSettings : DashboardItemModel(MessageKey.SETTINGS, color(Colors.getColor1B7173()), color(Colors.getColor288573()))
    data object Signatures : DashboardItemModel(MessageKey.MY_SIGNATURES, color(Colors.getColor6D42B9()), color(Colors.getColorA07ACD()))
}
