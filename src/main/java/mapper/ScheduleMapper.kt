/*
 * Converts between ScoreProfileEntity and AppUsageScore in both directions, mapping each slot list
 * through the TimeSlotMapper functions and copying totalScore unchanged.
 */
package mapper

import app.profile.score.ScoreProfileEntity
import app.schedule.AppUsageScore

// Mapper para AccessToken
fun toSchedule(scoreProfile: ScoreProfileEntity): AppUsageScore {
    // Slot order and count are kept, and empty lists stay empty.
    return AppUsageScore(
        activitySum = scoreProfile.activitySum.map { toTimeSlot(it) },
        activityNoSum = scoreProfile.activityNoSum.map { toTimeSlot(it) },
        totalScore = scoreProfile.totalScore
    )
}

fun toScheduleDto(accessToken: AppUsageScore): ScoreProfileEntity {
    return ScoreProfileEntity(
        activitySum = accessToken.activitySum.map { toTimeSlotDto(it) },
        activityNoSum = accessToken.activityNoSum.map { toTimeSlotDto(it) },
        totalScore = accessToken.totalScore
    )
}
