/*
 * Maps a LegalVersionResponse to LegalVersion2, converting each response with toLegalStatus.
 */
package app.mapping2

import legal.LegalVersion2
import bravovio.LegalVersionResponse

fun LegalVersionResponse.toLegalVersion(): LegalVersion2 = LegalVersion2(
    id = id,
    title = title,
    responses = responses.map { it.toLegalStatus() }
)
