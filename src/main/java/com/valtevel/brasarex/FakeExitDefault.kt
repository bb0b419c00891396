/*
 * Implements FakeExitUseCase by storing the flag, converted with toInt, in the static
 * AndroidApplication.instanceCount.
 */
package com.valtevel.brasarex

import app.util6.toInt
import domain.FakeExitUseCase
import org.koin.core.annotation.Single

@Single
class FakeExitDefault : FakeExitUseCase {
    override suspend fun invoke(value: Boolean) {
        AndroidApplication.instanceCount = value.toInt()
    }
}
