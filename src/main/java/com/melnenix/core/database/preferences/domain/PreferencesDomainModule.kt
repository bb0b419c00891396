/*
 * Koin module that gathers this package's annotated definitions by scanning.
 */
package com.melnenix.core.database.preferences.domain

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class PreferencesDomainModule
