package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import model.ProfileData
import app.schedule.AccessToken2

/**
 * Forwards only the scoreProfile of each upstream profile to the wrapped downstream collector.
 */
class ScoreProfileCollector(private val collector: FlowCollector<AccessToken2>) : FlowCollector<ProfileData?> {
    override suspend fun emit(value: ProfileData?) {
        // A missing profile or score fails with a NullPointerException
        collector.emit(value?.scoreProfile!!)
    }
}
