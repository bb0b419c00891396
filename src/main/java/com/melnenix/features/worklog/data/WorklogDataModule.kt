/*
 * Koin module that picks up annotated components in this package through component scanning.
 */
package com.melnenix.features.worklog.data

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class WorklogDataModule
