/*
 * Turns the profile flow for a user into a flow of that profile's usage scores by wrapping it in
 * ScoreProfileFlow.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single
import usecase.GetProfileUseCase
import usecase.GetScoreProfileUseCase
import app.schedule.AppUsageScore

@Single
class DefaultGetScoreProfile(
    private val getProfile: GetProfileUseCase
) : GetScoreProfileUseCase {
    override suspend operator fun invoke(userId: String?): Flow<AppUsageScore> {
        // A null userId is passed on unchanged; DefaultGetProfile maps null to the current user.
        return ScoreProfileFlow(getProfile(userId))
    }
}
