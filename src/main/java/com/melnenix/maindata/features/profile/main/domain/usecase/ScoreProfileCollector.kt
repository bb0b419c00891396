package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import model.ProfileData
import app.schedule.AppUsageScore

/**
 * Forwards only the scoreProfile of each upstream profile to the wrapped downstream collector.
 */
class ScoreProfileCollector(private val collector: FlowCollector<AppUsageScore>) : FlowCollector<ProfileData?> {
    override suspend fun emit(value: ProfileData?) {
        // A missing profile or score fails with a NullPointerException
        collector.emit(value?.scoreProfile!!)
    }
}
