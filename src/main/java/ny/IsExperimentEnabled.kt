package ny

/** Whether an experiment is on for this user: [devKey] for developers and debug runs, else [key]. */
interface IsExperimentEnabled {
    suspend operator fun invoke(key: String, devKey: String): Boolean
}

/** The names Koin's generated experiments module binds the experiments use cases under. */
typealias ExperimentsStore = IsExperimentEnabled
typealias UserInfoAction = experimentusecases.GetIsDeveloper
typealias ChangeStatusListener = experimentusecases.SetServerExperiments
typealias ServerExperiments = experimentusecases.GetServerExperiments
