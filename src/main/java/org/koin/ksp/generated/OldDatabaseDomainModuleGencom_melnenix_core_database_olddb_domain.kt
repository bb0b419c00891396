/*
 * Registers four singletons, each wrapping one use case that gets or sets the current user or
 * language; DbHappyDefault in the data module resolves all four.
 */
package org.koin.ksp.generated

import com.melnenix.core.database.olddb.domain.GetCurrentLanguage
import com.melnenix.core.database.olddb.domain.GetCurrentUser
import com.melnenix.core.database.olddb.domain.SetCurrentLanguage
import com.melnenix.core.database.olddb.domain.SetCurrentUser
import org.koin.dsl.module

/**
 * The module is declared as a getter, so every read runs the block again and returns a new Module
 * with new definitions.
 */
val com_melnenix_core_database_olddb_domain_OldDatabaseDomainModule : org.koin.core.module.Module
  get() = module {
    single<com.melnenix.core.database.olddb.domain.SetCurrentLanguage>() {
      SetCurrentLanguage(
        get<usecase.SetLangUseCase>(),
      )
    }

    single<com.melnenix.core.database.olddb.domain.SetCurrentUser>() {
      SetCurrentUser(
        get<usecase.SetCurrentUserUseCase>(),
      )
    }

    single<com.melnenix.core.database.olddb.domain.GetCurrentUser>() {
      GetCurrentUser(
        get<usecase.GetCurrentUserUseCase>(),
      )
    }

    single<com.melnenix.core.database.olddb.domain.GetCurrentLanguage>() {
      GetCurrentLanguage(
        get<usecase.GetLangUseCase>(),
      )
    }
  }
/**
 * Lets callers reach the same module from an OldDatabaseDomainModule instance; the receiver itself
 * is not used.
 */
val com.melnenix.core.database.olddb.domain.OldDatabaseDomainModule.module : org.koin.core.module.Module
    get() = com_melnenix_core_database_olddb_domain_OldDatabaseDomainModule
