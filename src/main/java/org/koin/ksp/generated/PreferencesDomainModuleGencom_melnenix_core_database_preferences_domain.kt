/*
 * Registers PreferencesHappyJavaHelper as a lazily created Koin singleton. The module is reachable
 * through an extension on PreferencesDomainModule or a top-level property, and each read builds a
 * new Module.
 */
package org.koin.ksp.generated

import com.melnenix.core.database.preferences.domain.PreferencesDomainModule
import com.melnenix.core.database.preferences.domain.PreferencesHappyJavaHelper
import org.koin.core.module.Module
import org.koin.dsl.module

public val PreferencesDomainModule.module: Module get() {
    return com_melnenix_core_database_preferences_domain_PreferencesDomainModule
}

public val com_melnenix_core_database_preferences_domain_PreferencesDomainModule: Module
	get() = module {
		// The untyped get() takes its type from the constructor parameter.
		single<PreferencesHappyJavaHelper>(createdAtStart = false) {  PreferencesHappyJavaHelper(get()) }
	}
