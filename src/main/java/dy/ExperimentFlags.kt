package dy

import result.Result

/** One experiment flag each: true when the experiment is on for the current user. */
interface GetAppUsageExperiment { suspend operator fun invoke(): Boolean }
interface GetBravoVioExperiment { suspend operator fun invoke(): Boolean }
interface GetCleanCacheExperiment { suspend operator fun invoke(): Boolean }
interface GetModeYdevExperiment { suspend operator fun invoke(): Boolean }
interface GetPersonalInfoExperiment { suspend operator fun invoke(): Boolean }
interface GetVisualizationsExperiment { suspend operator fun invoke(): Boolean }
interface GetWhiteListExperiment { suspend operator fun invoke(): Boolean }

/** Fetches the server's experiments and stores them; true once stored. */
interface SyncServerExperiments { suspend operator fun invoke(): Result<Boolean> }

/** The names Koin's generated experiments module binds the flags under. */
typealias AppUsageExperiment = GetAppUsageExperiment
typealias BravoVioExperiment = GetBravoVioExperiment
typealias CleanCacheExperiment = GetCleanCacheExperiment
typealias ModeYdevExperiment = GetModeYdevExperiment
typealias ProfileEffect = GetPersonalInfoExperiment
typealias UiEvent = GetVisualizationsExperiment
typealias MyCardsAction = GetWhiteListExperiment
