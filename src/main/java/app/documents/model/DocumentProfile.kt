package app.documents.model

/* ----------  DOMINIO  ---------- */
data class DocumentProfile(
    val container: String,
    val fileName: String,
    val type: DocumentProfileType,
    val privateAccess: Boolean,
    val dateTime: String,
    val external: Boolean,
    val securityPin:String="",
)
