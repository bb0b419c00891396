package app.mapping2

import app.http.isSuccessCode
import legal.LegalResponse2
import bravovio.LegalResponseResponse

/**
 * The mandatory, accepted and allowMultipleResponses fields become booleans via isSuccessCode.
 */
fun LegalResponseResponse.toLegalResponse(): LegalResponse2 = LegalResponse2(
    id = id,
    title = title,
    text = text,
    question = question,
    questionNegative = questionNegative,
    mandatory = isSuccessCode(mandatory),
    responseDate = responseDate,
    accepted = isSuccessCode(accepted),
    allowMultipleResponses = isSuccessCode(allowMultipleResponses),
    documentTitle = documentTitle,
    documentUrl = documentUrl,
)
