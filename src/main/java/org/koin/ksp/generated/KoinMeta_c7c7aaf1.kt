/*
 * Declares three no-argument functions whose empty bodies make every call return Unit without side
 * effects.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixLibraryDownloadmanagerApiDownloadFile`(): Unit {
}

fun `_KSP_ComMelnenixLibraryDownloadmanagerDataDownloadRemoteDatasource`(): Unit {
}

fun `_KSP_ComMelnenixLibraryDownloadmanagerDomainRepositoryDownloadRepository`(): Unit {
}
