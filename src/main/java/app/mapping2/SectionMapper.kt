/*
 * Maps a LegalHistoryResponse to LegalHistory2, converting each version through toLegalVersion in
 * turn.
 */
package app.mapping2

import legal.LegalHistory2
import bravovio.LegalHistoryResponse

fun LegalHistoryResponse.toLegalHistory(): LegalHistory2 {
    return LegalHistory2(
        id = id,
        title = title,
        versions = versions.map { it.toLegalVersion() }
    )
}
