package usecase

import dto.SnapshotDto

/** Stores one server call in the deeplog (SetServiceDeeplogDefault; RequestLogCallback calls it). */
interface SetServiceDeeplog {
    suspend operator fun invoke(serviceLog: SnapshotDto)
}
