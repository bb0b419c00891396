/*
 * Registers Koin singletons for the "ixbeno.db" Room database and its two DAOs, so every injection
 * shares one database instance.
 */
package ixbeno.di

import androidx.room.Room
import com.melnenix.core.metrics.wall.data.local.IxbeNoDatabase
import metrics.GroupTimestampDao
import metrics.WallMetricDao
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module: Module = module {

    // Both DAO lookups below must use this same qualifier, because an unqualified get cannot
    // resolve this definition.
    single<IxbeNoDatabase>(named("ixbeNoDatabase")) {
        Room.databaseBuilder(
            androidContext(),
            IxbeNoDatabase::class.java,
            "ixbeno.db"
        ).build()
    }

    single<WallMetricDao> { get<IxbeNoDatabase>(named("ixbeNoDatabase")).getWallMetricDao() }
    single<GroupTimestampDao> { get<IxbeNoDatabase>(named("ixbeNoDatabase")).getGroupTimestampDao() }
}
