package mapper

import app.profile.score.ScoreProfileEntity
import app.schedule.AccessToken2

// Mapper para AccessToken
fun toSchedule(scoreProfile: ScoreProfileEntity): AccessToken2 {
    // Each score list is mapped element by element, so order and size are kept.
    return AccessToken2(
        activitySum = scoreProfile.activitySum.map { toTimeSlot(it) },
        activityNoSum = scoreProfile.activityNoSum.map { toTimeSlot(it) },
        totalScore = scoreProfile.totalScore
    )
}

/**
 * Inverse of toSchedule; a round trip keeps list order and totalScore.
 */
fun toScheduleDto(accessToken: AccessToken2): ScoreProfileEntity {
    return ScoreProfileEntity(
        activitySum = accessToken.activitySum.map { toTimeSlotDto(it) },
        activityNoSum = accessToken.activityNoSum.map { toTimeSlotDto(it) },
        totalScore = accessToken.totalScore
    )
}
