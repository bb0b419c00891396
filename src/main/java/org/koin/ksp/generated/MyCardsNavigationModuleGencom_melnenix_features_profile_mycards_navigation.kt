/*
 * Provides a Koin module with one MyCardsScreens singleton, whose two constructor arguments Koin
 * resolves by type from the container the first time it is requested.
 */
package org.koin.ksp.generated

import com.melnenix.features.profile.mycards.navigation.MyCardsNavigationModule
import com.melnenix.features.profile.mycards.navigation.MyCardsScreens
import org.koin.core.module.Module
import org.koin.dsl.module

public fun getCom_melnenix_features_profile_mycards_navigation_MyCardsNavigationModule(): Module
  = module {
  run {
    single { _ -> MyCardsScreens(get(), get()) }
  }
}

public fun MyCardsNavigationModule.getModule(): Module = getCom_melnenix_features_profile_mycards_navigation_MyCardsNavigationModule()
