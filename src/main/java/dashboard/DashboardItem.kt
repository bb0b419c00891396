package dashboard

/** The sections the profile's dashboard can show, in the order the profile offers them. */
enum class DashboardItem {
    PRIVATE_ANNOUNCEMENTS,
    PERSONAL_CARDS,
    PERSONAL_INFORMATION,
    AWARDS,
    REQUESTS,
    EXPENSES_NOTES,
    DOCUMENTS,
    PROCESSES,
    LABOR_CALENDAR,
    PERSONAL_EVALUATIONS,
    FOREIGN_EVALUATIONS,
    REVIEW_EVALUATIONS,
    APP_USAGE_SCORE,
    APPLICATION_SETTINGS,
    SIGNATURES,
}
