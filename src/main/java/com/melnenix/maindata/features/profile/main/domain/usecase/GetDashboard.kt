/*
 * Picks which dashboard sections to show for a profile. The invoke operator first compares the
 * current user's id with the profile's active user id. A mismatch returns a fixed two-item list. A
 * match defers to the application type: only FULL builds the list from the profile's flags, and
 * every other type gives an empty list.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import am.GetApplicationTypeUseCase
import am.GetCurrentUserUseCase
import bm.ApplicationType
import model.ProfileData
import dashboard.DashboardItem
import org.koin.core.annotation.Single

@Single
class GetDashboard(
    private val currentUser: GetCurrentUserUseCase,
    private val applicationType: GetApplicationTypeUseCase,
) {
    /**
     * Builds the list in a fixed display order. PERSONAL_INFORMATION, REQUESTS and
     * APPLICATION_SETTINGS are always added, and each other section is added only when the profile
     * reports content for it.
     */
    private fun getFullDashboardItems(profile: ProfileData): List<DashboardItem> {
        val items: MutableList<DashboardItem> = mutableListOf()
        if (profile.hasPrivateAnnouncements()) {
            items.add(DashboardItem.PRIVATE_ANNOUNCEMENTS)
        }
        if (profile.personalCards().isNotEmpty()) {
            items.add(DashboardItem.PERSONAL_CARDS)
        }
        items.add(DashboardItem.PERSONAL_INFORMATION)
        if (profile.hasAwards()) {
            items.add(DashboardItem.AWARDS)
        }
        items += listOf(
            DashboardItem.REQUESTS,
        )
        if (profile.signatureCount() > 0) {
            items.add(DashboardItem.SIGNATURES)
        }
        if (profile.hasExpensesNotes()) {
            items.add(DashboardItem.EXPENSES_NOTES)
        }
        if (profile.documents().isNotEmpty()) {
            items.add(DashboardItem.DOCUMENTS)
        }
        if (profile.hasLaborCalendar()) {
            items.add(DashboardItem.LABOR_CALENDAR)
        }
        if (profile.hasPersonalEvaluations()) {
            items.add(DashboardItem.PERSONAL_EVALUATIONS)
        }
        if (profile.hasForeignEvaluations()) {
            items.add(DashboardItem.FOREIGN_EVALUATIONS)
        }
        if (profile.hasReviewEvaluations()) {
            items.add(DashboardItem.REVIEW_EVALUATIONS)
        }
        // Needs both a positive score and a score that is not hidden, so a score of 0 drops the
        // section even when it is visible.
        if (profile.appUsageScore().value() > 0 && !profile.isAppUsageScoreHidden()) {
            items.add(DashboardItem.APP_USAGE_SCORE)
        }
        items += listOf(
            DashboardItem.APPLICATION_SETTINGS,
        )

        return items
    }

    suspend operator fun invoke(profile: ProfileData): List<DashboardItem> {
        val userId = currentUser()
        // Another user's profile only shows the basic sections
        if (userId != profile.activeUserId()) {
            return listOf(
                DashboardItem.PERSONAL_INFORMATION,
                DashboardItem.AWARDS,
            )
        }
        // The when expression names all four ApplicationType values with no else branch.
        return when (applicationType()) {
            ApplicationType.WORKING_HOURS,
            ApplicationType.CHATS_ONLY,
            ApplicationType.DEFAULT -> emptyList()

            ApplicationType.FULL -> getFullDashboardItems(profile)
        }
    }
}
