package com.melnenix.deeplog.domain.usecases

import dto.SnapshotDto
import interactors.EventsInteractor
import app.mapping.summary.toSnapshotModel
import org.koin.core.annotation.Single
import repository.DeeplogRepository
import usecase.SetServiceDeeplog

@Single
internal class SetServiceDeeplogDefault(
    private val ydevMode: EventsInteractor,
    private val deeplogLocalRepository: DeeplogRepository,
) : SetServiceDeeplog {

    override suspend fun invoke(serviceLog: SnapshotDto) {
        // Only store service deeplogs in dev mode
        if (!ydevMode.invoke()) return

        // Capped before mapping, so the stored model never carries an oversized response.
        val sanitizedLog = serviceLog.sanitizeResponseSize()
        deeplogLocalRepository.storeServiceDeeplog(sanitizedLog.toSnapshotModel())
    }

    /**
     * Replaces the response with a placeholder when it is longer than [MAX_RESPONSE_SIZE_BYTES].
     *
     * @return Sanitized log with capped response size
     */
    private fun SnapshotDto.sanitizeResponseSize(): SnapshotDto {
        // Compares character count, not encoded size: a 500_000-character response is kept,
        // 500_001 characters is replaced.
        return if (response.length > MAX_RESPONSE_SIZE_BYTES) {
            copy(response = """{"too_large": true}""")
        } else {
            this
        }
    }

    private companion object {
        /**
         * Maximum response length before capping.
         */
        const val MAX_RESPONSE_SIZE_BYTES = 500_000
    }
}
