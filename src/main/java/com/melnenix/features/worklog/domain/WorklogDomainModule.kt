/*
 * Koin module registering annotated components found in this package and its subpackages.
 */
package com.melnenix.features.worklog.domain

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@ComponentScan
@Module
class WorklogDomainModule
