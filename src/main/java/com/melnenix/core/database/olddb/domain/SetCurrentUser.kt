/*
 * A Koin singleton that hands the given user id straight to the injected use case, adding no
 * checks.
 */
package com.melnenix.core.database.olddb.domain

import usecase.SetCurrentUserUseCase
import org.koin.core.annotation.Single

@Single
class SetCurrentUser(
    private val setCurrentUser: SetCurrentUserUseCase
) {
    suspend operator fun invoke(userId: String) {
        setCurrentUser(userId)
    }
}
