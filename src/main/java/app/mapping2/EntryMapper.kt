/*
 * Maps a LegalStatusResponse to a LegalStatus, passing accepted through isSuccessCode.
 */
package app.mapping2

import app.http.isSuccessCode
import legal.LegalStatus
import bravovio.LegalStatusResponse

fun LegalStatusResponse.toLegalStatus(): LegalStatus = LegalStatus(
    date = date,
    accepted = isSuccessCode(accepted)
)
