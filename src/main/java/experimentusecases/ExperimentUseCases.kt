package experimentusecases

import result.Result

/** Whether the current user is listed as a developer in the stored experiments. */
interface GetIsDeveloper {
    suspend operator fun invoke(): Boolean
}

/** Fetches the experiments file from the server. */
interface GetServerExperiments {
    suspend operator fun invoke(): Result<model.ServerExperiments>
}

/** Stores the experiments fetched from the server. */
interface SetServerExperiments {
    suspend operator fun invoke(experiments: model.ServerExperiments)
}

typealias GetIsExperimentEnabled = ny.IsExperimentEnabled
