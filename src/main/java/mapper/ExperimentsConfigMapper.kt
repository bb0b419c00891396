package mapper

import dto.AppConfigsDTO
import model.ExperimentsConfig
import model.ServerAppConfig

/** Maps the server's app configs to the experiments model, keeping the entries of the expected types. */
object ExperimentsConfigMapper {
    fun map(dto: AppConfigsDTO): ExperimentsConfig = ExperimentsConfig(
        dto.configs.map { config ->
            ServerAppConfig(
                packageID = config.packageID,
                androidConfig = config.androidConfig.entries
                    .mapNotNull { (key, value) -> if (key is String && value is Int) key to value else null }
                    .toMap(),
                developers = config.developers.filterIsInstance<String>(),
            )
        }
    )
}
