/*
 * Koin module picking up the annotated definitions of this package by scanning.
 */
package com.melnenix.core.config.domain

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class ConfigDomainModule
