package mapper.summary

import app.schedule.AccessToken2
import score.ScoreDetail
import score.ScoreDetail.Item as ScoreItem

/**
 * Items keep their order, and empty activity lists map to empty lists.
 */
fun ScoreDetail.toSectionModel(): AccessToken2 {
    return AccessToken2(
        activitySum = activitySum.map(ScoreItem::toItemModel),
        activityNoSum = activityNoSum.map(ScoreItem::toItemModel),
        totalScore = totalScore
    )
}
