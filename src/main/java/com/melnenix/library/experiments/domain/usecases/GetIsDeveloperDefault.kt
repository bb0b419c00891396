/*
 * Decides whether the current user is a developer by passing the current-user value to the
 * experiments repository.
 */
package com.melnenix.library.experiments.domain.usecases

import user.GetCurrentUserUseCase
import repository.ExperimentsRepository
import experimentusecases.GetIsDeveloper
import org.koin.core.annotation.Single

@Single
internal class GetIsDeveloperDefault(
    private val repository: ExperimentsRepository,
    private val currentUser: GetCurrentUserUseCase,
) : GetIsDeveloper {
    override suspend fun invoke(): Boolean {
        // The value from the current-user use case goes to the repository unchanged.
        val uuid = currentUser()
        return repository.isDeveloper(uuid)
    }
}
