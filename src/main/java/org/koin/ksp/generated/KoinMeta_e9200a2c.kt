/*
 * Internal functions with empty bodies, named after the download manager repository, its remote
 * data source and the api DownloadFile; none of them does any work.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixLibraryDownloadmanagerDomainRepositoryDownloadRepository() {
  
}
internal fun _KSP_ComMelnenixLibraryDownloadmanagerDataDownloadRemoteDatasource() {
  
}
internal fun _KSP_ComMelnenixLibraryDownloadmanagerApiDownloadFile() {
  
}
