/*
 * Koin module that scans this package and its subpackages for annotated definitions.
 */
package com.melnenix.features.environments.domain

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class EnvironmentsDomainModule
