package app.records2

import app.config.AppConfigEntity
import app.config2.AppConfig
import im0.b1_2
import im0.f_2
import im0.w0_2
import im0.w2_2
import kotlinx.serialization.json.Json

/**
 * Both fields hold JSON text; malformed text makes decodeFromString throw before AppConfig is
 * built.
 */
fun AppConfigEntity.toAppConfig(): AppConfig = AppConfig(
    packageId = packageId,
    androidConfig = Json.decodeFromString(b1_2(w2_2, w0_2), androidConfig) as Map<String, *>,
    developers = Json.decodeFromString(f_2(w2_2), developers) as List<String>,
)
