/*
 * Reads the stored application type, turns it into an Int and uses it as a position in
 * ApplicationType.all(), so a stored 1 picks the second entry.
 */
package com.melnenix.core.config.domain.usecase

import am.UserInfoAction
import bm.ApplicationType
import gm.ConfigRepository
import org.koin.core.annotation.Single

@Single
class GetApplicationType(private val repository: ConfigRepository) : UserInfoAction {
    override suspend fun invoke(): ApplicationType =
        repository.getApplicationType()
            .toInt()
            .let { ApplicationType.all()[it] }
}
