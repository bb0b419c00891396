/*
 * Stores the application, device and network base entries, each converted by its own
 * SummaryMappers function first.
 */
package com.melnenix.deeplog.domain.usecases

import app.mapping.summary.SummaryMappers
import repository.DeeplogRepository
import org.koin.core.annotation.Single
import usecase.SetBaseDeeplog
import model.AppInfo
import model.DetailDto
import model.NetworkState

@Single
class SetBaseDeeplogDefault(
    private val repository: DeeplogRepository
) : SetBaseDeeplog {
    /**
     * The three stores run one after another in this order. Nothing catches errors here, so if one
     * throws, the later stores are skipped.
     */
    override suspend fun invoke(applicationLog: AppInfo, deviceLog: DetailDto, networkLog: NetworkState) {
        repository.storeApplicationDeeplog(SummaryMappers.toSummaryModel(applicationLog))
        repository.storeDeviceDeeplog(SummaryMappers.toDetailModel(deviceLog))
        repository.storeNetworkDeeplog(SummaryMappers.toPairModel(networkLog))
    }

}
