package mapper.summary

import ht.TimeSlot
import yu.ScoreItem

/**
 * Copies the fields one to one; it does not check that startTime comes before endTime.
 */
fun ScoreItem.toItemModel(): TimeSlot {
    return TimeSlot(
        startTime = startTime,
        endTime = endTime,
        isNoContestOn = isNoContestOn
    )
}
