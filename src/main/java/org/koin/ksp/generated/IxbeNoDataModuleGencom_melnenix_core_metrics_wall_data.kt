/*
 * Registers the wall-metrics data layer with Koin. An HttpClient and two DAOs feed the remote and
 * two local data sources, and those three sources feed the repository. Each singleton is created
 * on first lookup and found by the interface it is bound to, so the order of the lines below does
 * not matter.
 */
package org.koin.ksp.generated

import com.melnenix.core.metrics.wall.data.IxbeNoDataModule
import com.melnenix.core.metrics.wall.data.IxbeNoRepositoryDefault
import com.melnenix.core.metrics.wall.data.local.datasources.GroupTimestampDataSourceDefault
import com.melnenix.core.metrics.wall.data.local.datasources.IxbeNoLocalDataSourceDefault
import com.melnenix.core.metrics.wall.data.remote.IxbeNoRemoteDataSourceDefault
import datasources.GroupTimestampDataSource
import datasources.WallMetricsLocalDataSource
import datasources.WallMetricsRemoteDataSource
import metrics.GroupTimestampDao
import metrics.WallMetricDao
import network.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import repositories.WallMetricRepository

public val com_melnenix_core_metrics_wall_data_IxbeNoDataModule: Module get() = module {
		// The three get calls look up the interfaces bound on the next lines. If any of those
		// bindings were removed, the first lookup of WallMetricRepository would throw.
		single { _ -> IxbeNoRepositoryDefault(get<WallMetricsLocalDataSource>(), get<WallMetricsRemoteDataSource>(), get<GroupTimestampDataSource>()) } bind WallMetricRepository::class
		// HttpClient is not declared here, so another loaded module must supply it.
		single { _ -> IxbeNoRemoteDataSourceDefault(get<HttpClient>()) } bind WallMetricsRemoteDataSource::class
		single { _ -> GroupTimestampDataSourceDefault(get<GroupTimestampDao>()) } bind GroupTimestampDataSource::class
		single { _ -> IxbeNoLocalDataSourceDefault(get<WallMetricDao>()) } bind WallMetricsLocalDataSource::class
    }
/**
 * The getter runs module { } again on every read, so each access returns a new Module with the
 * same four definitions.
 */
public val IxbeNoDataModule.module: Module get() = com_melnenix_core_metrics_wall_data_IxbeNoDataModule
