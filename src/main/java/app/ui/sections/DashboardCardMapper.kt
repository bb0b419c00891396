/*
 * Maps each DashboardItem value one-to-one onto the DashboardItemModel object with the matching
 * name, so the model layer never has to handle the raw DashboardItem values.
 */
package app.ui.sections

import app.profile.model.DashboardItemModel
import dashboard.DashboardItem

/**
 * The when is used as an expression with no else branch, so it must be exhaustive. Any new
 * DashboardItem case needs its own line among these fifteen before the code compiles.
 */
fun DashboardItem.toSection() = when (this) {
    DashboardItem.PRIVATE_ANNOUNCEMENTS -> DashboardItemModel.PrivateAnnouncements
    DashboardItem.PERSONAL_CARDS -> DashboardItemModel.PersonalCards
    DashboardItem.PERSONAL_INFORMATION -> DashboardItemModel.PersonalInformation
    DashboardItem.AWARDS -> DashboardItemModel.Awards
    DashboardItem.REQUESTS -> DashboardItemModel.Requests
    DashboardItem.EXPENSES_NOTES -> DashboardItemModel.ExpensesNotes
    DashboardItem.DOCUMENTS -> DashboardItemModel.Documents
    DashboardItem.PROCESSES -> DashboardItemModel.Processes
    DashboardItem.LABOR_CALENDAR -> DashboardItemModel.LaborCalendar
    DashboardItem.PERSONAL_EVALUATIONS -> DashboardItemModel.PersonalEvaluations
    DashboardItem.FOREIGN_EVALUATIONS -> DashboardItemModel.ForeignEvaluations
    DashboardItem.REVIEW_EVALUATIONS -> DashboardItemModel.ReviewEvaluations
    DashboardItem.APP_USAGE_SCORE -> DashboardItemModel.AppUsageScore
    DashboardItem.APPLICATION_SETTINGS -> DashboardItemModel.ApplicationSettings
    DashboardItem.SIGNATURES -> DashboardItemModel.Signatures
}
