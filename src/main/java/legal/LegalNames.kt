package legal

/** A legal text with the user's answer, as the server's legal text and version calls give it. */
typealias LegalResponse2 = Legal

/** A version of a legal text with the user's answers to it. */
typealias LegalVersion2 = LegalVersion<LegalStatus>

/** A legal text with all its versions, as the user's legal text history gives it. */
typealias LegalHistory2 = LegalHistory<LegalVersion2>
