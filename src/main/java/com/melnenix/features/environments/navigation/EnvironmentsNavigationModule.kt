/*
 * Koin module that scans this navigation package and its subpackages for annotated definitions.
 */
package com.melnenix.features.environments.navigation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@ComponentScan
@Module
class EnvironmentsNavigationModule
