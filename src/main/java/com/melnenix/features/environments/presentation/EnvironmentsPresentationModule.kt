/*
 * Koin module that scans the presentation package tree, which registers the panel and screen
 * singletons.
 */
package com.melnenix.features.environments.presentation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class EnvironmentsPresentationModule
