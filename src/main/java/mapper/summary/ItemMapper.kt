package mapper.summary

import app.schedule.TimeSlot
import score.ScoreDetail.Item as ScoreItem

/**
 * Copies the fields one to one.
 */
fun ScoreItem.toItemModel(): TimeSlot {
    return TimeSlot(
        idScore = idScore,
        total = total,
        name = name
    )
}
