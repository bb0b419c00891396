/*
 * Bundles both screen singletons into one Koin singleton, so navigation code can receive them
 * through a single injection.
 */
package com.melnenix.features.profile.mycards.navigation

import com.melnenix.features.profile.mycards.presentation.MyCardsScreen
import com.melnenix.features.profile.mycards.presentation.postCard.PostCardScreen
import org.koin.core.annotation.Single

@Single
data class MyCardsScreens(
    val myCardsScreen: MyCardsScreen,
    val postCard: PostCardScreen
)
