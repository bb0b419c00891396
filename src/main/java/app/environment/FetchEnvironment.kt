package app.environment

/** The servers of one [EnvironmentTag] that the hosts panel offers. */
interface FetchEnvironment {
    suspend operator fun invoke(tag: EnvironmentTag): List<Environment>
}
