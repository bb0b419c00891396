/*
 * Koin module whose definitions come from scanning this package.
 */
package com.melnenix.core.database.olddb.domain

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class OldDatabaseDomainModule
