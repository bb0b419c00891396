/*
 * Internal functions with empty bodies, named after classes under com.melnenix.core.database.olddb
 * in its source, cryptography, dao, data and api packages.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixCoreDatabaseOlddbDomainSourceOldDbSource() {
  
}
internal fun _KSP_ComMelnenixCoreDatabaseOlddbDomainCryptographyCryptoManager() {
  
}
internal fun _KSP_ComMelnenixCoreDatabaseOlddbDataDaoCacheDao() {
  
}
internal fun _KSP_ComMelnenixCoreDatabaseOlddbDataOldDatabase() {
  
}
internal fun _KSP_ComMelnenixCoreDatabaseOlddbApiDBHappy() {
  
}
