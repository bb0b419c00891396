/*
 * Answers developer and experiment questions from locally stored app configs and stores server
 * configs as rows. Two package ids are read: an app-specific config and a shared default, each
 * mapped from its record before use. For experiments the app value wins over the default;
 * developer lists from both are merged.
 */
package com.melnenix.library.experiments.data.local

import appconfig.AppConfigStore
import datasources.ExperimentsLocalDatasource
import app.config.AppConfigEntity
import extensions.convert
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.records2.RecordMapper
import models.ServerExperiments
import org.koin.core.annotation.Single
import time.CurrentTimeProvider

@Single
class ExperimentsLocalDatasourceDefault(
    private val configDao: AppConfigStore,
    private val currentTime: CurrentTimeProvider
) : ExperimentsLocalDatasource {

    private companion object {
        private const val APP_PACKAGE_ID = "com.lacasadelascarcasas.casebook"
        private const val DEFAULT_PACKAGE_ID = "com.melnenix.default"
    }

    private fun getAppConfig(id: String) =
        configDao.getAppConfig(id)

    /**
     * Collects developer entries from whichever configs exist. If neither is stored, the list is
     * empty and the answer is false.
     */
    override suspend fun isDeveloper(userId: String): Boolean {
        val developers = arrayListOf<Any?>()

        val defaultConfig = getAppConfig(DEFAULT_PACKAGE_ID)?.let(RecordMapper::invoke)

        val appConfig = getAppConfig(APP_PACKAGE_ID)?.let(RecordMapper::invoke)

        defaultConfig?.let {
            developers.addAll(it.developers)
        }
        appConfig?.let {
            developers.addAll(it.developers)
        }

        return userId in developers
    }


    /**
     * Example: the app config maps the experiment to a value, so that value is used even if the
     * default differs. If the app config lacks the key, the default is used. If neither has it,
     * the result is false.
     */
    override suspend fun isExperimentEnabled(experiment: String): Boolean {
        //si existe en la config de la app, se usa ese valor

        var result = false

        val defaultConfig = getAppConfig(DEFAULT_PACKAGE_ID)?.let(RecordMapper::invoke)

        val appConfig = getAppConfig(APP_PACKAGE_ID)?.let(RecordMapper::invoke)

        val appValue = appConfig?.androidConfig?.get(experiment)

        if (appValue != null) {
            result = appValue.convert()
        } else if (defaultConfig != null) {
            result = defaultConfig.androidConfig?.get(experiment)?.convert()?: false
        }

        return result
    }

    /**
     * Each server config becomes a row keyed by its packageID. Both maps are stored as JSON
     * strings and stamped with the current time, so saving a package again replaces its row.
     */
    override suspend fun saveServerExperiments(experiments: ServerExperiments) {
        experiments.appConfigs.map {
            AppConfigEntity(
                packageId = it.packageID,
                androidConfig = Json.encodeToString(it.androidConfig),
                developers = Json.encodeToString(it.developers),
                lastUpdated = currentTime.invoke()
            ).also {
                configDao.save(it)
            }
        }
    }
}
