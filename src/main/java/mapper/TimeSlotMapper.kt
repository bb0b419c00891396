/*
 * Copies idScore, total and name field by field between ScoreEntity and TimeSlot, in both
 * directions, without conversion.
 */
package mapper

import app.profile.score.ScoreEntity
import app.schedule.TimeSlot

fun toTimeSlot(entity: ScoreEntity): TimeSlot {
    return TimeSlot(
        idScore = entity.idScore,
        total = entity.total,
        name = entity.name
    )
}

fun toTimeSlotDto(timeSlot: TimeSlot): ScoreEntity {
    return ScoreEntity(
        idScore = timeSlot.idScore,
        total = timeSlot.total,
        name = timeSlot.name
    )
}
