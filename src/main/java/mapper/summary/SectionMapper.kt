package mapper.summary

import app.schedule.AppUsageScore
import score.ScoreDetail
import score.ScoreDetail.Item as ScoreItem

/**
 * Items keep their order, and empty activity lists map to empty lists.
 */
fun ScoreDetail.toSectionModel(): AppUsageScore {
    return AppUsageScore(
        activitySum = activitySum.map(ScoreItem::toItemModel),
        activityNoSum = activityNoSum.map(ScoreItem::toItemModel),
        totalScore = totalScore
    )
}
