package app.records2

import app.config.AppConfigEntity
import app.config2.AppConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Both fields hold JSON text; malformed text makes decodeFromString throw before AppConfig is
 * built.
 */
fun AppConfigEntity.toAppConfig(): AppConfig = AppConfig(
    packageID = packageId,
    androidConfig = Json.decodeFromString(MapSerializer(String.serializer(), Int.serializer()), androidConfig) as Map<Any?, Any?>,
    developers = Json.decodeFromString(ListSerializer(String.serializer()), developers),
)

/** The mapper of a stored app config row, as the experiments store calls it. */
object RecordMapper {
    operator fun invoke(entity: AppConfigEntity): AppConfig = entity.toAppConfig()
}
