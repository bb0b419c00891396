/*
 * Gives the wall-clock time in milliseconds since the Unix epoch, behind a suspend interface.
 */
package com.melnenix.library.experiments.domain.usecases.utils

import oy.GetCurrentTime
import org.koin.core.annotation.Single

@Single
class GetCurrentTimeDefault : GetCurrentTime {

    override suspend operator fun invoke(): Long =
        System.currentTimeMillis()
}
