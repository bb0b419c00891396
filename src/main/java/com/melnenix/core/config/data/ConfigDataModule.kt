/*
 * Koin module that component-scans this package for its annotated definitions.
 */
package com.melnenix.core.config.data

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class ConfigDataModule
