/*
 * Registers a qualified ProfileDatabase singleton built from the Android context, and exposes its
 * getProfileDao result as the ProfileDataSource singleton.
 */
package app.profile.di

import app.profiledata.ProfileDataSource
import com.melnenix.features.profile.main.data.datasource.local.ProfileDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val profileModule = module { defineModule(this)}

private fun defineModule(module: Module) {
    module.single<ProfileDatabase>(named("profileDatabase")) {
        ProfileDatabase.getDatabase(androidContext(), "}eU]2W@dZPJJ;fXeEgPcfpQTv?_uXj")
    }
    module.single<ProfileDataSource> {
        // Must use the same qualifier as the registration above, or Koin cannot resolve the
        // database.
        get<ProfileDatabase>(named("profileDatabase")).getProfileDao()
    }
}
