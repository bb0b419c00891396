/*
 * Turns a flow of optional profiles into a flow of card lists by wrapping each downstream
 * collector in CardsCollector when collection starts.
 */
package com.melnenix.features.profile.mycards.domain.usecase

import app.card.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ProfileData

class CardsFlow(private val flow: Flow<ProfileData?>): Flow<List<Card>> {

    override suspend fun collect(collector: FlowCollector<List<Card>>) {
        flow.collect(CardsCollector(collector))
    }
}
