/*
 * Marks an empty Koin module whose package is scanned for annotated components.
 */
package com.melnenix.features.environments.data

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@ComponentScan
@Module
class EnvironmentsDataModule
