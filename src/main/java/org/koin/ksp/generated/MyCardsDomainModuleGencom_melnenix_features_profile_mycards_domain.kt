/*
 * Declares a Koin module of five singletons for the mycards domain use cases, MyCardUseCases
 * taking two arguments and the rest one each. Every argument is resolved by type at first request,
 * so declaration order here does not matter, but each dependency must be registered in a loaded
 * module.
 */
package org.koin.ksp.generated

import com.melnenix.features.profile.mycards.domain.MyCardsDomainModule
import com.melnenix.features.profile.mycards.domain.usecase.CancelSyncProfile
import com.melnenix.features.profile.mycards.domain.usecase.FetchProfile
import com.melnenix.features.profile.mycards.domain.usecase.GetCards
import com.melnenix.features.profile.mycards.domain.usecase.MyCardUseCases
import com.melnenix.features.profile.mycards.domain.usecase.SyncProfile
import org.koin.core.module.Module
import org.koin.dsl.module

public fun getCom_melnenix_features_profile_mycards_domain_MyCardsDomainModule():
    Module = module {
  run {
    single { _ -> GetCards(get()) }
  }
  run {
    single { _ -> FetchProfile(get()) }
  }
  run {
    single { _ -> CancelSyncProfile(get()) }
  }
  run {
    single { _ -> MyCardUseCases(get(), get()) }
  }
  run {
    single { _ -> SyncProfile(get()) }
  }
}

public fun MyCardsDomainModule.getModule(): Module = getCom_melnenix_features_profile_mycards_domain_MyCardsDomainModule()
