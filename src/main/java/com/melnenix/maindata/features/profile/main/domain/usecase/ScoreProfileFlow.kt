/*
 * Adapts a profile flow into a score flow: each collection collects the wrapped flow, and
 * ScoreProfileCollector forwards each profile's score downstream.
 */
package com.melnenix.maindata.features.profile.main.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ProfileData
import app.schedule.AppUsageScore

class ScoreProfileFlow(private val flow: Flow<ProfileData?>) : Flow<AppUsageScore> {
    override suspend fun collect(collector: FlowCollector<AppUsageScore>) {
        // The source flow is collected only when this flow is collected.
        flow.collect(ScoreProfileCollector(collector))
    }
}
