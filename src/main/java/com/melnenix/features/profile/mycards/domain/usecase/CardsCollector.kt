/*
 * Adapts a card-list collector to accept profile values, mapping each profile's cards to Card
 * objects before forwarding them.
 */
package com.melnenix.features.profile.mycards.domain.usecase

import app.card.Card
import app.mycards.mapper.toCard
import kotlinx.coroutines.flow.FlowCollector
import model.ProfileData

class CardsCollector(private val collector: FlowCollector<List<Card>>): FlowCollector<Any?> {

    // Emits the profile's cards
    override suspend fun emit(value: Any?) {
        // A null profile, or a null result from cards(), makes the collector emit an empty list.
        val supertokensUserProfile = value as ProfileData?
        val card = supertokensUserProfile?.cards()?.map { card ->
            card.toCard()
        } ?: emptyList()
        collector.emit(card)
    }
}
