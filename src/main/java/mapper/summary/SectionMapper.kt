package mapper.summary

import ht.AccessToken2
import yu.ScoreDetail
import yu.ScoreItem

/**
 * Items keep their order, and empty offTimes or onTimes lists map to empty lists.
 */
fun ScoreDetail.toSectionModel(): AccessToken2 {
    return AccessToken2(
        offTimes = offTimes.map(ScoreItem::toItemModel),
        onTimes = onTimes.map(ScoreItem::toItemModel),
        dayOfWeek = dayOfWeek
    )
}
