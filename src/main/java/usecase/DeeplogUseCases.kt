package usecase

import model.AppInfo
import model.DetailDto
import model.NetworkState
import model.StampedDto
import result.Result

/** Empties the deeplog database. */
interface ClearYdevLogs {
    suspend operator fun invoke()
}

/** Sends the stored ydev logs to the server; on success they are cleared and the mode switched off. */
interface SendYdevLogs {
    suspend operator fun invoke(): Result<*>
}

/** Stores the application, device and network snapshots that open a ydev log. */
interface SetBaseDeeplog {
    suspend operator fun invoke(applicationLog: AppInfo, deviceLog: DetailDto, networkLog: NetworkState)
}

/** Stores one manual entry (tag and message) while the ydev mode is on. */
interface SetManualDeeplog {
    suspend operator fun invoke(manualLog: StampedDto)
}

/** Sends one critical entry straight away, switching the ydev mode on for it. */
interface SendCriticalLog {
    suspend operator fun invoke(tag: String, error: String)
}
