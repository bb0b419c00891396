/*
 * Registers three Koin singletons in a chain: the c_2 qualified "DOWNLOADS" feeds
 * DefaultDownloadRemoteDatasource, exposed as my.a_2. That feeds DefaultDownloadRepository,
 * exposed as py.a_2, which feeds DefaultDownloadFile, exposed as ly.a_2. Each is built once, on
 * first lookup, so definition order doesn't matter.
 */
package org.koin.ksp.generated

import com.melnenix.library.downloadmanager.data.DefaultDownloadRepository
import com.melnenix.library.downloadmanager.data.remote.DefaultDownloadRemoteDatasource
import com.melnenix.library.downloadmanager.domain.defaults.DefaultDownloadFile
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.meta.annotations.ExternalDefinition
import py.a_2
import uf0.c_2

@ExternalDefinition("com.melnenix.library.downloadmanager.data")
public fun Module.defineComMelnenixLibraryDownloadmanagerDataDefaultDownloadRepository() {
    // The bound a_2 here is the imported py.a_2, the type that DefaultDownloadFile later requests.
    single { _ ->
        DefaultDownloadRepository(
            get<my.a_2>(
                qualifier = null,
                parameters = null
            )
        )
    } bind a_2::class
}

@ExternalDefinition("com.melnenix.library.downloadmanager.data.remote")
public fun Module.defineComMelnenixLibraryDownloadmanagerDataRemoteDefaultDownloadRemoteDatasource() {
    // The StringQualifier selects the c_2 registered under "DOWNLOADS"; an unqualified c_2
    // definition would not match.
    single { _ ->
        DefaultDownloadRemoteDatasource(
            get<c_2>(
                qualifier = StringQualifier("DOWNLOADS"),
                parameters = null
            )
        )
    } bind my.a_2::class
}

@ExternalDefinition("com.melnenix.library.downloadmanager.domain.defaults")
public fun Module.defineComMelnenixLibraryDownloadmanagerDomainDefaultsDefaultDownloadFile() {
    single { _ ->
        DefaultDownloadFile(
            get<a_2>(
                qualifier = null,
                parameters = null
            )
        )
    } bind ly.a_2::class
}

/**
 * The getter builds a new Module on every read instead of caching one.
 */
public val _defaultModule: Module
    get() = module {
        defineComMelnenixLibraryDownloadmanagerDataDefaultDownloadRepository()
        defineComMelnenixLibraryDownloadmanagerDataRemoteDefaultDownloadRemoteDatasource()
        defineComMelnenixLibraryDownloadmanagerDomainDefaultsDefaultDownloadFile()
    }

public val defaultModule: Module
    get() = _defaultModule

/**
 * Adds defaultModule to this application and returns it, so calls can be chained.
 */
public fun KoinApplication.defaultModule(): KoinApplication =
    this.modules(defaultModule)
