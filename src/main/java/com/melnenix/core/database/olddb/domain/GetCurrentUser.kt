/*
 * A Koin singleton that returns the injected use case's current user string unchanged.
 */
package com.melnenix.core.database.olddb.domain

import usecase.GetCurrentUserUseCase
import org.koin.core.annotation.Single

@Single
class GetCurrentUser(
    private val getCurrentUser: GetCurrentUserUseCase
) {
    suspend operator fun invoke(): String {
        return getCurrentUser()
    }
}
