package model

/** The experiments file of the server: one config per app package. */
data class ServerExperiments(val appConfigs: List<ServerAppConfig>)

/** An app package's experiment values (1 on, 0 off) and its developers' user ids. */
data class ServerAppConfig(
    val packageID: String,
    val androidConfig: Map<String, Int>,
    val developers: List<String>,
)

typealias ExperimentsConfig = ServerExperiments
