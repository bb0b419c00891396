package app.environment

/** Where the hosts panel's servers come from. */
interface EnvironmentsRepository {
    suspend fun fetchEnvironment(tag: EnvironmentTag): List<Environment>
}
