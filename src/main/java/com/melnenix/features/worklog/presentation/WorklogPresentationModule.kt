package com.melnenix.features.worklog.presentation

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

/**
 * Presentation layer module for the Worklog feature.
 */
@Module
@ComponentScan
class WorklogPresentationModule
