/*
 * Internal functions with empty bodies, named after the deeplog remote and local sources, its
 * repository and its database; calling them has no effect.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixDeeplogDomainSourceDeeplogRemoteDataSource() {
  
}
internal fun _KSP_ComMelnenixDeeplogDomainSourceDeeplogLocalDataSource() {
  
}
internal fun _KSP_ComMelnenixDeeplogDomainRepositoryDeeplogRepository() {
  
}
internal fun _KSP_ComMelnenixDeeplogDataLocalDeeplogDatabase() {
  
}
