/*
 * Wires a download chain into Koin. The file use case depends on the repository, the repository
 * depends on the remote data source, and the data source depends on a c_2 registered under the
 * "DOWNLOADS" string qualifier. The builder calls three public Module extensions, each registering
 * one singleton bound to its interface, and each private factory resolves the next link from the
 * scope. Because singles are built lazily, the definitions need not be listed in dependency order.
 */
package org.koin.ksp.generated

import com.melnenix.library.downloadmanager.data.DefaultDownloadRepository
import com.melnenix.library.downloadmanager.data.remote.DefaultDownloadRemoteDatasource
import com.melnenix.library.downloadmanager.domain.defaults.DefaultDownloadFile
import downloadrepository.DownloadRepository
import lf0.c_2
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.meta.annotations.ExternalDefinition
import downloadfile.DownloadFile
import downloaddatasource.DownloadRemoteDatasource

private fun Module.buildDefaultModule() {
        defineComMelnenixLibraryDownloadmanagerDomainDefaultsDefaultDownloadFile()
            defineComMelnenixLibraryDownloadmanagerDataDefaultDownloadRepository()
            defineComMelnenixLibraryDownloadmanagerDataRemoteDefaultDownloadRemoteDatasource()
    }

    /**
     * Loads the module into the application and returns the application, so the call can be
     * chained with other setup calls.
     */
    fun KoinApplication.defaultModule(): KoinApplication = modules(defaultModule)

    /**
     * The annotation's argument matches the package of the class this function defines.
     */
    @ExternalDefinition("com.melnenix.library.downloadmanager.data")
    fun Module.defineComMelnenixLibraryDownloadmanagerDataDefaultDownloadRepository() {
        single { createDefaultDownloadRepository(this, it) }.bind(DownloadRepository::class)
    }

    private fun createDefaultDownloadRepository(_scope: Scope, _params: ParametersHolder): com.melnenix.library.downloadmanager.data.DefaultDownloadRepository = com.melnenix.library.downloadmanager.data.DefaultDownloadRepository(_scope.get<DownloadRemoteDatasource>(qualifier = null, parameters = null))

    @ExternalDefinition("com.melnenix.library.downloadmanager.data.remote")
    fun Module.defineComMelnenixLibraryDownloadmanagerDataRemoteDefaultDownloadRemoteDatasource() {
        single { createDefaultDownloadRemoteDatasource(this, it) }.bind(DownloadRemoteDatasource::class)
    }

    /**
     * Unlike the other links, this lookup is qualified. A c_2 registered without the "DOWNLOADS"
     * name does not satisfy it, and creation fails unless some loaded module provides that exact
     * qualifier.
     */
    private fun createDefaultDownloadRemoteDatasource(_scope: Scope, _params: ParametersHolder): com.melnenix.library.downloadmanager.data.remote.DefaultDownloadRemoteDatasource = com.melnenix.library.downloadmanager.data.remote.DefaultDownloadRemoteDatasource(_scope.get<c_2>(qualifier = StringQualifier("DOWNLOADS"), parameters = null))

    @ExternalDefinition("com.melnenix.library.downloadmanager.domain.defaults")
    fun Module.defineComMelnenixLibraryDownloadmanagerDomainDefaultsDefaultDownloadFile() {
        single { createDefaultDownloadFile(this, it) }.bind(DownloadFile::class)
    }

    /**
     * DownloadRepository resolves to the DefaultDownloadRepository bound earlier, so the first
     * request for DownloadFile builds the whole chain down to c_2.
     */
    private fun createDefaultDownloadFile(_scope: Scope, _params: ParametersHolder): com.melnenix.library.downloadmanager.domain.defaults.DefaultDownloadFile = com.melnenix.library.downloadmanager.domain.defaults.DefaultDownloadFile(_scope.get<DownloadRepository>(qualifier = null, parameters = null))

    /**
     * Koin module
     */
    val defaultModule: Module
        get() = _defaultModule

    /**
     * Koin module
     */
    val _defaultModule: Module
        get() = module { buildDefaultModule() }
