/*
 * Puts the three wall-metrics use cases into Koin as singletons, each exposed through its
 * interface type. All three need a WallMetricRepository binding, such as the one in the data
 * module, so that module must also be loaded.
 */
package org.koin.ksp.generated

import com.melnenix.core.metrics.wall.domain.IxbeNoDomainModule
import com.melnenix.core.metrics.wall.domain.usecases.AddWallMetricDefault
import com.melnenix.core.metrics.wall.domain.usecases.SendIxbeNoDefault
import com.melnenix.core.metrics.wall.domain.usecases.SetGroupTimestampDefault
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import repositories.WallMetricRepository
import usecases.AddWallMetric
import usecases.SendWallMetrics
import usecases.SetGroupTimestamp
import visualizations.GetVisualizationsCounter

public val com_melnenix_core_metrics_wall_domain_IxbeNoDomainModule: Module get() = module {
		single { _ -> AddWallMetricDefault(get<WallMetricRepository>()) } bind AddWallMetric::class
		// GetVisualizationsCounter must come from some other loaded module; otherwise resolving
		// SendWallMetrics throws.
		single { _ -> SendIxbeNoDefault(get<WallMetricRepository>(), get<GetVisualizationsCounter>()) } bind SendWallMetrics::class
		single { _ -> SetGroupTimestampDefault(get<WallMetricRepository>()) } bind SetGroupTimestamp::class
    }
public val IxbeNoDomainModule.module: Module get() = com_melnenix_core_metrics_wall_domain_IxbeNoDomainModule
