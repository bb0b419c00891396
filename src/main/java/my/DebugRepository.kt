package my

/** The debug flag is read from the experiments repository. */
typealias DebugRepository = repository.ExperimentsRepository
