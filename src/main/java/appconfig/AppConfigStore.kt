package appconfig

import app.config.AppConfigEntity

/** The `app_config` table of the experiments database. */
interface AppConfigStore {
    suspend fun save(entity: AppConfigEntity)
    fun getAppConfig(packageId: String): AppConfigEntity?
}
